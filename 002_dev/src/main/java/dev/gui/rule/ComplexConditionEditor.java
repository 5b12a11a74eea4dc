/*
 * Offers all-or-any as two grouped radio buttons, plus an optional add-to-selected check box. The
 * edit method loads the condition's setting, shows the panel in a dialog and writes the choice
 * back only on OK.
 */
package dev.gui.rule;

import dev.gui.ActionDialog;
import dev.gui.JCDialog;
import dev.util.rule.ComplexCondition;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/** Edits a set of conditions: whether all of them or any of them must match. */
public class ComplexConditionEditor extends JPanel
{
	protected final JRadioButton allButton = new JRadioButton( "All of the conditions match" );
	protected final JRadioButton anyButton = new JRadioButton( "Any of the conditions matches" );
	protected final JCheckBox addToSelectedCheck = new JCheckBox( "Add to the selected set" );

	public ComplexConditionEditor()
	{
		super( new GridLayout( 0, 1, 0, 3 ) );
		setBorder( BorderFactory.createEmptyBorder( 5, 10, 5, 10 ) );
		ButtonGroup group = new ButtonGroup();
		group.add( allButton );
		group.add( anyButton );
		add( allButton );
		add( anyButton );
		add( addToSelectedCheck );
	}

	public boolean isAddToSelected()
	{
		// A hidden check box reads as false even if an earlier edit left it selected.
		return addToSelectedCheck.isVisible() && addToSelectedCheck.isSelected();
	}

	/** @return true when the user accepted; the condition then holds the choice */
	public boolean edit( Component parent, ComplexCondition condition, boolean isNew, boolean allowAddToSelected )
	{
		( condition.isMatchAll() ? allButton : anyButton ).setSelected( true );
		addToSelectedCheck.setVisible( allowAddToSelected );
		// On cancel the condition is left untouched.
		if( ActionDialog.showDialog( parent, isNew ? "New Condition Set" : "Edit Condition Set", this ) != JCDialog.RESULT_OK )
		{
			return false;
		}
		// The group keeps one button selected, so an unselected all button means match any.
		condition.setMatchAll( allButton.isSelected() );
		return true;
	}
}
