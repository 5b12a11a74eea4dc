package dev.util.rule;

import java.io.Serializable;

/**
 * The Interface Rule.
 */
public interface Rule extends Cloneable, Serializable {
	
	/**
	 * Apply.
	 *
	 * @param cmb the cmb
	 * @return the Mode
	 */
	Mode apply(Combiner cmb);
	
	/**
	 * Clone.
	 *
	 * @return the object
	 */
	Object clone();
}
