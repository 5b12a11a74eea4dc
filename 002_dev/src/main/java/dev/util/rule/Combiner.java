package dev.util.rule;

/**
 * The Interface Combiner.
 */
public interface Combiner {
	
	/**
	 * Combine.
	 *
	 * @param sdo the sdo
	 * @param odo the odo
	 * @return the object
	 */
	Object combine(Object sdo, Object odo);
}
