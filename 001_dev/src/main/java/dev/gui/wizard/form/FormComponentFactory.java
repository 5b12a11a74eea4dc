package dev.gui.wizard.form;

import dev.gui.wizard.form.def.CheckBoxFormComponentDef;
import dev.gui.wizard.form.def.ChoiceFormComponentDef;
import dev.gui.wizard.form.def.FormComponentDef;
import dev.gui.wizard.form.def.LabelFormComponentDef;
import dev.gui.wizard.form.def.TextAreaFormComponentDef;
import dev.gui.wizard.form.def.TextFieldFormComponentDef;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

/**
 * Form component factory for producing components and getting
 * component providers.
 */
public class FormComponentFactory
{
	/**
	 * Create form component.
	 * @param aFormComponentDef is the definition for the corresponding
	 * form component to create.
	 * @return component created with its corresponding properties set
	 * based on the provided definition.
	 */
	public static FormComponent createFormComponent(FormComponentDef aFormComponentDef)
	{
		// Get component type from its definition
		return getFormComponentProvider(aFormComponentDef.getClass()).createFormComponent(aFormComponentDef) ;
	}

	/**
	 * Get Form Component name, such as "Combobox", "Text Box" etc. from its
	 * component definition.
	 * @param aFormComponentDef is the definition for the corresponding
	 * form component.
	 * @return Name of form component.
	 */
	public static String getComponentName(FormComponentDef aFormComponentDef)
	{
		// Lookup uses the exact runtime class of the definition. A subclass of a registered
		// definition class is not found and throws IllegalArgumentException.
		return getFormComponentProvider(aFormComponentDef.getClass()).getComponentName(aFormComponentDef) ;
	}

	/**
	 * Get Form Component icon from its component definition.
	 * @param aFormComponentDef is the definition for the corresponding
	 * form component.
	 * @return icon associated with form component.
	 */
	public static Icon getIcon(FormComponentDef aFormComponentDef)
	{
		return getFormComponentProvider(aFormComponentDef.getClass()).getIcon(aFormComponentDef) ;
	}

	/** Providers registered by definition class. */
	protected static final Map FACTORY_MAP = new HashMap() ;
	/**
	 * Built-in providers are registered when the class is first loaded, before any lookup can run.
	 */
	static
	{
		register(CheckBoxFormComponentDef.class, new CheckBoxFormComponentProvider()) ;
		register(ChoiceFormComponentDef.class, new ChoiceFormComponentProvider()) ;
		register(LabelFormComponentDef.class, new LabelFormComponentProvider()) ;
		register(TextAreaFormComponentDef.class, new TextAreaFormComponentProvider()) ;
		register(TextFieldFormComponentDef.class, new TextFieldFormComponentProvider()) ;
	}

	/**
	 * Register a factory.
	 */
	public static synchronized void register(Class aFormComponentDefClass, FormComponent.Provider aProvider)
	{
		// A later registration for the same class replaces the earlier one, including a built-in
		// provider.
		FACTORY_MAP.put(aFormComponentDefClass, aProvider) ;
	}

	/**
	 * Get factory for a form component definition delegated by the given class.
	 * @param aFormComponentDefClass is class of the definition for which to
	 * build a component.
	 * @return the corresponding FormComponent.Provider.
	 * @throws IllegalArgumentException if no provider is found for the given class.
	 */
	public static FormComponent.Provider getFormComponentProvider(Class aFormComponentDefClass)
	{
		FormComponent.Provider result = (FormComponent.Provider) FACTORY_MAP.get(aFormComponentDefClass) ;

		// Fails here rather than returning null, so callers can chain the provider call directly.
		if (result == null)
			throw new IllegalArgumentException("No form component provider for: " + aFormComponentDefClass) ;

		return result ;
	}

}
