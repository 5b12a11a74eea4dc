/*
 * Shows a header above a vertical list of operations, where each Operation is a small observable
 * model and each OperationPane is the row that draws it. addOperation links the two: it stores the
 * row in fOperationsMap, keeps the order in fOperations, adds the row to pnlOperations at the same
 * index and registers the pane as the operation's listener. Any later setter call on an Operation
 * fires a property change, and propertyChange then redraws the matching row on the Swing event
 * thread. activate calls start, which resets every operation to READY. cancel asks for
 * confirmation and then leaves the actual stopping to the subclass's stop.
 */
package dev.gui.wizard;

import dev.gui.FlowLayoutEx;
import dev.gui.LafColor;
import dev.gui.ResourceUtils;
import dev.util.StringUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * Base class for <code>WizardPane</code>s which require the capability for displaying
 * progress with the Wizard Operation.  Panel provides a title and a set of operations in a container.
 * The operations can be added any time to the container and are
 * tracked as the state of the operation changes.   An operation is represented by <code>OperationPane</code>
 * on the screen.
 */
public abstract class ProgressWizardPane extends WizardPane {

  static ResourceBundle res = ResourceBundle.getBundle("dev.gui.wizard.res.Res");
  protected WizardPaneHeader pnlWizardHeader = new WizardPaneHeader();
  protected JPanel pnlOperations = new JPanel();

  /**
   * Set up in jbInit to stack rows vertically and keep their widths; the arguments here give left
   * alignment and gaps of 0 and 5.
   */
  protected FlowLayoutEx fOperationsLayout = new FlowLayoutEx(FlowLayoutEx.LEFT, 0, 5);
  /**
   * Zero-size filler placed in the last grid row with all the vertical weight, so the header and
   * the operation rows stay at the top.
   */
  protected JPanel pnlFill = new JPanel();

  /**
  * @inheritDoc
  */
  public boolean canFinish() {
    // Progress panes never finish, go back or go forward by default; only cancel is enabled, and
    // subclasses override these to allow more.
    return false;
  }

  /**
   * @inheritDoc
   */
  public int finish() {
    return 0;
  }

  /**
   * @inheritDoc
   */
  public boolean canBack() {
    return false;
  }

  /**
   * @inheritDoc
   */
  public boolean canNext() {
    return false;
  }

  /**
   * @inheritDoc
   */
  public boolean canCancel() {
    return true;
  }

  /**
   * Localized confirmation text for cancelling; a subclass can return null to cancel without
   * asking.
   */
  protected String getCancelPrompt() {
    return res.getString("Cancel_Prompt");
  }

  public boolean cancel() {
    String prompt = getCancelPrompt();
    // With a null prompt the cancel goes ahead at once; otherwise it goes ahead only if the user
    // answers YES.
    boolean result = prompt != null ? WizardDialog.prompt(this, prompt) == JOptionPane.YES_OPTION : true;
    if (result) {
      // The cancel succeeds only when stop returns true, so a subclass can refuse to stop.
      result = stop();
    }
    return result;
  }

  public void activate(String aBackPaneName) {
    super.activate(aBackPaneName);
    // Runs after the base activation, so each time the pane is shown its operations start again
    // from READY.
    start();
  }

  public boolean start() {
    // Only operations whose status actually changes fire an event and get their rows redrawn.
    setOperationStatus(Operation.STATUS_READY);
    return true;
  }

  public abstract boolean stop();

  public List getOperations() {
    // Read-only view; changes must go through addOperation and removeOperation so the map, the
    // list and the panel stay in step.
    return Collections.unmodifiableList(fOperations);
  }

  /**
   * Maps each Operation to its row; Operation does not override equals, so keys match by identity.
   */
  protected HashMap fOperationsMap = new HashMap();
  /**
   * Display order; index i here matches child i of pnlOperations.
   */
  protected List fOperations = new ArrayList();

  /**
   * anIndex must lie between 0 and the current number of operations. The row starts with the
   * operation's own visibility and is then filled by updateLabel.
   */
  public void addOperation(Operation anOperation, int anIndex) {
    OperationPane label = new OperationPane();
    label.setVisible(anOperation.isVisible());
    fOperationsMap.put(anOperation, label);
    anOperation.addPropertyChangeListener(this);
    fOperationsMap.put(anOperation, label);
    fOperations.add(anIndex, anOperation);
    pnlOperations.add(label, anIndex);
    updateLabel(anOperation);
  }


