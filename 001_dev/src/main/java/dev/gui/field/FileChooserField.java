package dev.gui.field;

import dev.gui.GenericFileFilter;
import dev.gui.JTextFieldEx;

import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FilenameFilter;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.JTextComponent;

/**
 * File chooser field
 */

public class FileChooserField extends ButtonField implements DocumentListener {
    public static final String PROPERTY_DEFAULT_FOLDER = "defaultFolder";
    public static final String PROPERTY_VALUE = "value";

    /**
     * Creates a new FileChooserField.
     *
     * @param aFieldComponent field component (the class casts the component to a JTextField) that is used
     *        for editing and display purposes.
     */

    public FileChooserField (final JComponent aFieldComponent) {
        super(aFieldComponent);
        // Registering itself enables the button and routes button and keystroke events to
        // chooseFile through actionPerformed.
        addActionListener(this);

        // One-shot: each text edit restarts it, so a value change is reported once, 1000 ms after
        // the last edit.
        fUpdateTimer.setRepeats(false);
    }

    /**
     * Brings up the file chooser and uses the current value as a default, the user's response replaces the
     * current value.
     */

    public void chooseFile () {
        // A cancelled dialog returns null and leaves the current text unchanged.
        final String value = chooseFile(getValue());

        if (value != null) {
            setValue(value);
        }
    }

    public void setField (final JComponent aField) {
        // The document listener moves with the field, so edits in a replaced field no longer
        // restart the timer.
        if (fField != null && fField instanceof JTextComponent) {
            ((JTextComponent) fField).getDocument().removeDocumentListener(this);
        }

        super.setField(aField);

        if (fField != null && fField instanceof JTextComponent) {
            ((JTextComponent) fField).getDocument().addDocumentListener(this);
        }
    }

    /**
     * Returns a file that corresponds to the current value of the ChooserField;
     *
     * @return the selected file.
     */

    public File getFile () {
        final String value = getValue();
        return (value != null) ? new File(value) : null;
    }

    /**
     * Returns the current value of the the file chooser field text.
     *
     * @return the current value of the the file chooser field text.
     */

    public String getValue () {
        // The field must be a JTextField; any other component fails the cast here and in setValue.
        return ((JTextField) fField).getText();
    }

    /**
     * Sets the value of the field text.
     *
     * @param aValue field text.
     */

    public void setValue (final String aValue) {
        final JTextField textField = (JTextField) fField;
        final String oldValue = textField.getText();
        textField.setText(aValue);
        // setText also fires document events, so besides this immediate event the timer reports
        // the value again about a second later.
        firePropertyChange(PROPERTY_VALUE, oldValue, aValue);
    }

    /**
     * Returns directory that is used as a default if a new file is selected.
     *
     * @return default folder.
     */

    public String getDefaultFolder () {
        return fDefaultFolder;
    }

    /**
     * Sets the default folder.
     *
     * @param aDefaultFolder the new default folder.
     */

    public void setDefaultFolder (final String aDefaultFolder) {
        final String oldValue = fDefaultFolder;
        fDefaultFolder = aDefaultFolder;
        firePropertyChange(PROPERTY_DEFAULT_FOLDER, oldValue, aDefaultFolder);
    }

    /**
     * Sets the current file value.
     *
     * @param aFile the new file value.
     */

    public void setFile (final File aFile) {
        // A null file clears the field.
        setValue((aFile != null) ? aFile.getPath() : null);
    }

    /**
     * Returns the default choosable file filter.
     *
     * @return the default choosable file filter.
     */

    public FileFilter getDefaultChoosableFileFilter () {
        return fDefaultChoosableFileFilter;
    }

    public void setDefaultChoosableFileFilter (final FileFilter aDefaultChoosableFileFilter) {
        fDefaultChoosableFileFilter = aDefaultChoosableFileFilter;
    }

    /**
     * Returns the list of selectable file filters.
     *
     * @return the list of selectable file filters.
     */

