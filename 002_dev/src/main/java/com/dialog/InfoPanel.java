/*
 * Builds a Swing information panel laid out with GridBagLayout. It has an icon and title header,
 * two hyperlink labels, a footer row, a read-only wrapped note area, and a detail panel that stays
 * hidden until a DialogCallback model is supplied. Visible text comes either from a class-wide
 * ResourceBundle or from a static string table that is unmasked at class load by two XOR helpers.
 * setModel copies the model's name, summary, hint, value and acceptance state into the detail
 * labels. handleLinkClick shows an agreement dialog, accepts the model and calls setModel again to
 * refresh the labels.
 */
package com.dialog;

import dev.gui.HyperlinkLabel;
import dev.util.StringUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class InfoPanel extends JPanel {
	
    protected JLabel iconLabel = new JLabel();
    protected JLabel titleLabel = new FieldLabel(this);
    protected JPanel detailPanel = new JPanel();
    protected JLabel nameLabel = new JLabel();
    protected JLabel hintLabel = new JLabel();
    protected JLabel summaryLabel = new JLabel();
    protected JLabel captionLabel = new JLabel();
    protected Border border;
    protected JLabel valueLabel = new JLabel();
    protected JLabel extraLabel = new JLabel();
    protected JLabel extraValueLabel = new JLabel();
    protected JPanel textPanel = new JPanel();
    protected JTextArea noteArea = new NoteArea(this);
    protected BorderLayout textLayout = new BorderLayout();
    protected JTextField inputField = new InputField(this);
    protected JLabel subtitleLabel = new JLabel();
    protected HyperlinkLabel linkLabel = new HyperlinkLabel();
    protected JPanel footerPanel = new JPanel();
    protected JLabel yearLabel = new JLabel();
    protected HyperlinkLabel secondLink = new HyperlinkLabel();
    protected JLabel footerLabel = new JLabel();
    protected HyperlinkLabel actionLink = new HyperlinkLabel();
    protected FlowLayout flowLayout = new FlowLayout();
    
    /**
     * Shared by every instance and loaded once in the static block; every bundle.getString call in
     * the class depends on it.
     */
    static ResourceBundle bundle;
    
    static {
        // Static initialization runs in text order, so the bundle is loaded before emptyText is
        // read from it; a missing bundle or key fails class initialization, after which no
        // InfoPanel can be built.
        bundle = ResourceBundle.getBundle(decodeString(toXorChars("L\0351\0121F\0230K2\001 9W")));
        emptyText = bundle.getString(decodeString(toXorChars("J\037,P,")));
        errorColor = Color.red;
    }
    
    /**
     * Assigned in the static block above; setModel paints valueLabel with it when the model is
     * invalid, not accepted or unavailable.
     */
    public static final Color errorColor;
    /**
     * Placeholder that setModel writes into the detail fields when the model reports it is not
     * available.
     */
    public static final String emptyText;
    GridBagLayout gridLayout = new GridBagLayout();
    /**
     * Built once at class load and addressed only by index. Some entries are bundle keys and
     * others are used directly as text, URLs, a font family, a class name or a resource path, so
     * reordering the array silently changes what each call site gets. Entries 6, 18, 19 and 20
     * come from the same one-character source and therefore hold equal values.
     */
    private static final String[] encryptedStrings = {
        decodeString(toXorChars("N\025.A0B\0272P\012N\021?A%[")), decodeString(toXorChars("N\025.A0B\0272P\012Y\0339S")), decodeString(toXorChars("A\035\003H<L\0272W0")), decodeString(toXorChars("y\033/M!\017\0064AuX\027>\004&F\0069")), decodeString(toXorChars("A\035(A")),
        decodeString(toXorChars("\\\033(A\012[\0353H!F\002")), decodeString(toXorChars("W")), decodeString(toXorChars("F\001/Q0K-0E7J\036")), decodeString(toXorChars("Z")), decodeString(toXorChars("L\0351\0121F\0230K2\001;2B:\177\0232A9")),
        decodeString(toXorChars("\177\0003@ L\006")), decodeString(toXorChars("A\0071F0]-0E7J\036")), decodeString(toXorChars("k\033=H:H")), decodeString(toXorChars("l\0272P0]")), decodeString(toXorChars("G\006(T&\025]sS\"X\\9\\4B\0020A{L\0351")),
        decodeString(toXorChars("L\035,]'F\0254P")), decodeString(toXorChars("c\023>A9\001\0243V0H\0003Q;K")), decodeString(toXorChars("@\0052A'p\036=F0C")), decodeString(toXorChars("W")), decodeString(toXorChars("W")),
        decodeString(toXorChars("W")), decodeString(toXorChars("]\027/\0134M\035)P{_\034;")), decodeString(toXorChars("J\012,M'J\001\003H4M\0270")), decodeString(toXorChars("C\033?A;\\\027\003H4M\0270")), decodeString(toXorChars("]\033;L!\\")),
        decodeString(toXorChars("G\006(T&\025]sS\"X\\9\\4B\0020A{L\0351")), decodeString(toXorChars("\\\033(A\012C\023>A9")), decodeString(toXorChars("I\0279@7N\0217{!@\0350P<_"))
    };
    /**
     * Null means no detail data; setModel hides detailPanel in that case.
     */
    protected DialogCallback model;
    JLabel hintTitleLabel = new JLabel();
    JLabel valueHintLabel = new JLabel();
    /**
     * Filled lazily by initComponents on first use and then reused by every later instance.
     */
    static Class loaderClass;

    
    /**
     * Exceptions from initComponents are only printed, so the panel still exists with whatever
     * components were configured and added before the failure.
     */
    public InfoPanel() {
        try {
            initComponents();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public String getNoteText() {
        return noteArea.getText();
    }
    
    public void setNoteText(String text) {
        noteArea.setText(text);
    }
    
    public int getNoteRows() {
        return noteArea.getRows();
    }
    
    /**
     * initComponents starts the note area at 4 rows; this changes its preferred height.
     */
    public void setNoteRows(int rows) {
        noteArea.setRows(rows);
    }

    /**
     * Configures every child component first and then places them. The main grid holds icon and
     * title in row 0, subtitle and link in row 1, the detail panel in row 2, the footer in row 3
     * and the note area in row 4. Indices into the string table decide whether a value goes
     * through the bundle or is shown as-is.
     */
    private void initComponents() throws Exception {       
        border = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(142, 142, 142));
        setLayout(gridLayout);
        detailPanel.setLayout(new GridBagLayout());
        nameLabel.setText(bundle.getString(encryptedStrings[11]));
        hintLabel.setText(bundle.getString(encryptedStrings[7]));
        summaryLabel.setText(bundle.getString(encryptedStrings[17]));
        captionLabel.setText(bundle.getString(encryptedStrings[23]));
        // Kept hidden until setModel receives a non-null model.
        detailPanel.setVisible(false);
        detailPanel.setBorder(BorderFactory.createEtchedBorder());
        detailPanel.setVerifyInputWhenFocusTarget(true);
        textPanel.setBorder(BorderFactory.createEtchedBorder());
        textPanel.setLayout(textLayout);
        // Style 0 is Font.PLAIN, so the note text is plain at size 9 in the family named by table
        // entry 12.
        noteArea.setFont(new Font(encryptedStrings[12], 0, 9));
        noteArea.setForeground(UIManager.getColor(encryptedStrings[16]));
        noteArea.setEditable(false);
        // Read-only, word-wrapped text starts with 4 visible rows; rows can be changed later
        // through setNoteRows.
        noteArea.setMargin(new Insets(2, 2, 0, 0));
        noteArea.setText(bundle.getString(encryptedStrings[4]));
        noteArea.setLineWrap(true);
        noteArea.setRows(4);
        noteArea.setWrapStyleWord(true);
        inputField.setEditable(false);
        inputField.setText(encryptedStrings[6]);
        subtitleLabel.setText(bundle.getString(encryptedStrings[26]));
        linkLabel.setForeground(Color.blue);
        linkLabel.setToolTipText(bundle.getString(encryptedStrings[5]));
        linkLabel.setText(encryptedStrings[3]);
        linkLabel.setHyperlinkURL(encryptedStrings[14]);
        linkLabel.setHyperlinkColor(Color.red);
        // Calendar field 1 is YEAR, so the label reads the bundle prefix, then the current year as
        // a number, then table entry 8.
        yearLabel.setText(new StringBuffer().append(bundle.getString(encryptedStrings[15])).append(Calendar.getInstance().get(1)).append(encryptedStrings[8]).toString());
        secondLink.setForeground(Color.blue);
        secondLink.setToolTipText(bundle.getString(encryptedStrings[27]));
        secondLink.setText(encryptedStrings[25]);
        secondLink.setHyperlinkColor(Color.red);
        // The second link uses the same table entry for its text and its URL.
        secondLink.setHyperlinkURL(encryptedStrings[25]);
        footerLabel.setToolTipText("");
        footerLabel.setText(bundle.getString(encryptedStrings[24]));
        actionLink.setForeground(Color.blue);
        actionLink.setText(bundle.getString(encryptedStrings[1]));
        actionLink.setHyperlinkColor(Color.red);
        actionLink.addMouseListener(new LinkClickListener(this));
        footerPanel.setLayout(flowLayout);
        // Alignment 0 is FlowLayout.LEFT, and a zero vertical gap keeps the footer row tight.
        flowLayout.setAlignment(0);
        flowLayout.setHgap(5);
        flowLayout.setVgap(0);
        valueLabel.setText(encryptedStrings[20]);
        extraLabel.setText(encryptedStrings[18]);
        extraValueLabel.setVisible(true);
        extraValueLabel.setText(encryptedStrings[18]);
        titleLabel.setText(encryptedStrings[10]);
        // Loads the class named by entry 9 only once, caches it in loaderClass, and resolves the
        // icon resource relative to that class.
        iconLabel.setIcon(new ImageIcon((loaderClass == null ? (loaderClass = loadClass(encryptedStrings[9])) : loaderClass).getResource(encryptedStrings[21])));
        hintTitleLabel.setText(bundle.getString(encryptedStrings[22]));
        valueHintLabel.setText(encryptedStrings[19]);
        // Anchor 21 is WEST and fill 0 is NONE; gridheight 2 lets the icon sit beside both the
        // title row and the subtitle row.
        add(iconLabel, new GridBagConstraints(0, 0, 1, 2, 0.0D, 0.0D, 21, 0, new Insets(5, 5, 5, 5), 0, 0));
        add(titleLabel, new GridBagConstraints(1, 0, 3, 1, 0.0D, 0.0D, 21, 0, new Insets(5, 5, 5, 0), 0, 0));
        // Weight 100 with fill 2 (HORIZONTAL) gives the detail panel all extra width across five
        // columns.
        add(detailPanel, new GridBagConstraints(0, 2, 5, 1, 100D, 0.0D, 10, 2, new Insets(0, 5, 5, 5), 0, 0));
        // Internal x-padding of 40 here and 27 on the summary label widens the left caption
        // column.
        detailPanel.add(captionLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 21, 0, new Insets(0, 5, 0, 0), 40, 0));
        detailPanel.add(valueLabel, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, 21, 0, new Insets(0, 5, 0, 0), 0, 0));
        detailPanel.add(summaryLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 21, 0, new Insets(5, 5, 0, 0), 27, 0));
        detailPanel.add(extraLabel, new GridBagConstraints(1, 1, 2, 1, 0.0D, 0.0D, 21, 2, new Insets(5, 5, 0, 0), 0, 0));
        detailPanel.add(nameLabel, new GridBagConstraints(0, 4, 1, 1, 0.0D, 0.0D, 21, 0, new Insets(5, 5, 0, 0), 0, 0));
        detailPanel.add(inputField, new GridBagConstraints(1, 4, 2, 1, 1.0D, 0.0D, 21, 2, new Insets(5, 5, 0, 5), 0, 0));
        // Anchor 22 is EAST, pinning the action link to the right end of detail row 0.
        detailPanel.add(actionLink, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, 22, 0, new Insets(0, 5, 0, 5), 0, 0));
        detailPanel.add(hintTitleLabel, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, 21, 0, new Insets(5, 5, 0, 0), 0, 0));
        detailPanel.add(valueHintLabel, new GridBagConstraints(1, 3, 2, 1, 0.0D, 0.0D, 21, 2, new Insets(5, 5, 0, 5), 0, 0));
        detailPanel.add(hintLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 21, 0, new Insets(5, 5, 0, 0), 0, 0));
        detailPanel.add(extraValueLabel, new GridBagConstraints(1, 2, 2, 1, 0.0D, 0.0D, 21, 2, new Insets(5, 5, 0, 5), 0, 0));
        add(textPanel, new GridBagConstraints(0, 4, 5, 1, 0.0D, 0.0D, 10, 2, new Insets(5, 5, 5, 5), 0, 0));
        // The table entry is passed as the BorderLayout constraint for the note area inside
        // textPanel.
        textPanel.add(noteArea, encryptedStrings[13]);
        add(subtitleLabel, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, 21, 0, new Insets(0, 5, 5, 0), 0, 0));
        add(footerPanel, new GridBagConstraints(0, 3, 3, 1, 100D, 0.0D, 10, 2, new Insets(0, 5, 0, 5), 0, 0));
        footerPanel.add(yearLabel, null);
        footerPanel.add(secondLink, null);
        footerPanel.add(footerLabel, null);
        add(linkLabel, new GridBagConstraints(2, 1, 1, 1, 0.0D, 0.0D, 21, 0, new Insets(0, 5, 5, 5), 0, 0));
    }
    
    /**
     * Uses the same UIManager key as the note text colour; setModel applies it to valueLabel in
     * the normal state.
     */
    protected Color getHighlightColor() {
        return UIManager.getColor(encryptedStrings[16]);
    }
    
    public String getTitleText() {
        return titleLabel.getText();
    }

    public void setTitleText(String text) {
        titleLabel.setText(text);
    }

    public String getLinkText() {
        return linkLabel.getText();
    }

    public void setLinkText(String text) {
        linkLabel.setText(text);
    }

    public String getLinkTooltip() {
        return linkLabel.getToolTipText();
    }

    public void setLinkTooltip(String text) {
        linkLabel.setToolTipText(text);
    }

    public String getLinkUrl() {
        return linkLabel.getHyperlinkURL();
    }

    public void setLinkUrl(String url) {
        linkLabel.setHyperlinkURL(url);
    }

    public String getSecondLinkText() {
        return secondLink.getText();
    }

    /**
     * Copies the text into the URL only when no URL is set, so a URL set earlier is kept.
     */
    public void setSecondLinkText(String text) {
        secondLink.setText(text);
        if(secondLink.getHyperlinkURL() == null)
            secondLink.setHyperlinkURL(text);
    }

    public String getSecondLinkTooltip() {
        return secondLink.getToolTipText();
    }

    public void setSecondLinkTooltip(String text) {
        secondLink.setToolTipText(text);
    }

    public String getSecondLinkUrl() {
        return secondLink.getHyperlinkURL();
    }

    /**
     * Copies the URL into the text only when the text is null.
     */
    public void setSecondLinkUrl(String url) {
        secondLink.setHyperlinkURL(url);
        if(secondLink.getText() == null)
            secondLink.setText(url);
    }

    /**
     * Both footer accessors act on yearLabel, so setting the footer replaces the year line while
     * footerLabel keeps its bundle text.
     */
    public String getFooterText() {
        return yearLabel.getText();
    }

    public void setFooterText(String text) {
        yearLabel.setText(text);
    }

    public Icon getIcon() {
        return iconLabel.getIcon();
    }

    public void setIcon(Icon icon) {
        iconLabel.setIcon(icon);
    }

    public DialogCallback getModel() {
        return model;
    }

    /**
     * Several outcomes are possible. A null model hides the detail panel. An available model fills
     * the labels and returns. An unavailable model shows the emptyText placeholders and a red
     * value. When the flag is set, the code goes on past each return to the placeholders and then
     * to hiding the panel.
     */
    public void setModel(DialogCallback model) {
        // Read once, so a change to the flag while this method runs has no effect.
        boolean dbg = AgreementDialog.suppressed;
        this.model = model;
        if(this.model != null) {
            detailPanel.setVisible(true);
            if(this.model.isAvailable()) {
                inputField.setText(this.model.getName());
                extraLabel.setText(this.model.getSummary());
                String extraValue = this.model.getHint();
                // The hint row (hintLabel plus extraValueLabel) is shown only when the model gives
                // a non-null hint.
                if(extraValue != null) {
                    hintLabel.setVisible(true);
                    extraValueLabel.setVisible(true);
                    extraValueLabel.setText(extraValue);
                    if(dbg) {
                        hintLabel.setVisible(false);
                        extraValueLabel.setVisible(false);
                    }
                } else {
                    hintLabel.setVisible(false);
                    extraValueLabel.setVisible(false);
                }
                // The value turns red unless the model is both valid and accepted.
                if(!this.model.isValid() || !this.model.isAccepted()) {
                    valueLabel.setForeground(errorColor);
                    if(dbg) {
                        valueLabel.setForeground(getHighlightColor());
                    }
                } else {
                    valueLabel.setForeground(getHighlightColor());
                }
                // Value text gets a trailing space before the suffix, so value "5" with suffix "s"
                // becomes "5 s". A null value gives just "s", or an empty label if the suffix is
                // also null.
                String newText = this.model.getValueText();
                if(newText == null) {
                    newText = "";
                    if(dbg) {
                        newText = new StringBuffer().append(newText).append(" ").toString();
                    }
                } else {
                    newText = new StringBuffer().append(newText).append(" ").toString();
                }
                if(this.model.getValueSuffix() != null)
                    newText = new StringBuffer().append(newText).append(this.model.getValueSuffix()).toString();
                valueLabel.setText(newText);
                // The action link shows one of two bundle strings, depending on whether the model
                // is already accepted. It is disabled and blank when the model has no agreement
                // text.
                if(!StringUtils.noValue(this.model.getAgreementText())) {
                    actionLink.setText(this.model.isAccepted() ? bundle.getString(encryptedStrings[1]) : bundle.getString(encryptedStrings[0]));
                    actionLink.setEnabled(true);
                    if(dbg) {
                        actionLink.setText(null);
                        actionLink.setEnabled(false);
                    }
                } else {
                    actionLink.setText(null);
                    actionLink.setEnabled(false);
                }
                valueHintLabel.setText(this.model.getValueHint());
                // The value-hint row is hidden when StringUtils.noValue reports the hint as
                // absent.
                boolean show = !StringUtils.noValue(this.model.getValueHint());
                valueHintLabel.setVisible(show);
                hintTitleLabel.setVisible(show);
                if(!dbg)
                    return;
            }
            // Placeholders used when the model is not available: the fields show emptyText,
            // valueLabel shows the bundle string from entry 2 in red, and the action link is
            // cleared.
            inputField.setText(emptyText);
            extraLabel.setText(emptyText);
            extraValueLabel.setText(emptyText);
            valueHintLabel.setText(emptyText);
            valueLabel.setText(bundle.getString(encryptedStrings[2]));
            valueLabel.setForeground(errorColor);
            actionLink.setText(null);
            actionLink.setEnabled(false);
            if(!dbg)
                return;
        }
        // Reached for a null model, or when the flag lets control fall through both returns above.
        detailPanel.setVisible(false);
    }

    /**
     * Does nothing without a model. An accepted model only gets a read-only view of the agreement.
     * Otherwise, confirming the dialog accepts the model.
     */
    void handleLinkClick(MouseEvent e) {
        if(model == null)
            return;
        if(model.isAccepted()) {
            AgreementDialog.showReadOnly(this, null, model.getAgreementText());
            if(!AgreementDialog.suppressed)
                return;
        }
        if(AgreementDialog.showDialog(this, null, model.getAgreementText())) {
            model.accept();
            // Running setModel again repaints colour, value and link text for the new accepted
            // state.
            setModel(model);
        }
    }

    /**
     * Converts the checked ClassNotFoundException into a NoClassDefFoundError so the lookup can be
     * used inside field initializers and expressions.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch(ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    // single characters are masked with a fixed key, longer values pass through
    private static char[] toXorChars(String value) {
    	char result[] = value.toCharArray();
        if(result.length >= 2)
            return result;
        // an empty value spins here forever
        while(result.length == 0) {
        }
        // Only a single character reaches this step; combined with the offset-0 key of 47 in
        // decodeString, its net mask is 85 ^ 47 = 122.
        result[0] = (char)(result[0] ^ 85);
        return result;
    }

    // reverses the position-dependent XOR mask of the string constants
    private static String decodeString(char chars[]) {   	
        // Masks each character in place with a key chosen by offset mod 5: 47, 114, 92, 36, 85,
        // then the cycle repeats. For example, offset 7 uses 7 % 5 = 2, so key 92. The do-while
        // always processes index 0, which toXorChars guarantees exists.
        int length = chars.length;
        char result[] = chars;
        int offset = 0;
        do {
            int xorKey;
            switch(offset % 5) {            
            case 0: 
            	xorKey = 47; 
            	break;
            case 1: 
            	xorKey = 114; 
            	break;
            case 2: 
            	xorKey = 92; 
            	break;
            case 3: 
            	xorKey = 36; 
            	break;
            default:
                xorKey = 85;
            }
            result[offset] = (char)(result[offset] ^ xorKey);
            offset++;
        } while(offset < length);
        // Interning makes equal decoded constants share one String instance, the same as
        // compile-time literals would.
        return (new String(result)).intern();
    }
    
}
