package dev;

/** Tests of bit masks. */
public class BitFlags
{
	/** True when every bit of the mask is set in the value. */
	public static boolean isSet( int value, int mask )
	{
		// 0b0110 on value 0b0100 is false. A zero mask is always true.
		return ( value & mask ) == mask;
	}

	public static boolean hasFlag( int value, int mask )
	{
		return isSet( value, mask );
	}
}
