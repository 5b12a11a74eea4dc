package com.jp.comp.grid.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * The GridFilter defines the current filter conditions of a Grid
 */
public class GridFilter implements Cloneable {
	/**
	 * The filter conditions  (a list of FilterCondition objects)
	 */
	protected List fConditions;

	/**
	 * The match all flag defines if within filter en conditions are matched with AND (all) or
	 * OR (at least one)
	 */
	protected boolean fMatchAll;


	public GridFilter() {
		super();
		fMatchAll = true;
		fConditions = new ArrayList();
	}
	
	/**
	 * Returns the conditions of this Grid Filter
	 * @return the conditions of this Grid Filter (a List of FilterConditions)
	 */
	public List getConditions() {
		return fConditions;
	}

	/**
	 * Sets the new conditions of this Grid Filter (a List of FilterConditions)
	 * @param conditions the new filter conditions
	 */
	public void setConditions(List conditions) {
		fConditions = conditions;
	}
	
	/**
	 * Returns the match all flag. The match all flag defines if within filter en conditions are matched with AND (all) or
	 * OR (at least one)
	 * @return the match all flag
	 */
	public boolean isMatchAll() {
		return fMatchAll;
	}

	/**
	 * Sets the match all flag. The match all flag defines if within filter en conditions are matched with AND (all) or
	 * OR (at least one)
	 * @param matchAll the new match all flag
  	 */
	public void setMatchAll(boolean matchAll) {
		fMatchAll = matchAll;
	}

	/**
	 * Adds the supplied condition to this filter.
	 * 
	 * @param filterCondition The FilterCondition to add
	 */
	 
	public void addCondition(FilterCondition filterCondition) {
		fConditions.add(filterCondition);
	}

	/**
	 * Removes the supplied condition (if it exists).
	 * @param filterCondition The FilterCondition to remove
	 */
	public void removeCondition(FilterCondition filterCondition) {
		fConditions.remove(filterCondition);
	}

	/**
	 * Clears all conditions
	 */
	public void clearCondition() {
		fConditions.clear();
	}
	
	/**
	 * @see java.lang.Object#clone()
	 */
	public Object clone() {
		Object result = null;
		try {
			result = super.clone();
			// need to make a clone of the ArrayList
			((GridFilter)result).fConditions = (List)((ArrayList)fConditions).clone();
			// need to make a clone of each condition in the list
			GridFilter clone = (GridFilter)result;
			for (int i = 0; i < clone.fConditions.size(); i++) {
				clone.fConditions.set(i,((FilterCondition)clone.fConditions.get(i)).clone());
			}
		}
		catch (Exception e) {
			result = null;
		}
 		return result;
		
	}

	
}