    public FileFilter[] getChoosableFileFilters () {
        return fChoosableFileFilters;
    }

    /**
     * <p>Sets the choosable file filters.</p>
     * <p/>
     * <p>The choosable file filters are specified in a double dimension array (N by M), where N can be
     * more than one and M must be always two (for the word and its extension).</p>
     * <p/>
     * <p><b>Example: </b><code>{{ "Text Files", "txt" },<br>&nbsp;&nbsp;{ "Image Files",
     * "png" }}</code></p>
     *
     * @param aChoosableFileFilters list of choosable file filters.
     * @see javax.swing.filechooser.FileFilter
     */

    public void setChoosableFileFilters (final String[][] aChoosableFileFilters) {
        // Each row needs at least two entries, a description and one extension; further entries
        // are ignored.
        final FileFilter[] choosableFileFilters = new FileFilter[aChoosableFileFilters.length];
        for (int i = 0; i < aChoosableFileFilters.length; i++) {
            choosableFileFilters[i] = new GenericFileFilter(aChoosableFileFilters[i][0],
                    aChoosableFileFilters[i][1]);
        }

        setChoosableFileFilters(choosableFileFilters);
    }

    /**
     * Sets the choosable file filters.
     *
     * @param aChoosableFileFilters list of choosable file filters.
     * @see javax.swing.filechooser.FileFilter
     */

    public void setChoosableFileFilters (final FileFilter[] aChoosableFileFilters) {
        fChoosableFileFilters = aChoosableFileFilters;

        // An existing chooser gets the new filters at once; otherwise getFileChooser adds them
        // when it creates the chooser.
        if (fFileChooser != null) {
            fFileChooser.resetChoosableFileFilters();
            for (int i = 0; fChoosableFileFilters != null && i < fChoosableFileFilters.length; i++) {
                fFileChooser.addChoosableFileFilter(fChoosableFileFilters[i]);
            }
        }
    }

    /**
     * Returns the file chooser.
     *
     * @return the file chooser.
     */

    public JFileChooser getFileChooser () {
        if (fFileChooser == null) {
            fFileChooser = new JFileChooser();
            for (int i = 0; fChoosableFileFilters != null && i < fChoosableFileFilters.length; i++) {
                fFileChooser.addChoosableFileFilter(fChoosableFileFilters[i]);
            }

        }

        return fFileChooser;
    }

    /**
     * Returns whether or not the OS native file chooser is used.
     *
     * @return whether or not the OS native file chooser is used.
     */

    public boolean isUseNativeFileChooser () {
        return fUseNativeFileChooser;
    }

    /**
     * Sets whether or not the OS native file chooser should be used.
     *
     * @param aValue whether or not the OS native file chooser should be used.
     */

    public void setUseNativeFileChooser (final boolean aValue) {
        if (fUseNativeFileChooser != aValue) {
            fUseNativeFileChooser = aValue;
            // Both cached choosers are dropped so the next chooseFile builds one of the selected
            // kind.
            fFileChooser = null;

            if (fFileDialog != null) {
                fFileDialog.dispose();
                fFileDialog = null;
            }
        }
    }

    /**
     * Returns the FileDialog used.
     *
     * @return the FileDialog used.
     */

    public FileDialog getFileDialog () {
        final Window w = SwingUtilities.getWindowAncestor(this);
        // An AWT dialog's owner is fixed at construction, so the dialog is rebuilt whenever this
        // field sits in a different window. Any ancestor that is not a Frame is cast to Dialog.
        if (fFileDialog == null || fFileDialog.getOwner() != w) {
            if (fFileDialog != null) {
                fFileDialog.dispose();
                fFileDialog = null;
            }

            fFileDialog = (w instanceof Frame) ? new FileDialog((Frame) w, getTitle(), FileDialog.LOAD) :
                    new FileDialog((Dialog) w, getTitle(), FileDialog.LOAD);
        }

        return fFileDialog;
    }

