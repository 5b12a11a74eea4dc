package com.jp.comp.grid;

import com.jp.comp.grid.filter.FilterCondition;
import com.jp.comp.grid.filter.FilterOperator;
import com.jp.comp.grid.filter.FilterValueValidator;
import com.jp.comp.grid.filter.GridFilter;

import dev.gui.JCDialog;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Edits one filter condition of a grid: a column, an operator of the column's data
 * type and a value, which the operator's validator checks. With its buttons it is
 * a filter bar: Apply shows only the rows that meet the condition, Reset shows all.
 */
public class FilterPanel extends JPanel implements JCDialog.CloseController
{
	protected final JGrid grid;
	protected final ColumnComboBox columnCombo;
	protected final FilterOperatorComboBox operatorCombo = new FilterOperatorComboBox();
	protected final FilterTextEditor valueEditor = new FilterTextEditor(this);
	protected final JButton applyButton = new JButton("Apply");
	protected final JButton resetButton = new JButton("Reset");

	public FilterPanel(JGrid grid)
	{
		this(grid, true);
	}

	/**
	 * With buttons false, Apply and Reset are left out and Enter in the value field does not apply
	 * the filter, for use inside a dialog.
	 */
	public FilterPanel(JGrid grid, boolean buttons)
	{
		super(new FlowLayout(FlowLayout.LEFT, 4, 2));
		this.grid = grid;
		columnCombo = new ColumnComboBox(grid);
		columnCombo.setColumns(new SearchableList(grid.getColumnSettings()));
		// Changing the column refreshes the operators, which in turn refreshes the value editor.
		columnCombo.addActionListener(e -> updateOperators());
		operatorCombo.addActionListener(e -> updateValueEditor());
		valueEditor.setBorder(BorderFactory.createEtchedBorder());
		valueEditor.setPreferredSize(new Dimension(150, columnCombo.getPreferredSize().height));
		valueEditor.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), buttons ? "applyFilter" : "none");
		valueEditor.getActionMap().put("applyFilter", new ApplyAction());
		applyButton.addActionListener(new ApplyFilterListener(this));
		resetButton.addActionListener(new ResetFilterListener(this));
		add(new JLabel("Filter:"));
		add(columnCombo);
		add(operatorCombo);
		add(valueEditor);
		if (buttons)
		{
			add(applyButton);
			add(resetButton);
		}
		// This fills the operators for the first column before the panel is shown.
		updateOperators();
	}

	/** Offers the operators of the chosen column's data type. */
	protected void updateOperators()
	{
		ColumnSettings column = columnCombo.getSelectedColumn();
		// With no column chosen, the operator list is empty.
		operatorCombo.setItems(column == null ? new java.util.ArrayList()
				: grid.getFilterSupport().getOperators(grid.getFilterDataType(column.getModelIndex())));
		updateValueEditor();
	}

	/** The value editor takes a value only where the operator needs one; its hint is a sample value. */
	protected void updateValueEditor()
	{
		FilterOperator operator = operatorCombo.getOperator();
		ColumnSettings column = columnCombo.getSelectedColumn();
		valueEditor.setEnabled(operator != null && operator.isValueNeeded());
		// With no operator, validator or column there is no sample value, so the hint is cleared.
		valueEditor.setHint(operator == null || operator.getValidator() == null || column == null ? null
				: operator.getValidator().getSampleValidValue(operator, column.getModelIndex()));
	}

	/** The condition as edited. */
	public FilterCondition getCondition()
	{
		FilterCondition condition = new FilterCondition();
		fill(condition);
		return condition;
	}

	/** Writes the edited column, operator and value (formatted by the validator) into a condition. */
	protected void fill(FilterCondition condition)
	{
		FilterOperator operator = operatorCombo.getOperator();
		ColumnSettings column = columnCombo.getSelectedColumn();
		// Expects a chosen column and operator, as checkInput requires; with no operator this
		// throws.
		String value = operator.isValueNeeded() ? valueEditor.getText() : null;
		// The validator's formatted form is stored, not the typed text.
		if (value != null && operator.getValidator() != null)
			value = operator.getValidator().getValidFormattedValue(value, operator, column.getModelIndex());
		condition.setColumnModelIndex(column.getModelIndex());
		condition.setOperator(operator);
		condition.setValue(value);
	}

	public void setCondition(FilterCondition condition)
	{
		columnCombo.setSelectedModelIndex(condition.getColumnModelIndex());
		operatorCombo.setOperator(condition.getOperator());
		valueEditor.setIdentity(condition.getValue());
	}

	/** Why the input can't make a condition, or null if it can. */
	public String checkInput()
	{
		FilterOperator operator = operatorCombo.getOperator();
		ColumnSettings column = columnCombo.getSelectedColumn();
		if (column == null || operator == null)
			return "Choose a column and an operator.";
		// Operators that need no value accept any value text.
		if (!operator.isValueNeeded())
			return null;
		String value = valueEditor.getText();
		// Only a null value is refused here; an empty text goes on to the validator, if there is
		// one.
		if (value == null)
			return "Enter a value.";
		FilterValueValidator validator = operator.getValidator();
		if (validator != null && !validator.isValid(value, operator, column.getModelIndex()))
			return "\"" + value + "\" is not a valid value. Example: " + validator.getSampleValidValue(operator, column.getModelIndex());
		return null;
	}

	/** Tells the user why the input is refused, if it is. */
	public boolean isInputValid()
	{
		// Shows the error and answers false, so a dialog asking canClose stays open.
		String error = checkInput();
		if (error != null)
			JCDialog.error(this, error);
		return error == null;
	}

	public boolean canClose()
	{
		return isInputValid();
	}

	/** Shows only the rows that meet the condition. */
	public void applyFilter()
	{
		if (!isInputValid())
			return;
		// Each apply replaces the grid's filter with one that holds only this condition.
		GridFilter filter = new GridFilter();
		filter.addCondition(getCondition());
		grid.setFilter(filter);
	}

	/** Clears the value and shows all rows. */
	public void resetFilter()
	{
		// An empty filter shows all rows; the value is cleared the same way setCondition sets it.
		valueEditor.setIdentity(null);
		grid.setFilter(new GridFilter());
	}

	class ApplyAction extends AbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
			applyFilter();
		}
	}
}
