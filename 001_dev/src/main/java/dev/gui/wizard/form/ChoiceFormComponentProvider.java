package dev.gui.wizard.form;

import dev.gui.wizard.form.def.ChoiceFormComponentDef;
import dev.gui.wizard.form.def.FormComponentDef;
import dev.gui.wizard.form.res.Images;

import javax.swing.Icon;

/**
 * Factory to join choice form component definition with
 * component.
 */
public class ChoiceFormComponentProvider
	implements FormComponent.Provider
{
	/* Overriden from FormComponent.Provider. */
	public FormComponent createFormComponent(FormComponentDef aFormComponentDef)
	{
		FormComponent result = null ;
		
		switch (((ChoiceFormComponentDef) aFormComponentDef).getType())
		{
			case 1:
				result = new ComboboxFormComponent(aFormComponentDef) ;
				break ;
				
			case 2:
				result = new ListFormComponent(aFormComponentDef) ;
				break ;
				
			case 3:
				result = new RadioButtonsFormComponent(aFormComponentDef) ;
				break ;
				
			case 4:
				result = new CheckBoxesFormComponent(aFormComponentDef) ;
				break ;
				
			default:
				throw new UnsupportedOperationException() ;
		}
		
		return result ; 
	}

	/* Overriden from FormComponent.Provider. */
	public Icon getIcon(FormComponentDef aFormComponentDef)
	{
		Icon result = null ;
				
		switch (((ChoiceFormComponentDef) aFormComponentDef).getType())
		{
			case 1:
				result = Images.COMBO_BOX ;
				break ;
				
			case 2:
				result = Images.LIST ;
				break ;
				
			case 3:
				result = Images.RADIO_BUTTONS ;
				break ;
				
			case 4:
				result = Images.CHECK_BOXES ;
				break ;
				
			default:
				throw new UnsupportedOperationException() ;
		}
		
		return result ;
	}

	/* Overriden from FormComponent.Provider. */
	public String getComponentName(FormComponentDef aFormComponentDef)
	{
		return getComponentName(((ChoiceFormComponentDef) aFormComponentDef).getType()) ;
	}

	/** 
	 * Get name of form component type.
	 * @param aType of choice form component.
	 * @return the corresponding string of the given choice type.
	 */
	public static String getComponentName(int aType)
	{
		String result = null ;
				
		switch (aType)
		{
			case 1:
				result = "Combobox" ;
				break ;
				
			case 2:
				result = "Listbox" ;
				break ;
				
			case 3:
				result = "Radio Buttons" ;
				break ;
				
			case 4:
				result = "Check Boxes" ;
				break ;
				
			default:
				throw new UnsupportedOperationException() ;
		}
		
		return result ;
	}
}