    /**
     * Returns whether the passed in filter is not one of the choosable file filters.
     *
     * @param aFileFilter the file filter.
     * @return whether the passed in filter is not one of the choosable file filters.
     */

    protected boolean isAcceptAllFileFilter (final FileFilter aFileFilter) {
        // True for any filter not in the list, including when no list is set, such as the
        // chooser's own accept-all filter.
        boolean result = true;
        for (int i = 0; fChoosableFileFilters != null && i < fChoosableFileFilters.length; i++) {
            if (fChoosableFileFilters[i].equals(aFileFilter)) {
                result = false;
                break;
            }
        }

        return result;
    }

    /**
     * Brings up the file chooser dialog.
     *
     * @param aFileName default file.
     * @return the filename selected by the user, otherwise it returns null.
     */

    public String chooseFile (final String aFileName) {
        return isUseNativeFileChooser() ? chooseFile_FileDialog(aFileName) :
                                          chooseFile_FileChooser(aFileName);
    }

    protected String chooseFile_FileDialog (final String aFileName) {
        String result = null;
        final FileDialog dialog = getFileDialog();

        dialog.applyComponentOrientation(getComponentOrientation());

        // The native dialog takes one filename filter: only the first choosable filter, and only
        // if it is a FilenameFilter; the default filter is not used here.
        if (getChoosableFileFilters() != null && getChoosableFileFilters().length > 0 &&
                getChoosableFileFilters()[0] instanceof FilenameFilter) {
            dialog.setFilenameFilter((FilenameFilter) getChoosableFileFilters()[0]);
        }

        // An empty name counts as no file; otherwise the path is split into name and parent
        // directory, which is null for a bare name.
        if (aFileName != null && !"".equals(aFileName)) {
            dialog.setFile(new File(aFileName).getName());
            dialog.setDirectory(new File(aFileName).getParent());
        } else {
            dialog.setFile(null);

            if (getDefaultFolder() != null) {
                dialog.setDirectory(getDefaultFolder());
            }
        }

        if (getTitle() != null) {
            dialog.setTitle(getTitle());
        }

        dialog.setVisible(true);
        if (dialog.getFile() != null) {
            // getFile is null on cancel. The chosen directory becomes the default folder, firing a
            // PROPERTY_DEFAULT_FOLDER change.
            result = new File(dialog.getDirectory(), dialog.getFile()).getAbsolutePath();
            setDefaultFolder(dialog.getDirectory());
        }

        return result;

    }

    /**
     * Returns the file selection mode.
     *
     * @return the file selection mode.
     * @see javax.swing.JFileChooser#getFileSelectionMode()
     */

    public int getFileSelectionMode () {
        return fFileSelectionMode;
    }

    /**
     * Sets the file selection mode.
     *
     * @param aFileSelectionMode the file selection mode.
     */

    public void setFileSelectionMode (final int aFileSelectionMode) {
        fFileSelectionMode = aFileSelectionMode;
    }

    protected String chooseFile_FileChooser (final String aFileName) throws HeadlessException {
        String result = null;
        final JFileChooser fileChooser = getFileChooser();

        fileChooser.updateUI();
        /*
         * Refresh the chooser's look and feel and apply this component's orientation to it.
         */

        fileChooser.applyComponentOrientation(getComponentOrientation());

        fileChooser.setFileSelectionMode(getFileSelectionMode());

        // An explicit default filter takes precedence over the first choosable one.
        if (getDefaultChoosableFileFilter() != null) {
            fileChooser.setFileFilter(getDefaultChoosableFileFilter());
        } else if (getChoosableFileFilters() != null && getChoosableFileFilters().length > 0) {
            fileChooser.setFileFilter(getChoosableFileFilters()[0]);
        }

        if (aFileName != null && !"".equals(aFileName)) {
            fileChooser.setSelectedFile(new File(aFileName).getAbsoluteFile());
        } else {
            fileChooser.setSelectedFile(null);

            if (getDefaultFolder() != null) {
                fileChooser.setCurrentDirectory(new File(getDefaultFolder()));
            }
        }

        if (getTitle() != null) {
            fileChooser.setDialogTitle(getTitle());
        }

        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            result = appendDefaultExtension(fileChooser.getSelectedFile(),
                    fileChooser.getFileFilter()).getAbsolutePath();
            // The default folder comes from the file as selected, before any extension is
            // appended.
            setDefaultFolder(fileChooser.getSelectedFile().getParent());
        }