  /**
   * Copies the operation's name, icon, status text, description and message into its row; used on
   * add and on every change except visibility.
   */
  protected void updateLabel(Operation anOperation){
    getLabel(anOperation).setOperation(anOperation);
  }

  /**
   * Appends at the end; with three operations registered the new one goes to index 3.
   */
  public void addOperation(Operation anOperation) {
    addOperation(anOperation, fOperations.size());
  }

  public void removeOperation(Operation anOperation) {
    // An operation that was never added is ignored.
    if (fOperationsMap.containsKey(anOperation)) {
      OperationPane label = (OperationPane) fOperationsMap.remove(anOperation);
      fOperations.remove(anOperation);
      anOperation.removePropertyChangeListener(this);
      pnlOperations.remove(label);
    }
  }

  /**
   * Returns null for an operation that is not registered.
   */
  public OperationPane getLabel(Operation anOperation) {
    return (OperationPane) fOperationsMap.get(anOperation);
  }

  public void propertyChange(final java.beans.PropertyChangeEvent evt) {
    super.propertyChange(evt);

    // Operation setters may be called from worker threads, while Swing components must only be
    // touched on the event thread. So the update runs right away on that thread, and from any
    // other thread it is queued with invokeLater.
    if ((evt.getSource()) instanceof Operation) {
      final Operation operation = (Operation) evt.getSource();
      if (SwingUtilities.isEventDispatchThread()) {
        if (evt.getPropertyName().equals("visible")) {
          // Boolean.TRUE.equals treats a null new value as hidden; revalidate is needed because
          // showing or hiding a row changes the layout.
          getLabel(operation).setVisible(Boolean.TRUE.equals(evt.getNewValue()));
          pnlOperations.revalidate();
        } else {
          updateLabel(operation);
          pnlOperations.revalidate();
        }
      } else {
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            if (evt.getPropertyName().equals("visible")) {
              getLabel(operation).setVisible(Boolean.TRUE.equals(evt.getNewValue()));

              pnlOperations.revalidate();
            } else {
              updateLabel(operation);

              pnlOperations.revalidate();
            }

          }
        });
      }
    }
  }

  /**
   * Sets each registered operation in list order; each one that changes fires its own event.
   */
  public void setOperationStatus(int aStatus) {
    Iterator iterator = fOperations.iterator();
    while (iterator.hasNext()) {
      Operation operation = (Operation) iterator.next();
      operation.setStatus(aStatus);
    }
  }

  /**
   * Loaded once when the class is initialised and shared by every row.
   */
  public final static ImageIcon ICON_READY = ResourceUtils.loadImageIcon(ProgressWizardPane.class, "res/ready.png");
  public final static ImageIcon ICON_COMPLETED = ResourceUtils.loadImageIcon(ProgressWizardPane.class, "res/completed.png");
  public final static ImageIcon ICON_FAILED = ResourceUtils.loadImageIcon(ProgressWizardPane.class, "res/failed.png");
  public final static ImageIcon ICON_IN_PROGRESS = ResourceUtils.loadImageIcon(ProgressWizardPane.class, "res/throbber.gif");

  /**
   * Maps a status code to its icon; an unknown code gives null, which clears the row's icon. The
   * cast holds because all four constants are ImageIcons.
   */
  protected static ImageIcon getOperationStatusIcon(int aStatus) {
    Icon result = null;
    switch (aStatus) {
      case Operation.STATUS_READY:
        result = ProgressWizardPane.ICON_READY;
        break;
      case Operation.STATUS_IN_PROGRESS:
        result = ProgressWizardPane.ICON_IN_PROGRESS;
        break;
      case Operation.STATUS_COMPLETED:
        result = ProgressWizardPane.ICON_COMPLETED;
        break;
      case Operation.STATUS_FAILED:
        result = ProgressWizardPane.ICON_FAILED;
        break;
    }
    return (ImageIcon) result;
  }

  /**
   * Fixed English words for the four status codes; any other code gives null.
   */
  protected String getOperationStatusText(int aStatus) {
    String result = null;
    switch (aStatus) {
      case Operation.STATUS_READY:
        result = "READY";
        break;
      case Operation.STATUS_IN_PROGRESS:
        result = "RUNNING...";
        break;
      case Operation.STATUS_COMPLETED:
        result = "COMPLETED";
        break;
      case Operation.STATUS_FAILED:
        result = "FAILED";
        break;
    }
    return result;
  }

  /**
   * One row per operation. Its first line has the name with the status icon and the bracketed
   * status text; below it is a boxed message that spans both columns and is shown only when there
   * is a message.
   */
  public static class OperationPane extends JPanel {
    public OperationPane() {
      super();
      try {
        jbInit();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    private void jbInit() throws Exception {
      this.setLayout(gridBagLayout1);
      lblMessage.setVisible(false);
      // The border and background colors are derived from the look-and-feel's label background, so
      // the message box follows the current theme.
      lblMessage.setBorder(new CompoundBorder(new LineBorder(new LafColor("Label.background", -0.8f)), new EmptyBorder(1, 2, 1, 2)));
      lblMessage.setOpaque(true);
      lblMessage.setVerticalAlignment(SwingConstants.TOP);
      lblMessage.setBackground(new LafColor("Label.background", 0.95f));
      this.add(lblStatus, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
          , GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      this.add(lblStatusText, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
          , GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
      this.add(lblMessage, new GridBagConstraints(0, 1, 2, 1, 0.1, 0.0
          , GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
    }

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel lblStatus = new JLabel();
    JLabel lblStatusText = new JLabel();
    JLabel lblMessage = new JLabel() {
      public Dimension getPreferredSize() {
        Dimension result = super.getPreferredSize();
        // Caps the height at 64 pixels so a long message cannot make the row grow; for example, a
        // preferred height of 120 becomes 64, and 40 stays 40.
        result.height = Math.min(result.height, 64);
        return result;
      }

      public Dimension getMinimumSize() {
        Dimension result = super.getMinimumSize();
        result.height = Math.min(result.height, 64);
        return result;
      }
    };

    protected Operation fOperation;

    /**
     * A null operation is stored, but the row keeps whatever it showed before.
     */
    public void setOperation(Operation anOperation) {
      fOperation = anOperation;
      if (fOperation != null) {
        setStatus(anOperation.getName());
        setStatusIcon(getOperationStatusIcon(anOperation.getStatus()));
        setStatusText(anOperation.getStatusText());
        setDescription(anOperation.getDescription());
        setMessage(anOperation.getMessage());
        // Text color follows the status; any other status code leaves the previous color.
        switch (fOperation.getStatus()) {
          case Operation.STATUS_READY:
          case Operation.STATUS_COMPLETED:
            lblStatusText.setForeground(UIManager.getColor("Label.foreground"));
            break;
          case Operation.STATUS_IN_PROGRESS:
            lblStatusText.setForeground(Color.DARK_GRAY);
            break;
          case Operation.STATUS_FAILED:
            lblStatusText.setForeground(Color.RED);
            break;
        }
      }
    }

    public String getStatus() {
      return lblStatus.getText();
    }

    public void setStatus(String aStatus) {
      lblStatus.setText(aStatus);
    }

    public Icon getStatusIcon() {
      return lblStatus.getIcon();
    }

    public void setStatusIcon(Icon anIcon) {
      lblStatus.setIcon(anIcon);
    }

    public String getStatusText() {
      return lblStatusText.getText();
    }

    public void setStatusText(String aStatusText) {
      // For example "50%" is shown as "[50%]", and a value that StringUtils.noValue rejects clears
      // the text. The tooltip keeps the raw value, while getStatusText returns the bracketed form.
      lblStatusText.setText(!StringUtils.noValue(aStatusText) ? "[" + aStatusText + "]" : null);
      lblStatusText.setToolTipText(aStatusText);
    }

    public String getDescription() {
      // The description has no label of its own; it is kept as the tooltip of the name label.
      return lblStatus.getToolTipText();
    }

    public void setDescription(String aDescription) {
      lblStatus.setToolTipText(aDescription);
    }

    public String getMessage() {
      return lblMessage.getText();
    }

    public void setMessage(String aMessage) {
      lblMessage.setText(aMessage);
      lblMessage.setVisible(!StringUtils.noValue(aMessage));
    }
  }

  /**
   * Observable model of one step. Each setter stores the value and fires a change event only when
   * the new value differs from the old one, and the event names it uses are the PROPERTY
   * constants.
   */
  public static class Operation {
    public static final String PROPERTY_STATUS = "status";
    public static final String PROPERTY_NAME = "name";
    public static final String PROPERTY_DESCRIPTION = "description";
    public static final String PROPERTY_STATUS_TEXT = "statusText";
    public static final String PROPERTY_VISIBLE = "visible";
    public static final String PROPERTY_MESSAGE = "message";

    public static final int STATUS_READY = 1;
    public static final int STATUS_IN_PROGRESS = 2;
    public static final int STATUS_COMPLETED = 3;
    public static final int STATUS_FAILED = 4;

    protected PropertyChangeSupport fPropertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * Protected, so only the enclosing pane, subclasses and classes in this package can register
     * listeners, while any caller can remove one.
     */
    protected synchronized void addPropertyChangeListener(PropertyChangeListener l) {
      fPropertyChangeSupport.addPropertyChangeListener(l);
    }

    public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
      fPropertyChangeSupport.removePropertyChangeListener(listener);
    }

    public Operation() {
    }

    public Operation(String aName, String aDescription) {
      fName = aName;
      fDescription = aDescription;
    }

    public String getDescription() {
      return fDescription;
    }

    public void setDescription(String aDescription) {
      if (!StringUtils.equals(fDescription, aDescription)) {
        String oldValue = fDescription;
        fDescription = aDescription;
        fPropertyChangeSupport.firePropertyChange(PROPERTY_DESCRIPTION, oldValue, fDescription);
      }
    }

    public String getMessage() {
      return fMessage;
    }

    public void setMessage(String aMessage) {
      if (!StringUtils.equals(fMessage, aMessage)) {
        String oldValue = fMessage;
        fMessage = aMessage;
        fPropertyChangeSupport.firePropertyChange(PROPERTY_MESSAGE, oldValue, fMessage);
      }
    }

    public String getName() {
      return fName;
    }

    public void setName(String aName) {
      if (!StringUtils.equals(fName, aName)) {
        String oldValue = fName;
        fName = aName;
        fPropertyChangeSupport.firePropertyChange(PROPERTY_NAME, oldValue, fName);
      }
    }

    public int getStatus() {
      return fStatus;
    }

    public void setStatus(int aStatus) {
      if (fStatus != aStatus) {
        int oldValue = fStatus;
        fStatus = aStatus;
        // The int overload boxes both values; PropertyChangeSupport also skips firing when they
        // are equal.
        fPropertyChangeSupport.firePropertyChange(PROPERTY_STATUS, oldValue, fStatus);
      }
    }

    public String getStatusText() {
      return fStatusText;
    }

    public void setStatusText(String aStatusText) {
      if (!StringUtils.equals(fStatusText, aStatusText)) {
        String oldValue = fStatusText;
        fStatusText = aStatusText;
        fPropertyChangeSupport.firePropertyChange(PROPERTY_STATUS_TEXT, oldValue, fStatusText);
      }

    }

    /**
     * New operations start as READY and visible.
     */
    protected int fStatus = Operation.STATUS_READY;
    protected String fName;
    protected String fDescription;
    protected String fStatusText;
    protected boolean fVisible = true;

    public boolean isVisible() {
      return fVisible;
    }

    public void setVisible(boolean aVisible) {
      if (fVisible != aVisible) {
        fVisible = aVisible;
        // The old value is derived as the negation of the field because the field has just been
        // flipped.
        fPropertyChangeSupport.firePropertyChange(PROPERTY_VISIBLE, !fVisible, fVisible);
      }

    }

    protected String fMessage;
  }


  public ProgressWizardPane() {
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(new GridBagLayout());
    // Rows are stacked vertically and keep their widths rather than being stretched.
    fOperationsLayout.setOrientation(FlowLayoutEx.ORIENTATION_VERTICAL);
    fOperationsLayout.setRetainComponentsWidth(true);
    pnlOperations.setLayout(fOperationsLayout);
    pnlFill.setMinimumSize(new Dimension(0, 0));
    pnlFill.setPreferredSize(new Dimension(0, 0));
    // Grid rows: header at 0, operations at 1 and the filler at 2; only the filler has vertical
    // weight.
    this.add(pnlWizardHeader, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    this.add(pnlOperations, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));
    this.add(pnlFill, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
  }

}
