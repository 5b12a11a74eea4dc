package dev;

/**
 * Tests of bit flags in an int value.
 */
public class Flags
{
    /** @return true when all bits of flag are set in value */
    public static boolean isSet(int value, int flag)
    {
        return (value & flag) == flag;
    }
}