        return result;
    }

    /**
     * Gets the title of the file dialog/chooser box.
     *
     * @return current title.
     */

    public String getTitle () {
        return fTitle;
    }

    /**
     * Sets the title of the file dialog/chooser box.
     *
     * @param aTitle new title.
     */

    public void setTitle (final String aTitle) {
        fTitle = aTitle;
    }

    protected File appendDefaultExtension (final File aFile, final FileFilter aFileFilter) {
        File result = aFile;
        // The extension is added only when the absolute path contains no dot anywhere: with
        // extension "txt", /home/u/report becomes /home/u/report.txt.
        if (!result.isDirectory() && aFileFilter instanceof GenericFileFilter &&
                result.getAbsolutePath().indexOf(".") == -1 && !isAcceptAllFileFilter(aFileFilter)) {
            result = new File(result.getAbsolutePath() + "." +
                    ((GenericFileFilter) aFileFilter).getAcceptableExtensions()[0]);
        }

        return result;
    }

    public void actionPerformed (final ActionEvent e) {
        // Button and keystroke events arrive with this panel as source and DEFAULT_BUTTON_COMMAND;
        // a timer tick reports the value with a null old value, so the change is always fired.
        if (e.getSource() == this && e.getActionCommand().equals(ButtonField.DEFAULT_BUTTON_COMMAND)) {
            chooseFile();
        } else if (e.getSource() == fUpdateTimer) {
            firePropertyChange(PROPERTY_VALUE, null, getValue());
        } else {
            super.actionPerformed(e);
        }
    }

    public FileChooserField () {
        this(new JTextFieldEx());
    }

    public boolean fUseNativeFileChooser = false;
    protected String fDefaultFolder;
    protected JFileChooser fFileChooser;
    protected FileFilter[] fChoosableFileFilters;
    protected FileFilter fDefaultChoosableFileFilter;
    protected FileDialog fFileDialog;
    protected int fFileSelectionMode = JFileChooser.FILES_ONLY;
    protected String fTitle;

    public void insertUpdate (final DocumentEvent e) {
        fUpdateTimer.restart();
    }

    public void removeUpdate (final DocumentEvent e) {
        fUpdateTimer.restart();
    }

    public void changedUpdate (final DocumentEvent e) {
        fUpdateTimer.restart();
    }

    /**
     * Unlike ButtonField, focus goes to the field even when it is disabled.
     */
    public void requestFocus () {
        if (fField != null) {
            fField.requestFocus();
        } else {
            super.requestFocus();
        }

    }

    public boolean requestFocusInWindow () {
        if (fField != null) {
            return fField.requestFocusInWindow();
        } else {
            return super.requestFocusInWindow();
        }

    }

    /**
     * Prompt text needs a JTextFieldEx field, which the no-argument constructor installs.
     */
    public String getPromptText () {
        return ((JTextFieldEx) fField).getPromptText();
    }

    public void setPromptText (final String aText) {
        ((JTextFieldEx) fField).setPromptText(aText);
    }

    public void setPromptText (final String aText, final int anAlign) {
        ((JTextFieldEx) fField).setPromptText(aText, anAlign);
    }

    /**
     * Fires at most once per burst of edits; the constructor makes it one-shot.
     */
    protected Timer fUpdateTimer = new Timer(1000, this);

    public void removeNotify () {
        // Stopping the timer keeps a pending value event from firing after the field leaves its
        // hierarchy.
        fUpdateTimer.stop();

        super.removeNotify();
    }
}
