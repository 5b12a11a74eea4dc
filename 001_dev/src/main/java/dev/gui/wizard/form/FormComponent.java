package dev.gui.wizard.form;

import dev.gui.wizard.form.def.FormComponentDef;

import javax.swing.Icon;

/**
 * A field of a {@link FormWizardPane}, built from its {@link FormComponentDef definition}.
 */
public interface FormComponent
{
	/** @return the definition this component was built from */
	FormComponentDef getFormComponentDef();

	/** @return the value as text */
	String getValue();

	/** Sets the value from text */
	void setValue(String aValue);

	/** @return false when a required value is missing */
	boolean checkValid();

	/** @return true when the component took the focus */
	boolean requestFocus();

	/**
	 * Adds the Swing components to the pane's content pane from the given grid row on.
	 * @return the number of grid rows used
	 */
	int createFormComponents(FormWizardPane aContainer, int aRow);

	/** Removes the Swing components added by createFormComponents */
	void releaseFormComponents(FormWizardPane aContainer);

	/**
	 * Creates the form component for a kind of definition; registered with
	 * {@link FormComponentFactory#register(Class, Provider)}.
	 */
	interface Provider
	{
		/**
		 * Builds the field for one definition; its getFormComponentDef must return that
		 * definition.
		 */
		FormComponent createFormComponent(FormComponentDef aFormComponentDef);

		/**
		 * Icon and display name for a definition of the kind this provider is registered for.
		 */
		Icon getIcon(FormComponentDef aFormComponentDef);

		String getComponentName(FormComponentDef aFormComponentDef);
	}
}
