package dev.lang;

/**
 * Utilities for bit check and manipulation.<br/>
 */
public class BitTools {

    /**
     * Checks whether bit is set.
     * 
     * @param aValue Value to check.
     * @param aMask Mask;
     * @return <code>true</code> if mask is set in value, else <code>false</code>
     */
    public static boolean checkBit(int aValue, int aMask) {
        // True only if every bit of the mask is set. For example, checkBit(6, 2) is true and
        // checkBit(4, 6) is false. A mask of 0 always gives true.
        return ((aValue & aMask) == aMask);
    }

    /**
     * Turns bit on.
     * 
     * @param aValue Value to modify.
     * @param aMask Mask.
     * @return New value.
     */
    public static int setBit(int aValue, int aMask) {
        return aValue | aMask;
    }

    /**
     * Toggles bit.
     * 
     * @param aValue Value to modify.
     * @param aMask Mask.
     * @param isSet Desired state (<code>true</code> to set or <code>false</code> to clear the bit).
     * @return New value.
     */
    public static int toggleBit(int aValue, int aMask, boolean isSet) {

        return isSet ? setBit(aValue, aMask) : clearBit(aValue, aMask);
    }

    /**
     * Turns bit off.
     * 
     * @param aValue Value to modify.
     * @param aMask Mask.
     * @return New value.
     */
    public static int clearBit(int aValue, int aMask) {
        // Clears only the mask bits. For example, clearBit(7, 2) gives 5.
        return aValue & ~aMask;
    }

    /**
     * Checks whether any of the masks is set in value.
     * 
     * @param aValue Value to check.
     * @param aMasks Masks;
     * @return <code>true</code> if any of masks is set in value, else <code>false</code>
     */
    public static boolean checkBit(int aValue, int[] aMasks) {
        // True if any single mask is fully set. An empty array gives false.
        for (int i = 0; i < aMasks.length; i++) {
            if (checkBit(aValue, aMasks[i])) {
                return true;
            }
        }
        return false;
    }

}
