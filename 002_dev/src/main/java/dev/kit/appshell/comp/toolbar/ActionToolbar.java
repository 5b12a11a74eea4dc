/*
 * Builds a row of controls for an ActionGroup inside an ActionToolbarHost. setActionGroup hooks
 * listeners into the group and its non-popup sub-groups, then rebuild clears the panel, walks the
 * actions recursively into buttons, separators and provider components, sets joined border styles
 * on runs of adjacent buttons, and re-lays out the host's container. scheduleBuild defers a
 * rebuild to the event thread and merges repeated requests through fBuildScheduled, which
 * ToolbarBuildTask clears. Removing children unbinds their buttons from their actions first.
 */
package dev.kit.appshell.comp.toolbar;

import dev.gui.ColorUtils;
import dev.gui.FlowLayoutEx;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.actions.ActionsListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class ActionToolbar extends JPanel
{

    /**
     * Passed to every ActionButton this toolbar creates; it stays -1 unless a constructor supplies
     * a height.
     */
    protected int fFixedButtonHeight = -1;
    protected ActionToolbarHost fActionToolbarHost;
    protected FlowLayoutEx fLayout;
    protected ActionGroup fActionGroup;
    /**
     * True from scheduleBuild until the queued ToolbarBuildTask finishes, so several requests
     * before it runs cause only one rebuild.
     */
    protected boolean fBuildScheduled = false;
    /**
     * Each toolbar creates its own listeners and attaches them in setActionGroup; they must be
     * removed from the same group objects before the group is replaced.
     */
    protected PropertyChangeListener fActionPropertyChangeListener = new ActionToolbarVisibilityListener(this);
    protected ActionsListener fActionGroupListener = new ActionToolbarGroupListener(this);
    ActionToolbarSeparator fActionToolbarSeparator;
    static final long serialVersionUID = -4534226555593243756L;
    private static final String stringTable[];
    /**
     * One shared instance, so every toolbar's updateUI installs the same border object.
     */
    static final ToolbarBorder border;

    public ActionToolbarHost getHost()
    {
        return fActionToolbarHost;
    }

    public ActionToolbar(ActionToolbarHost host, int fixedButtonHeight)
    {
        // The layout asks the toolbar through getOrientation, which resolves to getButtonHeight
        // and so to the host's getOrientation.
        fLayout = new FlowLayoutEx(0, 0, 0) {

            public int getOrientation()
            {
                return ActionToolbar.this.getButtonHeight();
            }

            static final long serialVersionUID = -5078399934016267382L;
        }
;
        // Created before the updateUI call below; JPanel's own constructor has already called
        // updateUI while this field was still null.
        fActionToolbarSeparator = new ActionToolbarSeparator(this);
        fActionToolbarHost = host;
        fFixedButtonHeight = fixedButtonHeight;
        setLayout(fLayout);
        setOpaque(false);
        fActionToolbarSeparator.updateUI();
    }

    public ActionToolbar(ActionToolbarHost host, ActionGroup actions)
    {
        this(host, actions, -1);
    }

    public ActionToolbar(ActionToolbarHost host, ActionGroup actions, int fixedButtonHeight)
    {
        this(host, fixedButtonHeight);
        setActionGroup(actions);
    }

    /**
     * Delegates straight to the host, so it keeps no value of its own and needs a non-null host.
     */
    public int getButtonHeight()
    {
        return fActionToolbarHost.getOrientation();
    }

    /**
     * Assumes any parent is an ActionToolbarHost; with no parent it reports true.
     */
    public boolean isEnabledInHost()
    {
        if(getParent() != null)
            return ((ActionToolbarHost)getParent()).isShowBumps();
        else
            return true;
    }

    protected void paintComponent(Graphics g)
    {
        // Custom painting applies only when the host style is 2, and it needs the parent to be an
        // ActionToolbarHost.
        if(((ActionToolbarHost)getParent()).getStyle() == 2)
        {
            Graphics2D g2d = (Graphics2D)g;
            g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            Paint paint = g2d.getPaint();
            Rectangle bounds = getBounds();
            Color color = UIManager.getColor(stringTable[1]);
            // The gradient uses the UI default color looked up through the string table and is
            // sized to the toolbar's bounds.
            g2d.setPaint(ColorUtils.createGradientPaint(color, bounds.getSize()));
            // Rounded rectangle with 8-pixel arcs, inset one pixel at the left, right and bottom;
            // e.g. a 100x28 toolbar fills a 98x27 shape starting at (1,0).
            g2d.fillRoundRect(1, 0, bounds.width - 2, bounds.height - 1, 8, 8);
            // The outline uses the same color darkened by a factor of 0.9.
            g2d.setColor(ColorUtils.darker(color, 0.90000000000000002D));
            g2d.drawRoundRect(1, 0, bounds.width - 2, bounds.height - 1, 8, 8);
            // Restores the caller's paint so later painting is unaffected.
            g2d.setPaint(paint);
            if(ActionToolbarHost.guard == 0)
                return;
        }
        super.paintComponent(g);
    }

    public Dimension getPreferredSize()
    {
        Dimension size = super.getPreferredSize();
        // An empty toolbar still reserves a row 26 pixels high plus its vertical insets, e.g. 30
        // with insets of 2 at top and bottom, so it does not shrink to zero height.
        if(getComponentCount() == 0)
        {
            Insets insets = getInsets();
            size.height = 26 + insets.top + insets.bottom;
        }
        return size;
    }

    public void updateUI()
    {
        super.updateUI();
        setBorder(border);
        // The null check is needed because JPanel's constructor calls updateUI before field
        // initializers and this class's constructor body have run.
        if(fActionToolbarSeparator != null)
            fActionToolbarSeparator.updateUI();
    }

    public void setActionGroup(ActionGroup actionGroup)
    {
        int guard = ActionToolbarHost.guard;
        // The old group is detached first; only its direct sub-groups that are not popups received
        // the group listener, so only those are undone.
        if(fActionGroup != null)
        {
            fActionGroup.removePropertyChangeListener(fActionPropertyChangeListener);
            fActionGroup.removeListener(fActionGroupListener);
            int size = 0;
            do
            {
                if(size >= fActionGroup.getActions().size())
                    break;
                Action action = (Action)fActionGroup.getActions().get(size);
                if(action instanceof ActionGroup)
                {
                    ActionGroup group = (ActionGroup)action;
                    if(!group.isPopup())
                        group.removeListener(fActionGroupListener);
                }
                size++;
            } while(guard == 0);
        }
        fActionGroup = actionGroup;
        if(fActionGroup != null)
        {
            fActionGroup.addPropertyChangeListener(fActionPropertyChangeListener);
            fActionGroup.addListener(fActionGroupListener);
            int size = 0;
            do
            {
                if(size >= fActionGroup.getActions().size())
                    break;
                Action action = (Action)fActionGroup.getActions().get(size);
                if(action instanceof ActionGroup)
                {
                    ActionGroup group = (ActionGroup)action;
                    // Popup sub-groups get no listener because they show as one button; non-popup
                    // ones are inlined, so their changes must also trigger a rebuild.
                    if(!group.isPopup())
                        group.addListener(fActionGroupListener);
                }
                size++;
            } while(guard == 0);
        }
        // Rebuilds at once rather than through scheduleBuild, so the toolbar is filled when this
        // returns; a null group leaves it empty.
        rebuild();
    }

    protected void scheduleBuild()
    {
        // Skips queuing when a build is already pending; the flag stays set until
        // ToolbarBuildTask's finally block clears it.
        if(!fBuildScheduled)
        {
            fBuildScheduled = true;
            SwingUtilities.invokeLater(new ToolbarBuildTask(this));
        }
    }

    /**
     * Recursive walk: plain actions become buttons, popup groups become one button, and other
     * groups are flattened in place with a separator before them unless they are the first entry.
     * Example: [A, G(B, C), D] with G not a popup gives A, separator, B, C, D; with G first, no
     * separator.
     */
    protected void addActions(ActionGroup actionGroup)
    {
        int guard = ActionToolbarHost.guard;
        int size = 0;
        do
        {
            // A null group adds nothing, which is how an empty toolbar is rebuilt.
            if(actionGroup == null || size >= actionGroup.getActions().size())
                break;
            Action action = (Action)actionGroup.getActions().get(size);
            if(action instanceof ActionGroup)
            {
                ActionGroup group = (ActionGroup)action;
                nested:
                {
                    // popup groups get a single button, other groups are inlined
                    if(group.isPopup())
                    {
                        addAction(action);
                        if(guard == 0)
                            break nested;
                    }
                    if(size > 0)
                        addSeparator();
                    addActions(group);
                }
                if(guard != 0)
                    addAction(action);
            }
            else
            {
                addAction(action);
            }
            size++;
        } while(guard == 0);
    }

    protected void addSeparator()
    {
        // A new separator for each gap; it is not an ActionButton, so it breaks the runs that
        // updateButtonBorders joins.
        add(new ActionToolbarSeparator(this));
    }

    protected void addAction(Action action)
    {
        // An action can carry its own component under this key; if that value is an ActionProvider
        // it is cast to Component and added as is, in place of a button.
        Object provider = action.getValue(stringTable[0]);
        if(provider instanceof ActionProvider)
        {
            add((Component)provider);
            if(ActionToolbarHost.guard == 0)
                return;
        }
        // The last argument is true only when the host orientation is 0.
        ActionButton btn = new ActionButton(action, fFixedButtonHeight, fActionToolbarHost.getOrientation() == 0);
        // The host-wide button background applies only when set; otherwise the button keeps its
        // default.
        if(fActionToolbarHost.getButtonsBackground() != null)
            btn.setBackground(fActionToolbarHost.getButtonsBackground());
        add(btn);
    }

    protected void rebuild()
    {
        // Clears through the overridden removeAll, so old buttons release their actions before new
        // ones are made.
        removeAll();
        addActions(fActionGroup);
        updateButtonBorders();
        Container parent = getParent();
        // Re-lays out the container two levels up, above the host, so the new set of controls gets
        // its space.
        if(parent != null && parent.getParent() != null)
        {
            parent.getParent().validate();
            parent.getParent().repaint();
        }
    }

    private void updateButtonBorders()
    {
        int guard = ActionToolbarHost.guard;
        // Joined borders apply only for host button styles 2 and 3; other styles leave button
        // borders unchanged.
        if(fActionToolbarHost.getButtonsStyle() == 2 || fActionToolbarHost.getButtonsStyle() == 3)
        {
            int count = getComponentCount();
            int i = 0;
            do
            {
                if(i >= count)
                    break;
                Component com = getComponent(i);
                if(com instanceof ActionButton)
                {
                    // The style depends on neighbors that are ActionButtons: 1 with none, 2 with
                    // only a right neighbor, 3 with both, 4 with only a left one. Example: buttons
                    // A, B, C, then a separator, then D give A 2, B 3, C 4 and D 1.
                    int borderStyle = 1;
                    boolean leftButton = i > 0 ? getComponent(i - 1) instanceof ActionButton : false;
                    boolean rightButton = i < count - 1 ? getComponent(i + 1) instanceof ActionButton : false;
                    style:
                    {
                        if(leftButton && rightButton)
                        {
                            borderStyle = 3;
                            if(guard == 0)
                                break style;
                        }
                        if(leftButton && !rightButton)
                        {
                            borderStyle = 4;
                            if(guard == 0)
                                break style;
                        }
                        if(!leftButton && rightButton)
                            borderStyle = 2;
                    }
                    ((ActionButton)com).setBorderStyle(borderStyle);
                }
                i++;
            } while(guard == 0);
        }
    }

    public void removeAll()
    {
        int guard = ActionToolbarHost.guard;
        int size = 0;
        do
        {
            if(size >= getComponentCount())
                break;
            Component comp = getComponent(size);
            // Unbinding happens before super.removeAll detaches the components, so removed buttons
            // stop following their actions.
            if(comp instanceof ActionButton)
                ((ActionButton)comp).bindAction(null);
            size++;
        } while(guard == 0);
        super.removeAll();
    }

    public void remove(int index)
    {
        // Same unbinding as removeAll, for a single child; the index must be valid because
        // getComponent is called first.
        Component comp = getComponent(index);
        if(comp instanceof ActionButton)
            ((ActionButton)comp).bindAction(null);
        super.remove(index);
    }

    static 
    {
        // decodes the string table
        String as[] = new String[2];
        char ac[] = "~SgaGKNKbHZSfhK^".toCharArray();
        int i = 0;
        do
        {
            ac[i] = (char)(ac[i] ^ "*<\b\r%".charAt(i % 5));
            i++;
        } while(i < ac.length);
        as[0] = (new String(ac)).intern();
        ac = "~SgagKN&oDIWo\177J_Rl".toCharArray();
        i = 0;
        do
        {
            ac[i] = (char)(ac[i] ^ "*<\b\r%".charAt(i % 5));
            i++;
        } while(i < ac.length);
        as[1] = (new String(ac)).intern();
        stringTable = as;
        border = new ToolbarBorder();
    }
}
