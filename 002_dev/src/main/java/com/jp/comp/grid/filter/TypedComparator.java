package com.jp.comp.grid.filter;

/**
 * Base of the comparators of a filter data type: each public method
 * name(Object value) or name(Object value, String filterValue) is an operator
 * that a FilterOperator names.
 */
public abstract class TypedComparator
{
}
