package com.jp.comp.grid.filter;

/**
 * The FilterCondition class represents the condition of a filter field
 */
public class FilterCondition implements Cloneable {
	
	/**
	 * The index of the column this filter condition apply to
	 */
	protected int fColumnModelIndex;

	/**
	 * The operator of this condition
	 */
	protected FilterOperator fOperator;
	
	/**
	 * The value of this condition
	 */
	protected String fValue;
	
	static public int loopFlag = 0;
	
	/**
	 * Returns the index of the column index ie. index of column in column model
	 * of Grid
	 * 
	 * @return the index of the column this filter condition apply to
	 */
	public int getColumnModelIndex() {
		return fColumnModelIndex;
	}

	/**
	 * Sets the index of the column index ie. index of column in column model of
	 * Grid
	 * 
	 * @param columnModelIndex
	 *            the index of the column this filter condition apply to
	 */
	public void setColumnModelIndex(int columnModelIndex) {
		fColumnModelIndex = columnModelIndex;
	}

	/**
	 * Returns the operator of the filter
	 * @return FilterOperator
	 */
	public FilterOperator getOperator() {
		return fOperator;
	}

	/**
	 * Sets the operator of the filter
	 * @param fOperator the operator
	 */
	public void setOperator(FilterOperator fOperator) {
		this.fOperator = fOperator;
	}

	/**
	 * Returns the value of the condition
	 * @return the value of the condition
	 */
	public String getValue() {
		return fValue;
	}
 
	/**
	 * Sets the value of the filter condition
	 * @param value the value of the condition
	 */
	public void setValue(String value) {
		this.fValue = value;
	}
	protected Object clone() {
		Object result = null;
		try {
			result = super.clone();
		}
		catch (Exception e) {
		}
		return result;
		
	}
}
