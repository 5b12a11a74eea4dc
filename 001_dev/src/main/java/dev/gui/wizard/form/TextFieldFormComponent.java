package dev.gui.wizard.form;

import dev.gui.JFormattedTextFieldEx;
import dev.gui.JTextFieldEx;
import dev.gui.wizard.form.def.FormComponentDef;
import dev.gui.wizard.form.def.TextFieldFormComponentDef;
import dev.util.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

/**
 * Implementation of {@see FormComponent} selecting a text field.
 */
public class TextFieldFormComponent implements FormComponent
{
    /** Label with caption */
    protected JLabel lblCaption;
    /** Text field */
    protected JTextComponent edtValue;
    /** The form component definition */
    protected TextFieldFormComponentDef fFormComponentDef;

    /**
     * Returns the current value from the text component, taking care about format.
     * @param aTextField the text component
     * @return the value or <code>null</code> if none
     */
    public static String getValue(JTextComponent aTextField)
    {
        // Formatted fields report their parsed value. Unparsable text yields null instead of the
        // typed text.
        if (aTextField instanceof JFormattedTextField)
        {
            Object result = null;
            try
            {
                JFormattedTextField field = (JFormattedTextField) aTextField;
                // Without commitEdit the field would return its last committed value, not what is
                // currently typed.
                field.commitEdit();
                result = field.getValue();
            }
            catch (ParseException ex)
            {
            }
            return (result != null) ? result.toString() : null;

        }
        else
        {
            return aTextField.getText();
        }
    }

    /**
     * Sets the current value from the text component, taking care about format.
     * @param aTextField the text component
     * @param aValue the new value or <code>null</code> if none
     */
    public static void setValue(JTextComponent aTextField, String aValue)
    {
        if (aTextField instanceof JFormattedTextField)
        {
            ((JFormattedTextField) aTextField).setValue(aValue);
        }
        else
        {
            aTextField.setText(aValue);
        }
    }

    /**
     * Checks whether the text component contains a valid value.
     * @param aTextField the text component
     * @param isMandatory whether the component is mandatory to set
     * @return <code>true</code> if value is assumed to be valid
     */
    public static boolean checkValid(JTextComponent aTextField, boolean isMandatory)
    {
        boolean result = false;
        if (aTextField instanceof JFormattedTextField)
        {
            try
            {
                JFormattedTextField field = (JFormattedTextField) aTextField;
                field.commitEdit();
                Object value = field.getValue();
                // A formatted field is valid only if its text parses. When mandatory, the parsed
                // value must also be non-empty.
                result = isMandatory ? !StringUtils.noValue(value != null ? value.toString() : null) : true;
            }
            catch (ParseException ex)
            {
            }
        }
        else
        {
            result = (!isMandatory || ((!StringUtils.noValue(aTextField.getText()))));
        }
        return result;
    }

    /**
     * Creates a new form component for the specified definition
     * @param aFormComponentDef the definition
     */
    public TextFieldFormComponent(FormComponentDef aFormComponentDef)
    {
        // Throws ClassCastException unless the definition is a TextFieldFormComponentDef.
        fFormComponentDef = (TextFieldFormComponentDef) aFormComponentDef;
    }

    /**
     * Returns the form component definition
     * @return the form component definition
     */
    public FormComponentDef getFormComponentDef()
    {
        return fFormComponentDef;
    }

    // implementation of 'FormComponent' interface

    /**
     * Returns the form component value
     * @return the value or <code>null</code> if none
     */
    @Override
    public String getValue()
    {
        // Valid only between createFormComponents and releaseFormComponents.
        return getValue(edtValue);
    }

    /**
     * Set the form component value
     * @param aValue the new value or <code>null</code> if none
     */
    @Override
    public void setValue(String aValue)
    {
        setValue(edtValue, aValue);
    }

    /**
     * Check whether the form component contains a value of correct type
     * @return <code>true</code> if value is valid
     */
    @Override
    public boolean checkValid()
    {
        return checkValid(edtValue, fFormComponentDef.isMandatory());
    }

    /**
     * Requests the value input focus for that form component
     * @return <code>true</code> if such a focus is allowed to set
     */
    @Override
    public boolean requestFocus()
    {
        edtValue.requestFocus();
        // Always reports that focus could be requested.
        return true;
    }

    /**
     * Creates all the required form components()
     * @param aContainer the container hosting all the form components
     * @param aRow the row in the container to be filled in
     * @return number of allocated rows for that component, usually 1
     */
    @Override
    public int createFormComponents(FormWizardPane aContainer, int aRow)
    {
        String label = aContainer.expandMacro(fFormComponentDef.getName());
        if (!StringUtils.noValue(label))
        {
            label += ":";
        }
        lblCaption = new JLabel(label);
        // A non-empty mask after macro expansion selects a formatted field; otherwise a plain text
        // field is used.
        String mask = aContainer.expandMacro(fFormComponentDef.getMask());
        if (!StringUtils.noValue(mask))
        {
            edtValue = new JFormattedTextFieldEx(mask);
        }
        else
        {
            edtValue = new JTextFieldEx();
        }
        // The default is set as text, so a formatted field parses it only at the next commitEdit
        // in getValue or checkValid.
        edtValue.setText(aContainer.expandMacro(fFormComponentDef.getDefaultValue()));
        String toolTipText = aContainer.expandMacro(fFormComponentDef.getDescription());
        edtValue.setToolTipText(!StringUtils.noValue(toolTipText) ? toolTipText : null);
        // Cloned so that the changes below do not alter the Insets held by the definition.
        Insets insets = (Insets) fFormComponentDef.getInsets().clone();
        insets.top += 5;
        insets.left += 5;
        aContainer.getContentPane().add(lblCaption, new GridBagConstraints(0, aRow, 1, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(insets.top, insets.left, insets.bottom, 0), 0, 0));
        // The field gets the whole adjusted insets, including the extra 5 on the left. It spans 10
        // columns and takes all extra width.
        aContainer.getContentPane().add(edtValue, new GridBagConstraints(1, aRow, 10, 1, 1.0, 0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, insets, 0, 0));
        return 1;
    }

    /**
     * Releases all the required form components()
     * @param aContainer the container hosting all the form components
     */
    @Override
    public void releaseFormComponents(FormWizardPane aContainer)
    {
        // Components are removed from the same content pane they were added to.
        aContainer.getContentPane().remove(edtValue);
        edtValue = null;
        aContainer.getContentPane().remove(lblCaption);
        lblCaption = null;
    }
}
