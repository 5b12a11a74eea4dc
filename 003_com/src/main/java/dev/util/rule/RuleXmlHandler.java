/*
 * Builds the condition trees of a pair rule while a SAX parse runs, and writes them back in the
 * same layout. startElement and endElement track the current group and a stack of open condition
 * elements, so each new condition lands either in its group or in the enclosing all/any condition.
 * Parse errors are passed to the loader. write walks the children of both groups of a rule and
 * emits each child's condition recursively.
 */
package dev.util.rule;

import java.io.PrintWriter;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Reads and writes the rule file of a pair rule:
 * <pre>
 * &lt;rule&gt;
 *   &lt;first&gt;
 *     &lt;condition match="any"&gt;
 *       &lt;condition property="host" type="string" operator="like" value="*.example.com"/&gt;
 *     &lt;/condition&gt;
 *   &lt;/first&gt;
 *   &lt;second&gt;...&lt;/second&gt;
 * &lt;/rule&gt;
 * </pre>
 * A condition with a match attribute ("all" or "any") holds conditions; one with a property
 * compares that property of the rule context by an operator of BasicCondition.OPERATOR_NAMES
 * with a value, as text ("string") or as a number ("number").
 */
public class RuleXmlHandler extends RuleParseHandler
{
	protected final RuleFileLoader loader;
	/**
	 * The condition list of the first or second element being read, or null outside both, in which
	 * case condition elements are ignored.
	 */
	protected List<Condition> group;
	/** The open condition elements, innermost first. */
	protected final Deque<Condition> open = new ArrayDeque<Condition>();

	public RuleXmlHandler( RuleFileLoader loader )
	{
		this.loader = loader;
	}

	@Override
	public void startElement( String uri, String localName, String qName, Attributes attributes ) throws SAXException
	{
		if( "first".equals( qName ) ) group = firstConditions;
		else if( "second".equals( qName ) ) group = secondConditions;
		else if( "condition".equals( qName ) && group != null )
		{
			Condition condition;
			String match = attributes.getValue( "match" );
			if( match != null )
			{
				// Any match value other than "all", "any" included, makes an any-of condition.
				condition = new ComplexCondition( "all".equals( match ) );
			}
			else
			{
				// A missing or unknown type gives a text comparison.
				BasicCondition basic = "number".equals( attributes.getValue( "type" ) ) ? new NumberCondition() : new StringCondition();
				basic.setLeftProperty( attributes.getValue( "property" ) );
				String operator = attributes.getValue( "operator" );
				// A missing operator means "equal". The position in OPERATOR_NAMES is the operator
				// code, and write uses the same index to name it.
				int index = Arrays.asList( BasicCondition.OPERATOR_NAMES ).indexOf( operator != null ? operator : "equal" );
				if( index < 0 ) throw new SAXException( "Unknown operator: " + operator );
				basic.setOperator( index );
				basic.setValue( attributes.getValue( "value" ) );
				condition = basic;
			}
			if( open.isEmpty() ) group.add( condition );
			else if( open.peek() instanceof ComplexCondition ) ( (ComplexCondition) open.peek() ).getConditions().add( condition );
			else throw new SAXException( "A condition with a property holds no conditions" );
			// Every condition is pushed, complex or not, so its own closing tag pops it.
			open.push( condition );
		}
	}

	@Override
	public void endElement( String uri, String localName, String qName )
	{
		if( "first".equals( qName ) || "second".equals( qName ) ) group = null;
		else if( "condition".equals( qName ) && !open.isEmpty() ) open.pop();
	}

	@Override
	public void error( SAXParseException ex )
	{
		// Recoverable errors are only reported, so the parse goes on; fatal ones are reported and
		// then rethrown, which ends the parse.
		loader.onError( ex );
	}

	@Override
	public void fatalError( SAXParseException ex ) throws SAXException
	{
		loader.onError( ex );
		throw ex;
	}

	/** Writes a pair rule in the form that this handler reads. */
	public static void write( PairRule rule, PrintWriter out )
	{
		out.println( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" );
		out.println( "<rule>" );
		writeGroup( "first", rule.getFirst(), out );
		writeGroup( "second", rule.getSecond(), out );
		out.println( "</rule>" );
		out.flush();
	}

	private static void writeGroup( String name, CompositeRule group, PrintWriter out )
	{
		out.println( "  <" + name + ">" );
		for( Object child : group.getChildren() )
		{
			// Children without a condition are left out of the file, so they do not come back when
			// it is read.
			if( ( (Rule) child ).getCondition() != null ) writeCondition( ( (Rule) child ).getCondition(), "    ", out );
		}
		out.println( "  </" + name + ">" );
	}

	private static void writeCondition( Condition condition, String indent, PrintWriter out )
	{
		if( condition instanceof ComplexCondition )
		{
			ComplexCondition complex = (ComplexCondition) condition;
			out.println( indent + "<condition match=\"" + ( complex.isMatchAll() ? "all" : "any" ) + "\">" );
			// Nested conditions are indented two more spaces per level.
			for( Condition child : complex.getConditions() ) writeCondition( child, indent + "  ", out );
			out.println( indent + "</condition>" );
		}
		else if( condition instanceof BasicCondition )
		{
			BasicCondition basic = (BasicCondition) condition;
			out.println( indent + "<condition property=\"" + escape( basic.getLeftProperty() ) + "\" type=\""
				+ ( basic instanceof NumberCondition ? "number" : "string" ) + "\" operator=\""
				+ BasicCondition.OPERATOR_NAMES[ basic.getOperator() ] + "\" value=\"" + escape( basic.getValue() ) + "\"/>" );
		}
	}

	private static String escape( Object value )
	{
		// Ampersands are replaced first so the entities added for < and quotes are not escaped
		// again; a null is written as an empty value.
		return value == null ? "" : value.toString().replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( "\"", "&quot;" );
	}
}
