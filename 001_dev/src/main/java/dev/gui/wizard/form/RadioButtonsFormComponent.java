package dev.gui.wizard.form;

import dev.gui.JFormattedTextFieldEx;
import dev.gui.JTextFieldEx;
import dev.gui.wizard.form.def.ChoiceFormComponentDef;
import dev.gui.wizard.form.def.FormComponentDef;
import dev.util.StringUtils;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.text.JTextComponent;

/**
 * Implementation of {@see FormComponent} selecting RadioButtons.
 */
public class RadioButtonsFormComponent implements FormComponent, ActionListener
{
    /** Label with caption */
    protected JLabel lblCaption;
    /** RadioButtons selection group */
    protected ButtonGroup fButtonGroup;
    /** The {@see JRadioButton}s */
    protected JRadioButton[] fRadioButtons;
    /** Other text field, if any */
    protected JTextComponent fOtherTextField;
    /** Choice IDs, if any */
    protected String[] fChoiceIds;
    /** Choice values, if any */
    protected String[] fChoiceValues;
    /** The form component definition */
    protected ChoiceFormComponentDef fFormComponentDef;

    /**
     * Creates a new form component for the specified definition
     * @param aFormComponentDef the definition
     */
    public RadioButtonsFormComponent(FormComponentDef aFormComponentDef)
    {
        // Throws ClassCastException unless the definition is a ChoiceFormComponentDef.
        fFormComponentDef = (ChoiceFormComponentDef) aFormComponentDef;
    }

    // implementation of 'FormComponent' interface

    /**
     * Returns the form component value
     * @return the value or <code>null</code> if none
     */
    @Override
    public String getValue()
    {
        String result = null;
        // Stops at the first selected button. The result is null if no buttons were created or
        // none is selected.
        for (int i=0; (result == null && fRadioButtons != null && i<fRadioButtons.length); i++)
        {
            if (fRadioButtons[i].isSelected())
            {
                // When "other" is allowed, the last button is the "other" button. Its value comes
                // from the text field, not from its choice ID.
                if (fFormComponentDef.isOtherAllowed() && (i == fRadioButtons.length-1))
                {
                    result = TextFieldFormComponent.getValue(fOtherTextField);
                }
                else
                {
                    result = fChoiceIds[i];
                }
            }
        }
        return result;
    }

    /**
     * Set the form component value
     * @param aValue the new value or <code>null</code> if none
     */
    @Override
    public void setValue(String aValue)
    {
        boolean hasSelection = false;
        for (int i = 0; (fRadioButtons != null) && (i < fRadioButtons.length); i++)
        {
            // Matches choice IDs exactly, not the displayed values. A value that matches no choice
            // and does not reach the "other" field leaves the current selection unchanged.
            if (fChoiceIds[i].equals(aValue))
            {
                hasSelection = true;
                fRadioButtons[i].setSelected(true);
                break;
            }
        }
        // && binds tighter than ||, so this reads as (no match, non-empty value, other allowed) or
        // "other" already selected.
        if (!hasSelection && (!StringUtils.noValue(aValue)) && fFormComponentDef.isOtherAllowed() || isOtherSelected())
        {
            setOtherSelected();
            TextFieldFormComponent.setValue(fOtherTextField, aValue);
            // setSelected fires no ActionEvent, so actionPerformed does not run and the field
            // state must be updated here.
            updateOtherField();
        }
    }

    /**
     * Check whether the form component contains a value and
     * required value was selected.
     * @return <code>true</code> if value is valid
     */
    @Override
    public boolean checkValid()
    {
        // When "other" is selected, a mandatory value means the "other" text field must give a
        // non-empty value.
        return (!fFormComponentDef.isMandatory() || ((!StringUtils.noValue(getValue()))));
    }

