package dev.gui.wizard.form;

import dev.gui.JCDialog;
import dev.gui.JScrollPaneEx;
import dev.gui.wizard.WizardDialog;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPaneHeader;
import dev.gui.wizard.form.def.CheckBoxFormComponentDef;
import dev.gui.wizard.form.def.ChoiceFormComponentDef;
import dev.gui.wizard.form.def.FormComponentDef;
import dev.gui.wizard.form.def.TextFieldFormComponentDef;
import dev.util.StringUtils;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.FocusManager;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

/**
 * Form wizard pane that can contain any {@link FormComponent form component}.
 * Names, descriptions and choices of the form components are expanded
 * against the {@link #getVariableContext() variable context} of this pane.
 */
public class FormWizardPane extends WizardPane
{
  /**
   * Holds the form rows; form components add themselves here through getContentPane, not to the
   * pane itself.
   */
  protected JPanel pnlContent = new JPanel();
  /**
   * Empty filler that takes the spare vertical space below the form rows, so the rows stay packed
   * at the top.
   */
  protected JPanel pnlFillY = new JPanel();
  protected JScrollPaneEx scrContent = new JScrollPaneEx(pnlContent);
  
  /**
   * Creates new instance and lays out the scrollable content pane.
   */
  public FormWizardPane()
  {
    super(new GridBagLayout());
    scrContent.setRetainBorder(false);
    // Content width follows the viewport, so only vertical scrolling is offered.
    scrContent.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    // Row 40 keeps the scroller below anything added at lower rows, such as the header the preview
    // puts at row 0. The weights give it all leftover space.
    add(scrContent, new GridBagConstraints(0, 40, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    pnlContent.setLayout(new GridBagLayout());
    // A zero minimum size lets the filler shrink away when the rows need all the height.
    pnlFillY.setMinimumSize(new Dimension(0, 0));
    // The filler sits at row 40 with weighty 1.0. Form rows start at 1, so it stays below them
    // only while they use rows under 40.
    pnlContent.add(pnlFillY, new GridBagConstraints(0, 40, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
  }

  /**
   * Gets pane into which {@link FormComponent components} are placed.
   * 
   * @return content pane
   */
  public JPanel getContentPane()
  {
    return pnlContent;
  }

  @Override
  public boolean canFinish()
  {
    return true;
  }

  @Override
  public int finish()
  {
    // The preview pane overrides this to return 1 once the form is valid.
    checkValid();
    return 0;
  }

  @Override
  public void activate(String aBackPaneName)
  {
    super.activate(aBackPaneName);
    // Focus is requested later on the event queue, so it happens after activation has finished
    // laying out the pane.
    if (!fFormComponents.isEmpty())
    {
      // Place focus on a first active component
      SwingUtilities.invokeLater(new Runnable() 
      {
        public void run()
        {
          // All work is in the condition. It advances the iterator and stops at the first
          // component whose requestFocus returns true. Labels return false and are passed over.
          for(Iterator iterator = fFormComponents.iterator(); iterator.hasNext() && !((FormComponent)iterator.next()).requestFocus(); ) {;}
        }
      });
    }
  }

  /**
   * Checks if all required form components contain values.
   *  
   * @return <code>true</code> value if all required form components 
   *         contain values.
   */
  public boolean checkValid()
  {
    boolean result = true;
    
    Iterator iterator = fFormComponents.iterator();
    // Stops at the first invalid component, so only one error is shown and focus goes to that
    // component.
    while(result && iterator.hasNext())
    {
      FormComponent formComponent = (FormComponent)iterator.next();
      result = formComponent.checkValid();

      if (!result)
      {
        // Falls back to the ID when the definition has no name, so the message still names the
        // field.
        String name = !StringUtils.noValue(formComponent.getFormComponentDef().getName()) ?  expandMacro(formComponent.getFormComponentDef().getName()) : formComponent.getFormComponentDef().getID();
        error("'" + name + "' should be specified."); 
        formComponent.requestFocus();
      }
    }
    
    return result;
  }
  
  /**
   * Creates all form components that are defined by {@link FormComponentDef form
   * component definitions} that was added to this pane.
   */
  public void createFormComponents()
  {
    // Rows start at 1. Each component returns how many rows it used. A list with an Other... field
    // at row 1 uses 2 rows, so the next component starts at row 3.
    int row = 1;
    
    // Calling this again without releaseFormComponents adds a second set of components for the
    // same definitions.
    Iterator iterator = fFormComponentDefs.iterator();
    while(iterator.hasNext())
    {
      FormComponentDef formComponentDef = (FormComponentDef)iterator.next();
      FormComponent formComponent = FormComponentFactory.createFormComponent(formComponentDef);
      row += formComponent.createFormComponents(this, row);
      fFormComponents.add(formComponent); 
    }
  }
  
  /**
   * Deletes all form components that were created using 
   * {@link #createFormComponents()} method call.
   * 
   * @see #createFormComponents()
   */
  public void releaseFormComponents()
  {
    Iterator iterator = fFormComponents.iterator();
    while(iterator.hasNext())
    {
      FormComponent formComponent = (FormComponent)iterator.next();
      formComponent.releaseFormComponents(this);
      // Components are dropped as they are released, leaving the list empty. The definitions stay,
      // so createFormComponents can rebuild the form.
      iterator.remove(); 
    }
  }
  
  // Instance Variables
  protected List fFormComponents = new ArrayList();
  
  // Instance Variables
  protected List fFormComponentDefs = new ArrayList();
  
  /**
   * Adds collection of {@link FormComponentDef form component definition} that
   * will be used in {@link #createFormComponents()} method call.
   * 
   * @param aFormComponentDefs - list of {@link FormComponentDef form component definition}
   */
  public void addFormComponentDefs(List aFormComponentDefs)
  {
    // Definitions are appended, not replaced, and take effect only on the next
    // createFormComponents.
    fFormComponentDefs.addAll(aFormComponentDefs);
  }
  
  /**
   * Adds {@link FormComponentDef form component definition} that
   * will be used in {@link #createFormComponents()} method call.
   * 
   * @param aFormComponentDef - {@link FormComponentDef form component definition}
   */
  public void addFormComponentDef(FormComponentDef aFormComponentDef)
  {
    fFormComponentDefs.add(aFormComponentDef);
  }
  
  /**
   * Removes {@link FormComponentDef form component definition} that will no 
   * longer be used during {@link #createFormComponents()} method call.
   * 
   * @param aFormComponentDef - {@link FormComponentDef form component definition}
   */
  public void removeFormComponentDef(FormComponentDef aFormComponentDef)
  {
    fFormComponentDefs.remove(aFormComponentDef);
  }
  
  /** 
   * Removes all {@link FormComponentDef form component definitions}. The 
   * {@link FormComponent form components} that were created based on 
   * {@link FormComponentDef form component definitions} will be destroyed.
   * @see #releaseFormComponents()
   */
  public void removeAllFormComponentDefs()
  {
    // Components are released first, while the component list still refers to them.
    releaseFormComponents();
    fFormComponentDefs.clear();
  }
  
  /**
   * Gets collection with values of all fields that has value in the map.
   * The map has form component ID as a key and string representation of a form
   * component value as a value. The method should be called after the wizard
   * is finished and before it was disposed. 
   * 
   * @return collection of form component values
   * @see #setValues(Map)
   */
  public Map getValues()
  {
    Map result = new HashMap();
    
    Iterator iterator = fFormComponents.iterator();
    while(iterator.hasNext())
    {
      FormComponent formComponent = (FormComponent)iterator.next();
      // Components without an ID are left out. A present key may still map to null, since labels
      // and lists without a selection return null.
      if (formComponent.getFormComponentDef().getID() != null)
        result.put(formComponent.getFormComponentDef().getID(), formComponent.getValue());
    }
    
    return result;
  }

  /**
   * Sets form components values from the same format as {@link #getValues()}
   * method returns value.
   * 
   * @param aValues - form component values.
   * @see #getValues()
   */
  public void setValues(Map aValues)
  {
    Iterator iterator = fFormComponents.iterator();
    while(iterator.hasNext())
    {
      FormComponent formComponent = (FormComponent)iterator.next();
      // A component whose ID is missing from the map gets null, which clears a list's selection.
      // The map itself must not be null while components exist.
      formComponent.setValue((String)aValues.get(formComponent.getFormComponentDef().getID()));
    }
  }

  /**
   * Gets map of {@link #expandMacro(String) user variables} that are used in this wizard.
   * @return map with user variables (key is a variable name and value is a variable value)
   */
  public Map getVariableContext()
  {
    return fVariableContext;
  }

  /**
   * Sets map of {@link #expandMacro(String) user variables} that are used in this wizard.
   * @param aVariableContext - map with user variables (key is a variable name and value is a variable value)
   */
  public void setVariableContext(Map aVariableContext)
  {
    fVariableContext = aVariableContext;
  }

  // Instance Variables
  protected Map fVariableContext = new HashMap();
  
  /**
   * Expands macro using {@link #getVariableContext() macro value map}.
   * 
   * @param aMacro - macro to expand
   * @return expanded macro
   * @see #getVariableContext() 
   */
  public String expandMacro(String aMacro)
  {
    // Null passes through unexpanded.
    return aMacro != null ? StringUtils.expandMacro(aMacro, getVariableContext()) : null;
  }
  
  /**
   * Expands macro using {@link #getVariableContext() macro value map}.
   * 
   * @param aMacro - macro to expand. It is array of strings where each string 
   *                 contains an id with a value delimited by '=' sign.
   *                 Only the value part is expanded when the id is present
   * @return array of expanded macro
   * @see #getVariableContext() 
   */
  public String[] expandMacro(String[] aMacro)
  {
    String[] result = aMacro != null ? new String[aMacro.length] : null;
    
    if (result != null)
    {
      for(int i=0; i < result.length; i++)
      {
        // split drops trailing empty strings, so "id=" yields one part and is expanded whole as
        // "id". For "id1=1" only "1" is expanded and "id1=" is kept. An entry without '=' is
        // expanded whole.
        String[] parts = aMacro[i].split("=");
        if (parts.length == 2)
          result[i] = parts[0] + "=" + expandMacro(parts[1]);
        else
          result[i] = expandMacro(parts[0]);
      }
    }
    
    return result;
  }

  @Override
  public Dimension getPreferredSize()
  {
    Dimension result = super.getPreferredSize();
    
    // -1 means no override and keeps the layout's width. The height is always the layout's.
    if (fPreferredWidth != -1)
      result.width = fPreferredWidth;
    
    return result;
  }

  /**
   * Gets preferred width of this wizard pane.
   * @return preferred width of this wizard pane
   */
  public int getPreferredWidth()
  {
    return fPreferredWidth;
  }

  /**
   * Sets preferred width of this wizard pane.
   * @param aPreferredWidth - preferred width of this wizard pane
   */
  public void setPreferredWidth(int aPreferredWidth)
  {
    fPreferredWidth = aPreferredWidth;
  }
  
  // Instance Variables
  protected int fPreferredWidth = -1;

  @Override
  public void propertyChange(PropertyChangeEvent evt)
  {
    String propertyName = evt.getPropertyName();
    // The keyboard focus manager reports focus changes in every window, so ensureComponentVisible
    // filters the component.
    if ("focusOwner".equals(propertyName) ||
        "permanentFocusOwner".equals(propertyName))
      ensureComponentVisible((Component)evt.getNewValue());
  }
  
  /**
   * Checks if specified component is visible and if not the method scrolls
   * the visible window to make the component visible.
   * 
   * @param aFocusOwner - component that should be visible
   */
  protected void ensureComponentVisible(Component aFocusOwner)
  {
    // A null focus owner has no ancestor, so loss of focus is ignored. Only components inside a
    // FormWizardPane are scrolled to.
    if (SwingUtilities.getAncestorOfClass(FormWizardPane.class, aFocusOwner) != null)
    {
      // getBounds is in the parent's coordinates, hence the conversion from the parent into the
      // viewport.
      scrContent.getViewport().scrollRectToVisible(SwingUtilities.convertRectangle(aFocusOwner.getParent(), aFocusOwner.getBounds(), scrContent.getViewport()));
    }
  }
  
  // Instance Variables
  protected boolean fNeedAddPropertyChangeListener = true;

  @Override
  public void addNotify()
  {
    super.addNotify();

    // The flag keeps repeated addNotify calls from registering this pane more than once.
    if (fNeedAddPropertyChangeListener)
      FocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener(this);
    fNeedAddPropertyChangeListener = false;
  }

  @Override
  public void removeNotify()
  {
    // Unregisters on removal so the global focus manager no longer refers to this pane. The flag
    // lets a later addNotify register it again.
    FocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener(this);
    fNeedAddPropertyChangeListener = true;
    
    super.removeNotify();
  }

  /**
   * Shows preview of wizard with specific name, description and defined content
   * ({@link FormComponentDef form component definition}).
   * 
   * @param anOwner - component that will be used to locate owning frame or dialog
   * @param aTitle - title of the dialog
   * @param aName - name of form content. {@link #expandMacro(String) Macro substitution} is supported for this property.
   * @param aDescription - description of form content. {@link #expandMacro(String) Macro substitution} is supported for this property.
   * @param aFormComponentDefs - definition of components that will form the content of the form
   * @param aVariableContext - variable context to {@link #setVariableContext(Map) set}
   */
  public static void showWizardPreview(Component anOwner, String aTitle, String aName, String aDescription, List aFormComponentDefs, Map aVariableContext)
  {
    showWizardPreview(anOwner, aTitle, aName, aDescription, null, aFormComponentDefs, aVariableContext);
  }

  /**
   * Shows preview of wizard with specific name, description, icon and defined content
   * ({@link FormComponentDef form component definition}).
   * 
   * @param anOwner - component that will be used to locate owning frame or dialog
   * @param aTitle - title of the dialog
   * @param aName - name of form content. {@link #expandMacro(String) Macro substitution} is supported for this property.
   * @param aDescription - description of form content. {@link #expandMacro(String) Macro substitution} is supported for this property.
   * @param aWizardIcon - icon to use for wizard. If this value is <code>null</code> then default wizard icon will be used
   * @param aFormComponentDefs - definition of components that will form the content of the form
   * @param aVariableContext - variable context to {@link #setVariableContext(Map) set}
   */
  public static void showWizardPreview(Component anOwner, String aTitle, String aName, String aDescription, Icon aWizardIcon, List aFormComponentDefs, Map aVariableContext)
  {
    // getWindowAncestor looks only at parents. A top-level window passed as owner yields null, and
    // the dialog is then created without an owner.
    Window w = SwingUtilities.getWindowAncestor(anOwner);
    WizardDialog wizardDialog = w instanceof Frame ? new WizardDialog((Frame)w) : 
                                w instanceof Dialog ? new WizardDialog((Dialog)w) :
                                                      new WizardDialog();
    // The dialog is disposed in finally, even if building the pane or running the dialog throws.
    try
    {
      wizardDialog.setTitle(aTitle);
      if (aWizardIcon != null)
        wizardDialog.setWizardIcon(aWizardIcon);
      FormWizardPane pane = new FormWizardPane()
      {
        @Override
        public int finish()
        {
          int result = 0;
          
          // Values are shown and 1 is returned only when every required field has a value.
          // Otherwise checkValid has already reported the first missing one.
          if (checkValid())
          {
            Map values = getValues();
            StringBuffer strValues = new StringBuffer("<html><b><font color=\"rgb(51, 0, 153)\">Form Values:</font><br></b><table>");
            for(Object key : values.keySet())
            {
              Object value = values.get(key);
              strValues.append("<tr><td><b>");
              strValues.append(key);
              strValues.append(":</b> </td><td>");
              // Null values, such as from labels or an empty list, appear as empty cells.
              strValues.append(value != null ? value : "");
              strValues.append("</td></tr>");
            }
            strValues.append("</table></html>");
            JCDialog.message(this, strValues.toString());
            result = 1;
          }
          
          return result;
        }
      };
      // The context must be set before the header texts and the form components are expanded
      // below.
      pane.setVariableContext(aVariableContext);
      
      pane.setName("preview");
      WizardPaneHeader header = new WizardPaneHeader();
      header.setNameText(pane.expandMacro(aName));
      header.setDescriptionText(pane.expandMacro(aDescription));
      // Row 0 puts the header above the content scroller, which sits at row 40.
      pane.add(header, new GridBagConstraints(0, 0, 11, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      pane.setPreferredSize(new Dimension(350, 300));

      // Definitions must be added before createFormComponents, which builds only from those
      // already present.
      pane.addFormComponentDefs(aFormComponentDefs);
      pane.createFormComponents();
      
      wizardDialog.addWizardPane(pane);
      wizardDialog.setActiveWizardPane(pane);
      wizardDialog.executeModal();
    }
    finally
    {
      wizardDialog.dispose();
    }
  }

  /**
   * Test of this component.
   * @param args - arguments ignored.
   */
  public static void main(String[] args)
  {
    List list = new ArrayList();
    // The default "id2;id1" preselects two entries.
    list.add(new ChoiceFormComponentDef(ChoiceFormComponentDef.TYPE_CHECK_BOXES, "_list", "List", "", new String[] {"id1=1", "id2=2", "id3=3"}, "id2;id1", true));
    list.add(new TextFieldFormComponentDef("_name", "Name", "", null, true, "(###)"));
    list.add(new CheckBoxFormComponentDef("_contact_me", "Contact me a", "a", true));
    list.add(new TextFieldFormComponentDef("_descr", "Description", "", null, false));
    list.add(new TextFieldFormComponentDef("_descr1", "Description1", "", null, false));
    list.add(new TextFieldFormComponentDef("_descr2", "Description2", "", null, false));
    list.add(new TextFieldFormComponentDef("_descr3", "Description3", "", null, false));
    list.add(new TextFieldFormComponentDef("_descr4", "Description4", "", null, false));
    list.add(new TextFieldFormComponentDef("_descr5", "Description5", "", null, false));
    list.add(new TextFieldFormComponentDef("_descr6", "Description6", "", null, false));
    list.add(new TextFieldFormComponentDef("_descr7", "Description7", "", null, false));
    list.add(new TextFieldFormComponentDef("_descr8", "Description8", "", null, false));
    list.add(new TextFieldFormComponentDef("_descr9", "Description9", "", null, false));
    // The JFrame has no parent window, so the preview dialog is created without an owner.
    showWizardPreview(new JFrame(), "Custom Form Preview", "Test", "Test", list, null);
    System.exit(0);
  }
}
