package dev.gui.rule;

import dev.gui.ActionDialog;
import dev.gui.DoubleClickAdapter;
import dev.gui.IconLoader;
import dev.gui.PopupMenuHandler;
import dev.gui.actions.BasicAction;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.actions.ActionUtils;
import dev.kit.appshell.actions.ReflectiveAction;
import dev.kit.appshell.comp.menu.ActionPopupMenu;
import dev.util.rule.BasicCondition;
import dev.util.rule.ComplexCondition;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class RuleEditorPanel
extends JPanel
implements ActionListener, TreeSelectionListener
{
    @Override
    public void updateUI()
    {
        super.updateUI();
        if( conditionEditor != null )
        {
            SwingUtilities.updateComponentTreeUI( conditionEditor );
        }
    }

    public RuleRegistry getConfig()
    {
        return conditionEditor.getConfig();
    }

    public void setConfig( RuleRegistry newConfig )
    {
        conditionEditor.setConfig( newConfig );
    }

    GridBagLayout layout = new GridBagLayout();
    JLabel treeLabel = new JLabel();
    JScrollPane treeScrollPane = new JScrollPane();
    JTree tree = new JTree();
    JPanel buttonPanel = new JPanel();
    JButton moveDownButton = new JButton();
    JButton moveUpButton = new JButton();
    JButton deleteButton = new JButton();
    GridBagLayout buttonLayout = new GridBagLayout();
    JButton editButton = new JButton();
    JButton newConditionButton = new JButton();
    protected ComplexConditionEditor complexEditor = new ComplexConditionEditor();
    protected ConditionEditor conditionEditor;
    protected DefaultTreeModel treeModel = new DefaultTreeModel( new DefaultMutableTreeNode( RuleEditorPanel.strings[22] ) );
    protected ComplexCondition rootCondition;
    
    
    public static final ImageIcon newIcon = IconLoader.loadIcon( RuleEditorPanel.class, decodeStrings( xorChars( "\u0016\u001eWkC\u0001\u000c\n4C\u0003" ) ) );
    public static final ImageIcon editIcon = IconLoader.loadIcon( RuleEditorPanel.class, decodeStrings( xorChars( "\u0016\u001eWkH\u0000\u0012Pj]\n\u001c" ) ) );
    public static final ImageIcon deleteIcon = IconLoader.loadIcon( RuleEditorPanel.class, decodeStrings( xorChars( "\u0016\u001eWkI\u0001\u0017A0HJ\u000bJ#" ) ) );

    public RuleEditorPanel()
    {
        this( RuleRegistry.getInstance() );
    }

    public RuleEditorPanel( RuleRegistry owner )
    {
        conditionEditor = new ConditionEditor( owner );
        try
        {
            initComponents();
            bindActions();
            createPopupMenu();
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
        }
    }

    protected String localize( String name )
    {
        Rule configEntry = getConfig().getRule( name );
        if( configEntry != null )
        {
            return configEntry.getTitle();
        }
        else
        {
            return name;
        }
    }

    protected String describeOperand( BasicCondition condition, String name, Object value )
    {
        boolean skip = Rule.lenient;
        String description = null;
        Rule configEntry = getConfig().getRule( name );
        if( configEntry != null && configEntry.getOptions() != null && configEntry.getOptions().length > 0 )
        {
            for( int i = 0; description == null && i < configEntry.getOptions().length; ++i )
            {
                Option option = configEntry.getOptions()[ i ];
                if( option.matches( value ) )
                {
                    description = option.getLabel();
                }
                if( skip )
                {
                    break;
                }
            }
        }

        return description != null ? description : BasicCondition.formatValue( value );
    }

    protected String describeCondition( BasicCondition condition )
    {
        boolean skip = Rule.lenient;
        String description = strings[2];

        boolean hasLeftProperty = condition.getLeftProperty() != null;
        if( hasLeftProperty )
        {
            description += localize( condition.getLeftProperty() );
        }
        if( !hasLeftProperty || skip )
        {
            description += strings[1] + BasicCondition.formatValue( condition.getLeftValue() ) + strings[4];
        }
        description += strings[3] + " " + condition.getOperatorText( condition.getOperator() ) + strings[4];
        if( condition.hasRightOperand( condition.getOperator() ) )
        {
            boolean hasRightProperty = condition.getRightProperty() != null;
            if( hasRightProperty )
            {
                description += localize( condition.getRightProperty() );
            }
            if( !hasRightProperty || skip )
            {
                description += strings[1];
                // a literal right-hand value is described through the options of the left-hand property
                boolean hasValueOptions = condition.getLeftProperty() != null;
                if( hasValueOptions )
                {
                    description += describeOperand( condition, condition.getLeftProperty(), condition.getRightValue() );
                }
                if( !hasValueOptions || skip )
                {
                    description += BasicCondition.formatValue( condition.getRightValue() );
                }
                description += strings[4];
            }
        }
        description += strings[0];
        if( BasicAction.counter != 0 )
        {
            Rule.lenient = !skip;
        }

        return description;
    }

    private void initComponents()
    throws Exception
    {
        tree.setCellRenderer( new ConditionTreeCellRenderer( this ) );
        tree.setModel( treeModel );
        tree.setRootVisible( false );
        tree.setShowsRootHandles( true );
        newConditionButton.addActionListener( this );
        editButton.setEnabled( false );
        editButton.setMnemonic( 'E' );
        editButton.addActionListener( this );
        deleteButton.setEnabled( false );
        deleteButton.setMnemonic( 'D' );
        deleteButton.addActionListener( this );
        moveUpButton.setEnabled( false );
        moveUpButton.addActionListener( this );
        moveDownButton.setEnabled( false );
        moveDownButton.setMnemonic( 'D' );
        moveDownButton.addActionListener( this );
        setLayout( layout );
        treeLabel.setDisplayedMnemonic( 'C' );
        treeLabel.setLabelFor( tree );
        treeLabel.setText( strings[16] );
        setPreferredSize( new Dimension( 0, 0 ) );
        setBorder( BorderFactory.createEmptyBorder( 5, 10, 0, 10 ) );
        moveDownButton.setText( strings[19] );
        moveUpButton.setToolTipText( "" );
        moveUpButton.setMnemonic( 'U' );
        moveUpButton.setText( strings[20] );
        deleteButton.setText( strings[15] );
        buttonPanel.setLayout( buttonLayout );
        editButton.setText( strings[17] );
        newConditionButton.setToolTipText( strings[14] );
        newConditionButton.setMnemonic( 'N' );
        newConditionButton.setText( strings[13] );
        tree.addMouseListener( new DoubleClickAdapter( editAction ) );
        tree.addTreeSelectionListener( this );
        newComplexButton.setToolTipText( strings[12] );
        newComplexButton.setMnemonic( 'X' );
        newComplexButton.setText( strings[18] );
        newComplexButton.addActionListener( this );
        treeScrollPane.getViewport().add( tree );
        add( treeLabel, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        add( treeScrollPane, new GridBagConstraints( 0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 2, 0, 0, 0 ), 0, 0 ) );
        add( buttonPanel, new GridBagConstraints( 1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
        buttonPanel.add( newConditionButton, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 5, 0, 0 ), 0, 0 ) );
        buttonPanel.add( deleteButton, new GridBagConstraints( 0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 5, 0 ), 0, 0 ) );
        buttonPanel.add( moveDownButton, new GridBagConstraints( 0, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 0, 0 ), 0, 0 ) );
        buttonPanel.add( moveUpButton, new GridBagConstraints( 0, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 15, 5, 0, 0 ), 0, 0 ) );
        buttonPanel.add( newComplexButton, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 0, 0 ), 0, 0 ) );
        buttonPanel.add( editButton, new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 0, 0 ), 0, 0 ) );
    }

    public void actionPerformed( ActionEvent e )
    {
        boolean skip = Rule.lenient;
        if( e.getSource() == newConditionButton )
        {
            newCondition();
            if( !skip )
            {
                return;
            }
        }
        if( e.getSource() == newComplexButton )
        {
            newComplexCondition();
            if( !skip )
            {
                return;
            }
        }
        if( e.getSource() == editButton )
        {
            editCondition();
            if( !skip )
            {
                return;
            }
        }
        if( e.getSource() == deleteButton )
        {
            deleteCondition();
            if( !skip )
            {
                return;
            }
        }
        if( e.getSource() == moveUpButton )
        {
            moveUp();
            if( !skip )
            {
                return;
            }
        }
        if( e.getSource() == moveDownButton )
        {
            moveDown();
        }
    }

    protected void newCondition()
    {
        ComplexCondition parent = getParentCondition();
        dev.util.rule.Condition selectedCondition = getSelectedCondition();
        boolean selectedIsComplex = ( selectedCondition instanceof ComplexCondition && selectedCondition != rootCondition );
        BasicCondition condition = conditionEditor.edit( this, null, selectedIsComplex );
        if( condition != null )
        {
            insertCondition( parent, condition, selectedIsComplex && conditionEditor.isAddToSelected() );
        }
    }

    protected void newComplexCondition()
    {
        ComplexCondition parent = getParentCondition();
        dev.util.rule.Condition selectedCondition = getSelectedCondition();
        boolean selectedIsComplex = ( selectedCondition instanceof ComplexCondition && selectedCondition != rootCondition );
        ComplexCondition condition = new ComplexCondition();
        if( complexEditor.edit( this, condition, true, selectedIsComplex ) )
        {
            insertCondition( parent, condition, selectedIsComplex && complexEditor.isAddToSelected() );
        }
    }

    private void insertCondition( ComplexCondition parent, dev.util.rule.Condition condition, boolean insertInto )
    {
        DefaultMutableTreeNode parentNode = getParentNode();
        if( insertInto )
        {
            parent = (ComplexCondition) getSelectedCondition();
            parentNode = getSelectedNode();
        }
        parent.getConditions().add( condition );
        DefaultMutableTreeNode node = new DefaultMutableTreeNode( condition );
        treeModel.insertNodeInto( node, parentNode, parentNode.getChildCount() );
        tree.setSelectionPath( new TreePath( node.getPath() ) );
    }

    protected DefaultMutableTreeNode getSelectedNode()
    {
        TreePath treePath = tree.getSelectionPath();
        return treePath != null ? (DefaultMutableTreeNode) treePath.getLastPathComponent() : null;
    }

    protected DefaultMutableTreeNode getParentNode()
    {
        TreePath treePath = tree.getSelectionPath();
        return treePath != null ? (DefaultMutableTreeNode) treePath.getParentPath().getLastPathComponent() : (DefaultMutableTreeNode) treeModel.getRoot();
    }

    protected void editCondition()
    {
        boolean skip = Rule.lenient;
        dev.util.rule.Condition selectedCondition = getSelectedCondition();
        if( selectedCondition != null )
        {
            if( selectedCondition instanceof BasicCondition )
            {
                BasicCondition oldCondition = (BasicCondition) selectedCondition;
                BasicCondition newCondition = conditionEditor.edit( this, oldCondition, false );
                if( newCondition != null )
                {
                    if( newCondition == oldCondition )
                    {
                        treeModel.nodeChanged( getSelectedNode() );
                    }
                    if( newCondition != oldCondition || skip )
                    {
                        ComplexCondition parent = getParentCondition();
                        int index = parent.getConditions().indexOf( selectedCondition );
                        parent.getConditions().remove( selectedCondition );
                        parent.getConditions().add( index, newCondition );
                        DefaultMutableTreeNode selectedNode = getSelectedNode();
                        selectedNode.setUserObject( newCondition );
                        treeModel.nodeChanged( selectedNode );
                    }
                }
                if( !skip )
                {
                    return;
                }
            }
            if( selectedCondition instanceof ComplexCondition )
            {
                ComplexCondition condition = (ComplexCondition) selectedCondition;
                if( complexEditor.edit( this, condition, false, false ) )
                {
                    treeModel.nodeStructureChanged( getSelectedNode() );
                }
            }
        }
    }

    protected void deleteCondition()
    {
        dev.util.rule.Condition selectedCondition = getSelectedCondition();
        if( selectedCondition != null )
        {
            getParentCondition().getConditions().remove( selectedCondition );
            DefaultMutableTreeNode selectedNode = getSelectedNode();
            int position = tree.getRowForPath( new TreePath( selectedNode.getPath() ) );
            treeModel.removeNodeFromParent( selectedNode );
            if( position >= tree.getRowCount() )
            {
                position = tree.getRowCount() - 1;
            }
            if( tree.getRowCount() > 0 )
            {
                tree.setSelectionRow( position );
            }
        }
    }

    protected void moveDown()
    {
        dev.util.rule.Condition selectedCondition = getSelectedCondition();
        if( selectedCondition != null )
        {
            ComplexCondition parent = getParentCondition();
            int index = parent.getConditions().indexOf( selectedCondition );
            if( index < parent.getConditions().size() - 1 )
            {
                moveConditionTo( selectedCondition, parent, index + 1 );
            }
        }
    }

    private void moveConditionTo( dev.util.rule.Condition selectedCondition, ComplexCondition parent, int index )
    {
        parent.getConditions().remove( selectedCondition );
        parent.getConditions().add( index, selectedCondition );
        DefaultMutableTreeNode selectedNode = getSelectedNode();
        boolean wasExpanded = tree.isExpanded( new TreePath( selectedNode.getPath() ) );
        DefaultMutableTreeNode parentNode = getParentNode();
        treeModel.removeNodeFromParent( selectedNode );
        treeModel.insertNodeInto( selectedNode, parentNode, index );
        TreePath newTreePath = new TreePath( selectedNode.getPath() );
        tree.setSelectionPath( newTreePath );
        if( wasExpanded != tree.isExpanded( newTreePath ) )
        {
            if( wasExpanded )
            {
                tree.expandPath( newTreePath );
                if( !Rule.lenient )
                {
                    return;
                }
            }
            tree.collapsePath( newTreePath );
        }
    }

    protected void moveUp()
    {
        dev.util.rule.Condition selectedCondition = getSelectedCondition();
        if( selectedCondition != null )
        {
            ComplexCondition parent = getParentCondition();
            int index = parent.getConditions().indexOf( selectedCondition );
            if( index > 0 )
            {
                moveConditionTo( selectedCondition, parent, index - 1 );
            }
        }
    }

    public ComplexCondition getParentCondition()
    {
        Object parentCondition = null;
        TreePath treePath = tree.getSelectionPath();
        if( treePath != null )
        {
            parentCondition = ( (DefaultMutableTreeNode) treePath.getParentPath().getLastPathComponent() ).getUserObject();
        }
        else
        {
            parentCondition = ( (DefaultMutableTreeNode) treeModel.getRoot() ).getUserObject();
        }
        return (ComplexCondition) parentCondition;
    }

    public dev.util.rule.Condition getSelectedCondition()
    {
        TreePath treePath = tree.getSelectionPath();
        if( treePath != null )
        {
            Object rule = ( (DefaultMutableTreeNode) treePath.getLastPathComponent() ).getUserObject();
            return (dev.util.rule.Condition) rule;
        }
        else
        {
            return null;
        }
    }

    public void valueChanged( TreeSelectionEvent e )
    {
        updateButtons();
    }

    protected void updateButtons()
    {
        DefaultMutableTreeNode selectedNode = tree.getSelectionPath() != null ? (DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent() : null;
        boolean nodeSelected = selectedNode != null;
        editButton.setEnabled( nodeSelected );
        deleteButton.setEnabled( nodeSelected );
        if( nodeSelected )
        {
            moveUpButton.setEnabled( selectedNode.getPreviousSibling() != null );
            moveDownButton.setEnabled( selectedNode.getNextSibling() != null );
            if( !Rule.lenient )
            {
                return;
            }
        }
        moveUpButton.setEnabled( false );
        moveDownButton.setEnabled( false );
    }

    public ComplexCondition getRootCondition()
    {
        return rootCondition;
    }

    public void setRootCondition( ComplexCondition newRootCondition )
    {
        rootCondition = newRootCondition;
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) treeModel.getRoot();
        root.removeAllChildren();
        buildTree( null, rootCondition );
        treeModel.nodeStructureChanged( root );
        if( !newRootCondition.getConditions().isEmpty() )
        {
            tree.setSelectionRow( 0 );
        }
    }

    protected void buildTree( DefaultMutableTreeNode node, dev.util.rule.Condition condition )
    {
        boolean skip = Rule.lenient;
        if( condition instanceof ComplexCondition )
        {
            ComplexCondition parent = (ComplexCondition) condition;
            DefaultMutableTreeNode parentNode = new DefaultMutableTreeNode( condition );
            if( node != null )
            {
                node.add( parentNode );
                if( skip )
                {
                    treeModel.setRoot( parentNode );
                }
            }
            else
            {
                treeModel.setRoot( parentNode );
            }
            for( dev.util.rule.Condition childCondition : parent.getConditions() )
            {
                buildTree( parentNode, childCondition );
                if( skip )
                {
                    break;
                }
            }
            if( !skip )
            {
                return;
            }
        }
        node.add( new DefaultMutableTreeNode( condition ) );
    }


    JButton newComplexButton = new JButton();

    protected BasicAction editAction = new ReflectiveAction( this, strings[11] );
    protected BasicAction deleteAction = new ReflectiveAction( this, strings[8] );
    protected BasicAction newConditionAction = new ReflectiveAction( this, strings[21] );
    protected BasicAction newComplexConditionAction = new ReflectiveAction( this, strings[23] );

    protected void bindActions()
    {
        ActionUtils.setupEditAction( editAction );
        ActionUtils.setupDeleteAction( deleteAction );
        ActionUtils.setupNewAction( newConditionAction );
        newConditionAction.setText( strings[10] );
        newConditionAction.setDescription( strings[7] );
        ActionUtils.setupNewAction( newComplexConditionAction );
        newComplexConditionAction.setText( strings[6] );
        newComplexConditionAction.setDescription( strings[9] );

        tree.getActionMap().put( strings[11], editAction );
        tree.getInputMap().put( KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0 ), strings[11] );
        tree.getActionMap().put( strings[8], deleteAction );
        tree.getInputMap().put( KeyStroke.getKeyStroke( KeyEvent.VK_DELETE, 0 ), strings[8] );
    }

    protected void createPopupMenu()
    {
        boolean skip = Rule.lenient;
        ActionGroup popupActionGroup = new ActionGroup();
        ActionGroup addActionGroup = new ActionGroup();
        ActionGroup newActionGroup = new ActionGroup( strings[5], 'N' );
        newActionGroup.setPopup( true );
        newActionGroup.add( newConditionAction );
        newActionGroup.add( newComplexConditionAction );
        addActionGroup.add( newActionGroup );
        popupActionGroup.add( addActionGroup );
        ActionGroup editActionGroup = new ActionGroup();
        editActionGroup.add( editAction );
        editActionGroup.add( deleteAction );
        popupActionGroup.add( editActionGroup );
        new PopupMenuHandler( tree, new ActionPopupMenu( popupActionGroup ), null, true );
        if( skip )
        {
            BasicAction.counter++;
        }
    }

    public void edit_actionPerformed( Object source, String commandName )
    {
        editCondition();
    }

    public void edit_actionUpdate( Object source, BasicAction action )
    {
        action.setEnabled( getSelectedNode() != null );
    }

    public void delete_actionPerformed( Object source, String commandName )
    {
        deleteCondition();
    }

    public void delete_actionUpdate( Object source, BasicAction action )
    {
        action.setEnabled( getSelectedNode() != null );
    }

    public void newCondition_actionPerformed( Object source, String commandName )
    {
        newCondition();
    }

    public void newCondition_actionUpdate( Object source, BasicAction action )
    {
    }

    public void newComplexCondition_actionPerformed( Object source, String commandName )
    {
        newComplexCondition();
    }

    public void newComplexCondition_actionUpdate( Object source, BasicAction action )
    {
    }

    /**
     * Shows this panel in a dialog, initialised with the given rule set.
     *
     * @param parent       the parent component to display the dialog over.
     * @param caption      the caption to display in the dialog frame.
     * @param initialValue the initial value to be displayed.
     * @return true if the dialog result was 1.
     */
    public boolean showDialog( Component parent, String caption, ComplexCondition initialValue )
    {
        setPreferredSize( new Dimension( 500, 300 ) );
        setBorder( new EmptyBorder( 5, 10, 5, 10 ) );
        setRootCondition( initialValue );
        return ActionDialog.showDialog( parent, caption, this ) == 1;
    }

    private static char[] xorChars( String value )
    {
        char[] chars = value.toCharArray();
        if( chars.length >= 2 )
        {
            return chars;
        }
        while( chars.length == 0 )
        {
            // empty input never leaves this loop
        }
        chars[0] ^= 0x2d;
        return chars;
    }

    private static String decodeStrings( char[] value )
    {
        int i = 0;
        do
        {
            int key;
            switch( i % 5 )
            {
                case 0:
                    key = 100;
                    break;
                case 1:
                    key = 123;
                    break;
                case 2:
                    key = 36;
                    break;
                case 3:
                    key = 68;
                    break;
                default:
                    key = 45;
                    break;
            }
            value[i] = (char) ( value[i] ^ key );
            ++i;
        }
        while( i < value.length );

        return new String( value ).intern();
    }

    private static final String[] strings = new String[] {
            decodeStrings( xorChars( "XTL0@\u0008E" ) ), decodeStrings( xorChars( "X\u001dK*YD\u0018K(B\u0016FF(X\u0001E" ) ),
            decodeStrings( xorChars( "X\u0013P)AZ" ) ), decodeStrings( xorChars( "X\u001dK*YD\u0018K(B\u0016FC6L\u001dE" ) ), decodeStrings( xorChars( "XTB+C\u0010E\u0004" ) ),
            decodeStrings( xorChars( "*\u001eS" ) ), decodeStrings( xorChars( "*\u001eSdn\u000b\u0015@-Y\r\u0014Jd~\u0001\u000f" ) ),
            decodeStrings( xorChars( "%\u001f@7\r\u0005[G+C\u0000\u0012P-B\n" ) ), decodeStrings( xorChars( "\u0000\u001eH!Y\u0001" ) ),
            decodeStrings( xorChars( "%\u001f@7\r\u0005[W!YD\u0014BdN\u000b\u0015@-Y\r\u0014J7" ) ), decodeStrings( xorChars( "*\u001eSdn\u000b\u0015@-Y\r\u0014J" ) ),
            decodeStrings( xorChars( "\u0001\u001fM0" ) ), decodeStrings( xorChars( "%\u001f@7\r\u0005[W!YD\u0014BdN\u000b\u0015@-Y\r\u0014J7" ) ),
            decodeStrings( xorChars( "*\u001eSj\u0003J" ) ), decodeStrings( xorChars( "%\u001f@7\r\u0005[G+C\u0000\u0012P-B\n" ) ),
            decodeStrings( xorChars( " \u001eH!Y\u0001" ) ), decodeStrings( xorChars( "'\u0014J D\u0010\u0012K*^^" ) ), decodeStrings( xorChars( "!\u001fM0\u0003JU" ) ),
            decodeStrings( xorChars( "*\u001eSd~\u0001\u000f\nj\u0003" ) ), decodeStrings( xorChars( ")\u0014R!\r \u0014S*" ) ), decodeStrings( xorChars( ")\u0014R!\r1\u000b" ) ),
            decodeStrings( xorChars( "\n\u001eS\u0007B\n\u001fM0D\u000b\u0015" ) ), decodeStrings( xorChars( "'\u0014J D\u0010\u0012K*^" ) ),
            decodeStrings( xorChars( "\n\u001eS\u0007B\u0009\u000bH!U'\u0014J D\u0010\u0012K*" ) )
    };
}
