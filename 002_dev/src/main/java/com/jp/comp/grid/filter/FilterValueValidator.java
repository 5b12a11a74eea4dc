package com.jp.comp.grid.filter;

/**
 * Checks the value typed for a filter condition: the value is valid, its formatted form,
 * and a sample of a valid value for the operator; direction is the column's model index.
 */
public interface FilterValueValidator
{
	/**
	 * DateValueValidator's getValue calls this with a null operator and a direction of -1.
	 */
	public boolean isValid(String value, FilterOperator operator, int direction);

	public String getValidFormattedValue(String value, FilterOperator operator, int direction);

	public String getSampleValidValue(FilterOperator operator, int direction);
}
