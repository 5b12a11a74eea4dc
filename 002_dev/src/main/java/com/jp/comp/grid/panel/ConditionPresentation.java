/*
 * Supplies the read-only cell values of the conditions table of a FilterConditionsPanel. The panel
 * arrives through setParams and the property name through setPropertyName, and both must be set
 * before getPropertyValue is called. That method picks what to show by comparing the name with the
 * panel's firstColumn and secondColumn property names.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.filter.FilterCondition;

import dev.beans.presentation.ParameterizedPropertyPresentation;
import dev.beans.presentation.PropertyNameHolder;

import java.beans.PropertyDescriptor;

import javax.swing.table.TableColumn;

/**
 * The columns of the conditions table of a FilterConditionsPanel: the header of a
 * condition's column, the name of its operator and its value as shown.
 */
public class ConditionPresentation implements ParameterizedPropertyPresentation, PropertyNameHolder
{
	protected FilterConditionsPanel panel;
	protected String propertyName;

	public void init(Object selector, PropertyDescriptor descriptor)
	{
	}

	public void setParams(Object params)
	{
		panel = (FilterConditionsPanel) params;
	}

	public void setPropertyName(String name)
	{
		propertyName = name;
	}

	public String getPropertyName()
	{
		return propertyName;
	}

	public Object getPropertyValue(Object bean)
	{
		FilterCondition condition = (FilterCondition) bean;
		if (propertyName.equals(FilterConditionsPanel.firstColumn.getPropertyName()))
		{
			TableColumn column = panel.grid.getColumnByModelIndex(condition.getColumnModelIndex());
			// If the grid returns no column for the condition's model index, the cell stays empty
			// instead of failing.
			return column == null ? null : column.getHeaderValue();
		}
		if (propertyName.equals(FilterConditionsPanel.secondColumn.getPropertyName()))
			return condition.getOperator() == null ? null : condition.getOperator().getName();
		// Any property name other than the first two falls through to the panel's display value
		// for the condition.
		return panel.getDisplayValue(condition);
	}

	/**
	 * Edits are ignored, so table cells never change a condition through this presentation.
	 */
	public void setPropertyValue(Object bean, Object value)
	{
	}
}