    /**
     * Requests the value input focus for that form component
     * @return <code>true</code> if such a focus is allowed to set
     */
    @Override
    public boolean requestFocus()
    {
        boolean result = false;
        // With no buttons, no focus is requested and false is returned.
        if (fRadioButtons != null && fRadioButtons.length > 0)
        {
            if (fFormComponentDef.isOtherAllowed() && fRadioButtons[fRadioButtons.length-1].isSelected())
            {
                fOtherTextField.requestFocus();
            }
            else
            {
                // Focus goes to the first button, whichever button is selected.
                fRadioButtons[0].requestFocus();
            }
            result = true;
        }
        return result;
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
        String[] allChoices = fFormComponentDef.getAllChoices();
        // Choices are macro-expanded before expansion into ID/value pairs. Null choices leave the
        // component with no buttons.
        String[] choices = (allChoices != null) ? ChoiceFormComponentDef.expandChoices(aContainer.expandMacro(allChoices)) : null;
        if (choices != null)
        {
            // IDs and values are parallel arrays; index i belongs to button i.
            fChoiceIds = ChoiceFormComponentDef.getChoiceIDs(choices);
            fChoiceValues = ChoiceFormComponentDef.getChoiceValues(choices);
        }
        String toolTipText = aContainer.expandMacro(fFormComponentDef.getDescription());
        if (choices != null)
        {
            fButtonGroup = new ButtonGroup();
            fRadioButtons = new JRadioButton[fChoiceIds.length];
            for (int i = 0; i < fChoiceIds.length; i++)
            {
                fRadioButtons[i] = new JRadioButton(fChoiceValues[i]);
                fRadioButtons[i].addActionListener(this);
                fRadioButtons[i].setToolTipText(!StringUtils.noValue(toolTipText) ? toolTipText : null);
                fButtonGroup.add(fRadioButtons[i]);
            }
            if (fFormComponentDef.isOtherAllowed())
            {
                if (!StringUtils.noValue(fFormComponentDef.getOtherTextMask()))
                {
                    fOtherTextField = new JFormattedTextFieldEx(fFormComponentDef.getOtherTextMask());
                }
                else
                {
                    fOtherTextField = new JTextFieldEx();
                }
                // No button is selected yet at this point, so the field starts disabled. The
                // setValue call at the end enables it if needed.
                fOtherTextField.setEnabled(fRadioButtons[fRadioButtons.length-1].isSelected());
            }
        }
        // Cloned so that the += 5 does not change the Insets held by the definition.
        Insets insets = (Insets) fFormComponentDef.getInsets().clone();
        insets.top += 5;
        int row = aRow;
        // The label gets a bottom inset only when a single button shares its row. Otherwise the
        // last button row carries the bottom spacing.
        aContainer.getContentPane().add(lblCaption, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(insets.top, insets.left, (fRadioButtons != null && fRadioButtons.length == 1) ? insets.bottom : 0, 0), 0, 0));
        int col = 1;
        for (int i = 0; (fRadioButtons != null && i < fRadioButtons.length); i++)
        {
            if (fFormComponentDef.isVertical())
            {
                // The "other" button takes column 1 only, leaving column 2 for its text field. The
                // other buttons span columns 1 and 2.
                int gridWidth = (i == fRadioButtons.length-1 && fFormComponentDef.isOtherAllowed()) ? 1 : 2;
                // Top inset goes only on the first row and bottom inset only on the last, so the
                // buttons are spaced as one block.
                aContainer.getContentPane().add(fRadioButtons[i], new GridBagConstraints(1, row, gridWidth, 1, 0, 0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets((i == 0) ? insets.top : 0, 5, (i == fRadioButtons.length-1) ? insets.bottom : 0, insets.right), 0, 0));
                if (i == fRadioButtons.length - 1 && fFormComponentDef.isOtherAllowed())
                {
                    aContainer.getContentPane().add(fOtherTextField, new GridBagConstraints(2, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets((i == 0) ? insets.top : 0, 5, (i == fRadioButtons.length-1) ? insets.bottom : 0, insets.right), 0, 0));
                }
                // Only vertical layout advances rows; horizontal layout keeps every button on
                // aRow.
                row++;
            }
            else
            {
                // Buttons fill columns 1..n. After the increment, col points past the last button,
                // where the "other" field goes.
                aContainer.getContentPane().add(fRadioButtons[i], new GridBagConstraints(col++, row, 1, 1, 0, 0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(insets.top, 5, insets.bottom, insets.right), 0, 0));
                if (i == fRadioButtons.length - 1 && fFormComponentDef.isOtherAllowed())
                {
                    aContainer.getContentPane().add(fOtherTextField, new GridBagConstraints(col, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(insets.top, 5, insets.bottom, insets.right), 0, 0));
                }
            }
        }
        // The default is applied only after all buttons exist, since setValue needs them.
        setValue(aContainer.expandMacro(fFormComponentDef.getDefaultValue()));
        // Vertical layout leaves row one past the last button row. Three buttons from row 4 end at
        // row 7 and return 4. Horizontal layout returns 1.
        return row - aRow + 1;
    }

    /**
     * Releases all the required form components()
     * @param aContainer the container hosting all the form components
     */
    @Override
    public void releaseFormComponents(FormWizardPane aContainer)
    {
        aContainer.getContentPane().remove(lblCaption);
        lblCaption = null;
        for (int i = 0; (fRadioButtons != null && i < fRadioButtons.length); i++)
        {
            aContainer.getContentPane().remove(fRadioButtons[i]);
            // Detaches this listener so released buttons no longer call back into this component.
            fRadioButtons[i].removeActionListener(this);
        }
        fRadioButtons = null;
        // The text field exists only when "other" is allowed.
        if (fOtherTextField != null)
        {
            aContainer.getContentPane().remove(fOtherTextField);
            fOtherTextField = null;
        }
        fChoiceIds = null;
        fChoiceValues = null;
    }

    /**
     * Returns the form component definition
     * @return the form component definition
     */
    public FormComponentDef getFormComponentDef()
    {
        return fFormComponentDef;
    }

    /**
     * Returns whether "other" button is selected
     * @return <code>true</code> if other is selected
     */
    public boolean isOtherSelected()
    {
        // Requires createFormComponents to have run; the last button is the "other" button.
        return fFormComponentDef.isOtherAllowed() && (fRadioButtons[fRadioButtons.length-1].isSelected());
    }

    /**
     * Set "other" button selection
     */
    public void setOtherSelected()
    {
        if (fFormComponentDef.isOtherAllowed())
        {
            // The button group deselects the others. No ActionEvent fires, so callers must call
            // updateOtherField.
            fRadioButtons[fRadioButtons.length-1].setSelected(true);
        }
    }

    /**
     * Update other field state, depending on current selection
     */
    protected void updateOtherField()
    {
        if (fFormComponentDef.isOtherAllowed())
        {
            // The text field is editable only while the "other" button is selected.
            fOtherTextField.setEnabled(fRadioButtons[fRadioButtons.length-1].isSelected());
        }
    }

    // implementation of 'ActionListener' interface

    public void actionPerformed(ActionEvent e)
    {
        // Runs on a user click of any button, so the field is also disabled when the selection
        // moves away from "other".
        updateOtherField();
    }
}
