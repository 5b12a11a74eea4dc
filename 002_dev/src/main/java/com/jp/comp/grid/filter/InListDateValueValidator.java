/*
 * Validates and normalises a comma-separated list of dates by handing each piece to the inherited
 * single-date checks; any number of entries is accepted as long as each one passes.
 */
package com.jp.comp.grid.filter;

/**
 * Mandatory: None
 * 
 * Parameter: None
 * 
 * Usage: Enter date separate by commas
 *
 *
 */
public class InListDateValueValidator extends DateValueValidator {



	/* (non-Javadoc)
	 * @see DateValueValidator#isValid(java.lang.String, FilterOperator, int)
	 */
	public boolean isValid(String value, FilterOperator operator,  int direction) {
		boolean bool = true;
		String[] dates = value.split(",");
		for (int i = 0; i < dates.length; i++) {
			// The first invalid entry stops the loop; empty entries between commas, as in
			// "d1,,d2", go to the parent check like any other.
			if (!super.isValid(dates[i], operator,  direction)) {
				bool = false;
				break;
			}
		}
		return bool;
	}
	
	/* (non-Javadoc)
	 * @see DateValueValidator#getValidFormattedValue(java.lang.String, FilterOperator, int)
	 */
	public String getValidFormattedValue(String value, FilterOperator operator,  int direction) {
		String result = "";
		String[] dates = value.split(",");
		for (int i = 0; i < dates.length; i++) {
			if (!result.equals("")) {
				result += ",";
			}
			result += super.getValidFormattedValue(dates[i], operator, direction);
			
		}	
		return result;
	}

	/* (non-Javadoc)
	 * @see DateValueValidator#getSampleValidValue(FilterOperator, int)
	 */
	public String getSampleValidValue(FilterOperator operator,  int direction) {
		// The sample lists the parent's sample twice to show the separator.
		return super.getSampleValidValue(operator, direction) + "," + super.getSampleValidValue(operator,direction);
	}

}
