package dev;

/**
 * Tests of bit flags in an int value: BitFlags, under the name that the server's files use.
 */
public class Flags extends BitFlags
{
}
