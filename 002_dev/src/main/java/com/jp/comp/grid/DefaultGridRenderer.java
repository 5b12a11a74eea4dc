/*
 * Ready-to-use grid renderer whose one definition at construction is a LeafCountRenderer. As a
 * result, its cells show the leaf count under their tree node, prefixed with the label that
 * getName returns.
 */
package com.jp.comp.grid;

public class DefaultGridRenderer extends AbstractGridRenderer
{
	/**
	 * Public display text, kept separate from label, which getName returns.
	 */
	public static final String displayName;
	private final static String label;
	
	public DefaultGridRenderer()
	{
		super();
		addRenderer(new LeafCountRenderer());
	}
	
	public String getName()
	{
		return label;
	}
	
	/**
	 * Both strings are set once at class load, label first and then displayName.
	 */
	static 
	{
		// decodes both strings by xor with a repeating five-value key
		char c0[] = "hhVO'".toCharArray();
		int i = c0.length;
		int j = 0;
		do
		{
			int key;
			switch (j % 5)
			{
				case 0: key = 43; break;
				case 1: key = 7; break;
				case 2: key = 35; break;
				case 3: key = 33; break;
				default: key = 83; break;
			}
			c0[j] = (char) (c0[j] ^ key);
			j++;
		}
		while (j < i);
		label = new String(c0).intern();
		c0 = "yhT\001\020DrMU".toCharArray();
		i = c0.length;
		j = 0;
		do
		{
			int key;
			switch (j % 5)
			{
				case 0: key = 43; break;
				case 1: key = 7; break;
				case 2: key = 35; break;
				case 3: key = 33; break;
				default: key = 83; break;
			}
			c0[j] = (char) (c0[j] ^ key);
			j++;
		}
		while (j < i);
		displayName = new String(c0).intern();
	}
}
