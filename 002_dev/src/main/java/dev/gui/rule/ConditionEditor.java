package dev.gui.rule;

import dev.gui.ActionDialog;
import dev.gui.JCDialog;
import dev.util.rule.BasicCondition;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Edits a basic condition: the rule (the property it checks), the operator and the value,
 * which the rule's own editor takes.
 */
public class ConditionEditor extends JPanel implements JCDialog.CloseController
{
	protected RuleRegistry config;
	protected final JComboBox ruleCombo = new JComboBox();
	protected final JComboBox operatorCombo = new JComboBox();
	protected final JPanel valuePanel = new JPanel( new BorderLayout() );
	protected final JCheckBox addToSelectedCheck = new JCheckBox( "Add to the selected set" );
	/** The condition being edited; it labels the operators of the list. */
	protected BasicCondition valueLabels;
	protected RuleEditor valueEditor;
	/**
	 * Set while the combos are filled in code, so their action listeners ignore those changes.
	 */
	protected boolean updating;

	public ConditionEditor( RuleRegistry config )
	{
		super( new GridBagLayout() );
		this.config = config;
		setBorder( BorderFactory.createEmptyBorder( 5, 10, 5, 10 ) );
		operatorCombo.setRenderer( new ChoiceListCellRenderer( this ) );
		add( new JLabel( "Property:" ), at( 0, 0, 0 ) );
		add( ruleCombo, at( 1, 0, 1 ) );
		add( new JLabel( "Operator:" ), at( 0, 1, 0 ) );
		add( operatorCombo, at( 1, 1, 1 ) );
		add( new JLabel( "Value:" ), at( 0, 2, 0 ) );
		valuePanel.setPreferredSize( new java.awt.Dimension( 220, 48 ) );
		add( valuePanel, at( 1, 2, 1 ) );
		add( addToSelectedCheck, at( 1, 3, 1 ) );
		// Picking another rule starts a fresh condition: the operator and value of the edited one
		// are dropped.
		ruleCombo.addActionListener( e -> { if( !updating ) selectRule( (Rule) ruleCombo.getSelectedItem(), null ); } );
		operatorCombo.addActionListener( e -> {
			// The selection is null while the operator list is emptied. A real choice goes into
			// the working condition at once.
			if( !updating && operatorCombo.getSelectedItem() != null ) valueLabels.setOperator( (Integer) operatorCombo.getSelectedItem() );
		} );
	}

	private static GridBagConstraints at( int x, int y, double weight )
	{
		return new GridBagConstraints( x, y, 1, 1, weight, 0, GridBagConstraints.WEST, weight > 0 ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE,
			new Insets( 3, 3, 3, 3 ), 0, 0 );
	}

	public RuleRegistry getConfig()
	{
		return config;
	}

	public void setConfig( RuleRegistry config )
	{
		this.config = config;
	}

	public boolean isAddToSelected()
	{
		return addToSelectedCheck.isVisible() && addToSelectedCheck.isSelected();
	}

	/** Shows the rule's operators and value editor for a copy of the condition. */
	protected void selectRule( Rule rule, BasicCondition condition )
	{
		updating = true;
		// A new working condition each time; the edited one is copied in only when it has the same
		// class, so cancelling never changes it.
		valueLabels = rule.createCondition();
		valueLabels.setLeftProperty( rule.getName() );
		if( condition != null && condition.getClass() == valueLabels.getClass() )
		{
			valueLabels.setOperator( condition.getOperator() );
			valueLabels.setValue( condition.getValue() );
		}
		operatorCombo.removeAllItems();
		for( int operator : valueLabels.getOperators() ) operatorCombo.addItem( Integer.valueOf( operator ) );
		operatorCombo.setSelectedItem( Integer.valueOf( valueLabels.getOperator() ) );
		valueEditor = rule.createEditor();
		valueEditor.initCondition( valueLabels, rule );
		valuePanel.removeAll();
		valuePanel.add( (Component) valueEditor );
		valuePanel.revalidate();
		// Clearing it here also ends the guard that edit sets before filling the rule list.
		updating = false;
	}

	/** The value editor decides whether the dialog may close with OK. */
	public boolean canClose()
	{
		return valueEditor == null || valueEditor.isEditable();
	}

	/**
	 * Shows the editor in a dialog.
	 *
	 * @param condition the condition to edit, or null for a new one
	 * @param allowAddToSelected whether to offer adding the new condition to the selected set
	 * @return the edited condition (the one given, when its kind is kept), or null when cancelled
	 */
	public BasicCondition edit( Component parent, BasicCondition condition, boolean allowAddToSelected )
	{
		// Guards the addItem and setSelectedItem calls below, which fire the rule listener.
		updating = true;
		ruleCombo.removeAllItems();
		Rule selected = null;
		for( Object item : config.getRules() )
		{
			Rule rule = (Rule) item;
			if( !rule.isEnabled() ) continue;
			ruleCombo.addItem( rule );
			// The first enabled rule is the default. Any enabled rule named as the condition's
			// property replaces it, and the last such rule wins.
			if( selected == null || condition != null && rule.getName().equals( condition.getLeftProperty() ) ) selected = rule;
		}
		if( selected == null ) return null;
		ruleCombo.setSelectedItem( selected );
		addToSelectedCheck.setVisible( allowAddToSelected );
		selectRule( selected, condition );
		if( ActionDialog.showDialog( parent, condition == null ? "New Condition" : "Edit Condition", this ) != JCDialog.RESULT_OK )
		{
			return null;
		}
		// The value editor gets the working condition before its fields are read.
		valueEditor.clearCondition( valueLabels );
		// A new condition, or a rule of another condition class, returns the working copy and
		// leaves the given condition unchanged.
		if( condition == null || condition.getClass() != valueLabels.getClass() )
		{
			return valueLabels;
		}
		condition.setLeftProperty( valueLabels.getLeftProperty() );
		condition.setOperator( valueLabels.getOperator() );
		condition.setValue( valueLabels.getValue() );
		return condition;
	}
}
