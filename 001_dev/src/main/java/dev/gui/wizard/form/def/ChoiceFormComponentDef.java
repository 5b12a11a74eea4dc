/*
 * Describes a form component that picks from a list of choices, shown as a combo box, list box,
 * radio buttons or check boxes. Each choice is a string, and one array entry may hold several
 * choices joined by ";", each written as "id=value" or a plain value. The static helpers expand
 * and split such entries. getAllChoices adds an optional "other" entry, and checkValid requires at
 * least one choice before the inherited identifier check.
 */
package dev.gui.wizard.form.def;

import java.util.ArrayList;
import java.util.List;

/**
 * Form choice component definition.<br/>
 */
public class ChoiceFormComponentDef extends ValueFormComponentDef {

    public ChoiceFormComponentDef() {
    }

    public ChoiceFormComponentDef(int aType) {
        // Stores the type without the range check that setType applies.
        fType = aType;
    }

    public ChoiceFormComponentDef(int aType, String aID, String aName) {
        super(aID, aName);
        fType = aType;
    }

    public ChoiceFormComponentDef(int aType, String aID, String aName, String aDescription) {
        super(aID, aName, aDescription);
        fType = aType;
    }

    public ChoiceFormComponentDef(int aType, String aID, String aName, String aDescription,
            String[] aChoices, String aDefaultValue) {
        super(aID, aName, aDescription, aDefaultValue);
        fType = aType;
        fChoices = aChoices;
    }

    public ChoiceFormComponentDef(int aType, String aID, String aName, String aDescription,
            String[] aChoices, String aDefaultValue, boolean aMandatory) {
        super(aID, aName, aDescription, aDefaultValue, aMandatory);
        fType = aType;
        fChoices = aChoices;
    }

    /**
     * Returns the part before the first "=" of each expanded choice; {"a=Apple;b"} gives {"a",
     * "b"}, so a choice without "=" is its own ID.
     */
    public static String[] getChoiceIDs(String[] aChoices) {
        String[] choices = expandChoices(aChoices);
        List<String> result = new ArrayList<>();
        for (String choice : choices) {
            String[] parts = choice.split(DELIMITER_ID_VALUE);
            result.add(parts[0]);
        }
        return result.toArray(new String[result.size()]);
    }

    public static String[] getChoiceValues(String[] aChoices) {
        String[] choices = expandChoices(aChoices);
        List<String> result = new ArrayList<>();
        for (String choice : choices) {
            String[] parts = choice.split(DELIMITER_ID_VALUE);
            // The text after "=" is used only when splitting gives exactly two parts: "b" yields
            // "b", and "a=x=y" splits into three parts and yields "a".
            result.add((parts.length == 2) ? parts[1] : parts[0]);
        }
        return result.toArray(new String[result.size()]);
    }

    /**
     * Returns choices.
     *
     * @return Choices.
     */
    public String[] getChoices() {
        return fChoices;
    }

    /**
     * Returns choices, including other if applies.
     *
     * @return Choices.
     */
    public String[] getAllChoices() {
        // Without the other option this returns the stored array itself, possibly null. With it, a
        // new array is built with the other text last, so {"A","B"} and other text "Other" become
        // {"A","B","Other"}.
        String[] result = fChoices;
        if (isOtherAllowed()) {
            String otherText = getOtherText();
            // A null other text becomes an empty entry, so the extra slot is never null.
            if (otherText == null) {
                otherText = "";
            }
            if (result != null) {
                result = new String[fChoices.length + 1];
                result[result.length - 1] = otherText;
                System.arraycopy(fChoices, 0, result, 0, fChoices.length);
            } else {
                result = new String[]{otherText};
            }
        }
        return result;
    }

    /**
     * Expands choices.
     */
    public static String[] expandChoices(String[] aChoices) {
        // Each element is split on ";" and the pieces are kept in order, so {"a;b", "c"} becomes
        // {"a","b","c"}. String.split drops trailing empty pieces, so "a;" yields only "a". A null
        // array throws NullPointerException.
        List choices = new ArrayList();
        for (int i = 0; i < aChoices.length; i++) {
            String[] expanded = aChoices[i].split(DELIMITER);
            for (int j = 0; j < expanded.length; j++) {
                choices.add(expanded[j]);
            }
        }
        return (String[]) choices.toArray(new String[choices.size()]);
    }

    /**
     * Sets values.
     *
     * @param aChoices Values.
     */
    public void setChoices(String[] aChoices) {
        fChoices = aChoices;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String checkValid() {
        // The choices check runs first, so a definition with neither choices nor identifier
        // reports only the choices problem.
        if ((fChoices == null) || (fChoices.length == 0)) {
            return "Choices should be specified";
        } else {
            return super.checkValid();
        }
    }

    /**
     * Returns if other choice entry is allowed.
     *
     * @return Flag.
     */
    public boolean isOtherAllowed() {
        return fOtherAllowed;
    }

    /**
     * Sets flag to allow other choice to be specified.
     *
     * @param otherAllowed Flag.
     */
    public void setOtherAllowed(boolean otherAllowed) {
        fOtherAllowed = otherAllowed;
    }

    /**
     * Returns text for other choice.
     *
     * @return Text.
     */
    public String getOtherText() {
        return fOtherText;
    }

    /**
     * Sets text for other choice.
     *
     * @param otherText Text.
     */
    public void setOtherText(String otherText) {
        fOtherText = otherText;
    }

    /**
     * Returns mask for other text.
     */
    public String getOtherTextMask() {
        return fOtherTextMask;
    }

    /**
     * Sets mask for other text.
     */
    public void setOtherTextMask(String otherTextMask) {
        fOtherTextMask = otherTextMask;
    }

    public int getType() {
        return fType;
    }

    public void setType(int type) {
        // Accepts only 1 to 4, from TYPE_COMBOBOX to TYPE_CHECK_BOXES; the constructors assign
        // fType without this check.
        if ((type < TYPE_COMBOBOX) || (type > TYPE_CHECK_BOXES)) {
            throw new IllegalArgumentException("Invalid type: " + type);
        }
        fType = type;
    }

    /**
     * Choices to select from.
     */
    protected String[] fChoices;

    /**
     * Type.
     */
    public static final int TYPE_COMBOBOX = 1;
    public static final int TYPE_LISTBOX = 2;
    public static final int TYPE_RADIO_BUTTONS = 3;
    public static final int TYPE_CHECK_BOXES = 4;
    /**
     * Names the highest valid type value, 4.
     */
    public static final int LAST_TYPE = TYPE_CHECK_BOXES;
    protected int fType = TYPE_COMBOBOX;

    /**
     * Delimiter for values (if choices defined as array)
     */
    public static final String DELIMITER = ";";
    /**
     * Splits one choice into identifier and value; getChoiceIDs and getChoiceValues use it.
     */
    public static final String DELIMITER_ID_VALUE = "=";

    /**
     * Other choice.
     */
    protected boolean fOtherAllowed = false;
    protected String fOtherText;
    protected String fOtherTextMask;

    public boolean isVertical() {
        return aVertical;
    }

    public void setVertical(boolean aVertical) {
        this.aVertical = aVertical;
    }

    public int getVisibleRowCount() {
        return fVisibleRowCount;
    }

    public void setVisibleRowCount(int aVisibleRowCount) {
        fVisibleRowCount = aVisibleRowCount;
    }

    protected boolean aVertical = true;

    /**
     * Five rows unless set otherwise; setVisibleRowCount stores any int unchecked.
     */
    protected int fVisibleRowCount = 5;

}
