/*
 * Validates and normalises the text of a between-dates filter: the input is split at commas and
 * each piece is checked or formatted by the inherited single-date logic, with isValid also
 * requiring exactly two pieces.
 */
package com.jp.comp.grid.filter;

/**
 * Mandatory: None
 * 
 * Parameter: None
 * 
 * Usage: Enter 2 dates separated by commas.
 * 
 *
 */
public class BetweenDateValueValidator extends DateValueValidator {

	/* (non-Javadoc)
	 * @see DateValueValidator#getSampleValidValue(FilterOperator, int)
	 */
	public String getSampleValidValue(FilterOperator operator,  int direction) {
		// The sample repeats the parent's single-date sample twice, so it shows the required
		// two-date shape.
		return super.getSampleValidValue(operator,direction) + "," + super.getSampleValidValue(operator,direction);
	}
	
	/* (non-Javadoc)
	 * @see DateValueValidator#getValidFormattedValue(java.lang.String, FilterOperator, int)
	 */
	public String getValidFormattedValue(String value, FilterOperator operator,  int direction) {
		String result = "";
		String [] values = value.split(",");
		for (int i = 0; i < values.length; i++) {
			if (!result.equals("")) {
				result += ",";
			}
			result += super.getValidFormattedValue(values[i], operator, direction);
		}	
		return result;
	}

	/* (non-Javadoc)
	 * @see DateValueValidator#isValid(java.lang.String, FilterOperator, int)
	 */
	public boolean isValid(String value, FilterOperator operator,  int direction) {
		boolean bool = true;
		String [] values = value.split(",");
		// String.split drops trailing empty pieces, so "d1," yields one piece and is rejected just
		// like "d1,d2,d3".
		if (values.length != 2) {
			bool = false;
		}
		else {
			for (int i = 0; bool && i < values.length; i++) {
				if (!super.isValid(values[i], operator, direction)) {
					bool = false;
				}
			}
		}
		return bool;
	}
}
