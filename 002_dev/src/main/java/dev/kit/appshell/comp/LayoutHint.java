/*
 * Layout hint holding a count or a weight, classified by getKind into one of three kinds.
 */
package dev.kit.appshell.comp;

public class LayoutHint {
	/**
	 * A positive count gives KIND_COUNTED and returns at once, unless compatMode is set. After
	 * that, a positive weight overrides the result. Example: count 2 and weight 0.5 give COUNTED
	 * normally but WEIGHTED in compatMode. Zero for both gives KIND_BASIC.
	 */
	public int getKind() {
		int result = KIND_BASIC;
		if (count > 0) {
			result = KIND_COUNTED;

			if (!CollapsiblePane.compatMode)
				return result;
		}

		if (weight > 0F) {
			result = KIND_WEIGHTED;
		}

		return result;
	}

	public final static int KIND_BASIC = 1;
	public final static int KIND_COUNTED = 2;
	public final static int KIND_WEIGHTED = 3;

	protected int count;
	protected float weight;

	public float getWeight() {
		return weight;
	}
	public int getCount() {
		return count;
	}

	public LayoutHint() {
	}

	public LayoutHint(float weight) {
		this.weight = weight;
	}

	public LayoutHint(int count) {
		this.count = count;
	}
}
