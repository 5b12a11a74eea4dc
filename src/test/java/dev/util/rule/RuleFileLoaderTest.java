/*
 * Loads a two-group rule from XML and checks its decisions: a context where the first group
 * matches and the second also matches fails, other contexts succeed, and a value the second group
 * cannot read as a number gives an error. The rule is then written out with RuleXmlHandler and
 * reloaded, and the reloaded rule must decide the same way.
 */
package dev.util.rule;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import org.junit.Test;

public class RuleFileLoaderTest
{
	/**
	 * The first group matches if the host is like *.Example.com or equals gateway; the second
	 * matches only if users, read as a number, is greater than 10.
	 */
	static final String FILE = "<rule><first><condition match=\"any\">"
		+ "<condition property=\"host\" operator=\"like\" value=\"*.Example.com\"/>"
		+ "<condition property=\"host\" operator=\"equal\" value=\"gateway\"/></condition></first>"
		+ "<second><condition match=\"all\"><condition property=\"users\" type=\"number\" operator=\"greater\" value=\"10\"/>"
		+ "</condition></second></rule>";

	static PairRule load( String text ) throws IOException
	{
		return new RuleFileLoader( new ByteArrayInputStream( text.getBytes( "UTF-8" ) ) ).load();
	}

	static Outcome run( PairRule rule, String host, Object users )
	{
		RuleContext context = new RuleContext();
		context.setProperty( "host", host );
		context.setProperty( "users", users );
		return rule.execute( context );
	}

	@Test
	public void loadedRuleDeniesWhenBothGroupsMatchAndSurvivesAWriteAndReload() throws Exception
	{
		PairRule rule = load( FILE );
		// The host matches but 5 is not above 10, so the result is success.
		assertTrue( run( rule, "a.example.com", 5 ).isSuccessful() );
		assertTrue( run( rule, "a.example.com", 20 ).isFailure() );
		assertTrue( "the second group only applies where the first matches", run( rule, "b.other.org", 20 ).isSuccessful() );
		// "GATEWAY" matches the equal condition despite the case, and 11 is above 10, so the rule
		// fails.
		assertTrue( run( rule, "GATEWAY", 11 ).isFailure() );
		assertTrue( "a number that does not parse is an error", run( rule, "gateway", "many" ).isError() );

		StringWriter text = new StringWriter();
		RuleXmlHandler.write( rule, new PrintWriter( text ) );
		PairRule reloaded = load( text.toString() );
		assertTrue( run( reloaded, "a.example.com", 20 ).isFailure() );
		assertTrue( run( reloaded, "a.example.com", 5 ).isSuccessful() );
	}

	@Test
	public void brokenFilesAndUnknownOperatorsAreRefused() throws Exception
	{
		// A truncated document and the unknown operator "near" must both fail to load with
		// IOException.
		for( String text : new String[] { "<rule><first>", "<rule><first><condition property=\"a\" operator=\"near\"/></first></rule>" } )
		{
			try
			{
				load( text );
				fail( text );
			}
			catch( IOException expected )
			{
			}
		}
	}
}
