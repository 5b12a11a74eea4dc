/*
 * Checks and formats a comma-separated list of numbers, delegating each piece to the inherited
 * single-number logic and rejoining the formatted pieces with commas.
 */
package com.jp.comp.grid.filter;

/**
 * Mandatory: None
 * 
 * Parameter: None
 * 
 * Usage: Enter decimals separate by commas
 *
 *
 */
public class InListNumberValueValidator extends NumberValueValidator {



	public boolean isValid(String value, FilterOperator operator,  int direction) {
		boolean bool = true;
		String[] decimals = value.split(",");
		for (int i = 0; i < decimals.length; i++) {
			// Stops at the first entry the parent rejects; an empty string splits into one empty
			// entry, so the parent alone decides that case.
			if (!super.isValid(decimals[i], operator,  direction)) {
				bool = false;
				break;
			}
		}
		return bool;
	}
	
	public String getValidFormattedValue(String value, FilterOperator operator,  int direction) {
		String result = "";
		String[] decimals = value.split(",");
		for (int i = 0; i < decimals.length; i++) {
			if (!result.equals("")) {
				result += ",";
			}
			result += super.getValidFormattedValue(decimals[i], operator, direction);
			
		}	
		return result;
	}

	public String getSampleValidValue(FilterOperator operator,  int direction) {
		return super.getSampleValidValue(operator, direction) + "," + super.getSampleValidValue(operator,direction);
	}

}
