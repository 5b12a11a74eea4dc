/*
 * Turns a choice definition's numeric type into one of four widgets (combo box, list, radio
 * buttons or check boxes), plus a matching icon and display name. Each of the three switches reads
 * the same type and throws UnsupportedOperationException for any other value, so a new type needs
 * a case in all three. FormComponentFactory registers this provider for ChoiceFormComponentDef
 * definitions.
 */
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
		
		// The cast fails with ClassCastException if the definition is not a
		// ChoiceFormComponentDef.
		switch (((ChoiceFormComponentDef) aFormComponentDef).getType())
		{
			case ChoiceFormComponentDef.TYPE_COMBOBOX:
				result = new ComboboxFormComponent(aFormComponentDef) ;
				break ;
				
			case ChoiceFormComponentDef.TYPE_LISTBOX:
				result = new ListFormComponent(aFormComponentDef) ;
				break ;
				
			case ChoiceFormComponentDef.TYPE_RADIO_BUTTONS:
				result = new RadioButtonsFormComponent(aFormComponentDef) ;
				break ;
				
			case ChoiceFormComponentDef.TYPE_CHECK_BOXES:
				result = new CheckBoxesFormComponent(aFormComponentDef) ;
				break ;
				
			// An unknown type throws instead of returning null, so callers never get a null
			// component.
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
			case ChoiceFormComponentDef.TYPE_COMBOBOX:
				result = Images.COMBO_BOX ;
				break ;
				
			case ChoiceFormComponentDef.TYPE_LISTBOX:
				result = Images.LIST ;
				break ;
				
			case ChoiceFormComponentDef.TYPE_RADIO_BUTTONS:
				result = Images.RADIO_BUTTONS ;
				break ;
				
			case ChoiceFormComponentDef.TYPE_CHECK_BOXES:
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
		// Uses the static overload so a name can also be shown for a bare type value with no
		// definition.
		return getComponentName(((ChoiceFormComponentDef) aFormComponentDef).getType()) ;
	}

	/** 
	 * Get name of form component type.
	 * @param aType of choice form component.
	 * @return the corresponding string of the given choice type.
	 */
	public static String getComponentName(int aType)
	{
		// This null is never returned: each case assigns a name, and the default throws.
		String result = null ;
				
		switch (aType)
		{
			case ChoiceFormComponentDef.TYPE_COMBOBOX:
				result = "Combobox" ;
				break ;
				
			case ChoiceFormComponentDef.TYPE_LISTBOX:
				result = "Listbox" ;
				break ;
				
			case ChoiceFormComponentDef.TYPE_RADIO_BUTTONS:
				result = "Radio Buttons" ;
				break ;
				
			case ChoiceFormComponentDef.TYPE_CHECK_BOXES:
				result = "Check Boxes" ;
				break ;
				
			default:
				throw new UnsupportedOperationException() ;
		}
		
		return result ;
	}
}
