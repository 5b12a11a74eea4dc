package dev.gui.wizard.form;

import dev.gui.wizard.form.def.FormComponentDef;
import dev.gui.wizard.form.def.TextAreaFormComponentDef;
import dev.util.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Implementation of {@see FormComponent} selecting a text area (@see JTextArea).
 */
public class TextAreaFormComponent implements FormComponent
{
    /** Label with caption */
    protected JLabel lblCaption;
    /** TextArea */
    protected JTextArea edtValue;
    /** Scroll pane hosting the text area */
    protected JScrollPane scrValue;
    /** The form component definition */
    protected TextAreaFormComponentDef fFormComponentDef;

    /**
     * Creates a new form component for the specified definition
     * @param aFormComponentDef the definition
     */
    public TextAreaFormComponent(FormComponentDef aFormComponentDef)
    {
        // Throws ClassCastException unless the definition is a TextAreaFormComponentDef.
        fFormComponentDef = (TextAreaFormComponentDef) aFormComponentDef;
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
        // Valid only between createFormComponents and releaseFormComponents. An empty area yields
        // an empty string, not null.
        return edtValue.getText();
    }

    /**
     * Set the form component value
     * @param aValue the new value or <code>null</code> if none
     */
    @Override
    public void setValue(String aValue)
    {
        // A null value clears the area.
        edtValue.setText(aValue);
    }

    /**
     * Check whether the form component contains a value of correct type
     * @return <code>true</code> if value is valid
     */
    @Override
    public boolean checkValid()
    {
        return (!fFormComponentDef.isMandatory() || ((!StringUtils.noValue(edtValue.getText()))));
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
        edtValue = new JTextArea();
        // The scroll pane, not the area, is what goes into the container.
        scrValue = new JScrollPane(edtValue);
        edtValue.setText(aContainer.expandMacro(fFormComponentDef.getDefaultValue()));
        String toolTipText = aContainer.expandMacro(fFormComponentDef.getDescription());
        edtValue.setToolTipText(!StringUtils.noValue(toolTipText) ? toolTipText : null);
        // The row count sets the area's preferred height.
        edtValue.setRows(fFormComponentDef.getRowCount());
        // Cloned so that the += 5 does not change the Insets held by the definition.
        Insets insets = (Insets) fFormComponentDef.getInsets().clone();
        insets.top += 5;
        // NORTHWEST keeps the caption level with the first line of a multi-row area.
        aContainer.getContentPane().add(lblCaption, new GridBagConstraints(0, aRow, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(insets.top, insets.left, insets.bottom, 0), 0, 0));
        // Spans 10 columns and takes all extra width, so the area fills the rest of the row.
        aContainer.getContentPane().add(scrValue, new GridBagConstraints(1, aRow, 10, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(insets.top, 5, insets.bottom, insets.right), 0, 0));
        return 1;
    }

    /**
     * Releases all the required form components()
     * @param aContainer the container hosting all the form components
     */
    @Override
    public void releaseFormComponents(FormWizardPane aContainer)
    {
        // Removing the scroll pane also takes the area out, since the area lives inside it.
        aContainer.getContentPane().remove(scrValue);
        edtValue = null;
        scrValue = null;
        aContainer.getContentPane().remove(lblCaption);
        lblCaption = null;
    }
}
