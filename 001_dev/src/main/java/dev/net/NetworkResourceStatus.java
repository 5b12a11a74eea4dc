package dev.net;

import dev.util.StringUtils;

import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This class is meant for HTTP/FTP based applications where the status
 * of the server is one of the usual resources. In other words, applications
 * of this type usually need to return some status of the serverside
 * software to the clientside apps.
 */
public class NetworkResourceStatus
{
    /** URL to check for status. */
    protected URL    fURL;
    
    /** Status code. */
    protected String fStatus;
    
    /** Status message. */
    protected String fMessage;
    
    /** Long Status message. */
    protected String fLongMessage;
    
    /** Repeating Status message. */
    protected String fStickyMessage;
    
    /** Defines that the status is good. */
    public static final String STATUS_OK = "ok";
    
    //========================================================================
    // Constructors
    //========================================================================
    
    /**
     * Create model which will be able to retrieve the status
     * from the given URL.
     */
    public NetworkResourceStatus(URL aURL)
    {
        fURL = aURL;
    }
    
    /**
     * Default constructor.
     */
    public NetworkResourceStatus( )
    {
    }
    
    //========================================================================
    // Model interface
    //========================================================================
    
    /**
     * Retrieve the status message if any. The status message
     * is usually a short single line of description.
     */
    public String getMessage( )
    {
        return fMessage;
    }
    
    /**
     * Retrieve the long status message if any.
     */
    public String getLongMessage( )
    {
        return fLongMessage;
    }
    
    /**
     * Retrieve the status code.
     */
    public String getStatus( )
    {
        return fStatus;
    }
    
    /**
     * Retrieve sticky message if any.
     */
    public String getStickyMessage( )
    {
        return fStickyMessage;
    }
    
    /**
     * URL of the resource to check.
     */
    public URL getURL()
    {
        return fURL;
    }
    
    /**
     * Setup the URL to check.
     */
    public void setURL(URL aURL)
    {
        fURL = aURL;
    }
    
    /**
     * Refresh the contents of the resource again.
     */
    public void refresh() throws IOException
    {
        if (fURL != null)
        {
            // Reset
            fStatus         = null;
            fMessage        = null;
            fLongMessage    = null;
            fStickyMessage  = null;

            // Parse
            try
            {
                // Fields were cleared above, so a document lacking an element leaves that field
                // null. A parse failure keeps whatever was set before it.
                SAXParserFactory parserFactory = SAXParserFactory.newInstance();
                parserFactory.setValidating(false);
                // Element names reach the handler as raw names and are matched case-insensitively,
                // so "Message" and "MESSAGE" both count.
                parserFactory.setNamespaceAware(false);
                // Do not resolve external entities or DTDs of the fetched document
                parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                // setFeature throws when the parser does not recognise a feature. The
                // load-external-dtd feature is specific to one implementation, so on a parser
                // without it refresh fails with IOException.
                parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                SAXParser parser = parserFactory.newSAXParser();

                parser.parse( fURL.openStream(), fHandler );
            }
            catch (javax.xml.parsers.ParserConfigurationException ex)
            {
                // Only the message is carried over; the original exception is not chained as the
                // cause.
                throw new IOException( ex.getMessage() );
            }
            catch (org.xml.sax.SAXException ex)
            {
                throw new IOException( ex.getMessage() );
            }
        }
    }

    //========================================================================
    // Implementation of the XML parser
    //========================================================================

    /**
     * Message format for the parsing errors.
     */
    public static final MessageFormat ERROR_FORMAT = new MessageFormat( "{3} ({0}, {1}): {2}" );
    
    /** Name of the element which contains the status of the resource. */
    public static final String EL_RESOURCE_STATUS = "resource_status";

    /** Simple text message element. */
    public static final String EL_MESSAGE = "message";

    /** Long text message element. */
    public static final String EL_LONG_MESSAGE = "long_message";

    /** Sticky text message element. */
    public static final String EL_STICKY_MESSAGE = "sticky_message";

    /** Attribute which represents status of the resource. */
    public static final String ATTR_STATUS = "status";
    
    /**
     * Handler for parsing of the metadata.
     */
    protected HandlerBase fHandler = new HandlerBase()
    {
        // Text gathered since the last start or end tag; null when none has arrived.
        protected String  fCurrentValue;

        public void fatalError(SAXParseException e)
                        throws SAXException
        {
            // Fatal errors take the same path, so both become a SAXException with location, which
            // refresh turns into IOException.
            error( e );
        }
        
        public void error(SAXParseException e)
                        throws SAXException
        {
            throw new SAXException(ERROR_FORMAT.format( new Object[]{
                          new Integer(e.getLineNumber()),
                          new Integer(e.getColumnNumber()),
                          e.getMessage(),
                          NetworkResourceStatus.this.fURL
            } ));
        }

        public String getStrAttr(AttributeList attributes, String aName, String aDefaultValue )
        {
            String result = attributes.getValue(aName);
            return result != null ? result : aDefaultValue;
        }
        
        public void startElement(String name, AttributeList attributes)
                         throws SAXException
        {
            // Reset at each start tag, so text of an enclosing element that comes before a child
            // is discarded.
            fCurrentValue = null;
            if (EL_RESOURCE_STATUS.equalsIgnoreCase( name ))
            {
                // Only resource_status supplies the status. If the attribute is absent the status
                // is null and isOK returns false.
                NetworkResourceStatus.this.fStatus = getStrAttr( attributes, ATTR_STATUS, null );
            }
        }
        
        public void characters(char ch[], int start, int length)
                       throws org.xml.sax.SAXException
        {
            String value = new String(ch,start,length);
            // A parser may split one text run across several calls, so chunks are concatenated.
            fCurrentValue = (fCurrentValue==null) ? value : fCurrentValue+value;
        }
        
        public void endElement(String name)
                       throws org.xml.sax.SAXException
        {
            if (EL_MESSAGE.equalsIgnoreCase(name))
            {
                NetworkResourceStatus.this.fMessage = fCurrentValue;
            }
            else if (EL_LONG_MESSAGE.equalsIgnoreCase(name))
            {
                NetworkResourceStatus.this.fLongMessage = fCurrentValue;
            }
            else if (EL_STICKY_MESSAGE.equalsIgnoreCase(name))
            {
                NetworkResourceStatus.this.fStickyMessage = fCurrentValue;
            }
            // Cleared after every end tag, so <message>a<b>b</b>c</message> yields "c", and an
            // empty element yields null.
            fCurrentValue = null;
        }
    };
    
    /**
     * Is the status code considered to be OK?
     */
    public boolean isOK()
    {
        // A null status gives false, and the comparison ignores case, so "OK" counts.
        return STATUS_OK.equalsIgnoreCase(getStatus());
    }

    /**
     * Method allows to dump the contents of the resource
     * into the given string buffer.
     */
    public void dump(StringBuffer aStringBuffer)
    {
        // Appends to whatever the buffer already holds, and cleanupHTML then runs over the whole
        // buffer, earlier content included.
        FORMAT_DUMP_TEXT.format( new Object[]{
                avoidNull(fStatus),
                avoidNull(fMessage),
                avoidNull(fLongMessage),
                avoidNull(fStickyMessage)
            }, aStringBuffer, null );

            // As the last step, cleanup any possible HTML markup.
        String result = StringUtils.cleanupHTML( aStringBuffer.toString() );
        // The buffer is emptied and refilled with the cleaned text.
        aStringBuffer.setLength(0);
        aStringBuffer.append( result );
    }

    /**
     * Method allows to dump the short contents of the resource
     * into the given string buffer.
     */
    public void dumpShort(StringBuffer aStringBuffer)
    {
        // Message and long message go on two lines, and a missing value leaves its line empty.
        FORMAT_DUMP_SHORT_TEXT.format( new Object[]{
                avoidNull(fMessage),
                avoidNull(fLongMessage)
            }, aStringBuffer, null );

            // As the last step, cleanup any possible HTML markup.
        String result = StringUtils.cleanupHTML( aStringBuffer.toString() );
        aStringBuffer.setLength(0);
        aStringBuffer.append( result );
    }

    /**
     * Plain text dump of the status.
     */
    public String toString()
    {
        StringBuffer result = new StringBuffer();
        dump( result );
        return result.toString();
    }

    /**
     * Create short string with meaningful details.
     */
    public String toShortString()
    {
        StringBuffer result = new StringBuffer();
        dumpShort( result );
        return result.toString();
    }

    /**
     * Get HTML which describes all the metadata attributes.
     */
    public String toHTML()
    {
        StringBuffer result = new StringBuffer();
        dumpHTML( result );
        return result.toString();
    }
    
    // MessageFormat class to be used for dumping of data. Different formats
    //  for different output types are supported though.
    //========================================================================
    
    /**
     * Format for the HTML dump of the status.
     */
    protected static final MessageFormat FORMAT_DUMP_HTML = new MessageFormat(
        "<html><table>" +
        "<tr><td><b>Status</b></td><td> : {0}</td></tr>" +
        "<tr><td><b>Message</b></td><td> : {1}</td></tr>" +
        "<tr><td><b>Long Message</b></td><td> : {2}</td></tr>" +
        "</table></html>"
    );
    

    /**
     * Format for the plain text dump of the status.
     */
    protected static final MessageFormat FORMAT_DUMP_TEXT = new MessageFormat(
        "Status         : {0}\n" +
        "Message        : {1}\n" +
        "Long Message   : {2}"
    );

    /**
     * Format for short dump.
     */
    protected static final MessageFormat FORMAT_DUMP_SHORT_TEXT = new MessageFormat(
        "{0}\n" +
        "{1}"
    );


    /**
     * Safe stringification of a string.
     */
    static String avoidNull(String aValue)
    {
        // Null becomes an empty string so the formats never print "null".
        return aValue != null ? aValue.toString() : "";
    }

    /**
     * Add HTML representation of the model into the parameter.
     */
    public void dumpHTML(StringBuffer aStringBuffer)
    {
        // Unlike dump, no cleanupHTML pass is made, so the markup is kept.
        FORMAT_DUMP_HTML.format( new Object[]{
            avoidNull(fStatus),
            avoidNull(fMessage),
            avoidNull(fLongMessage),
            avoidNull(fStickyMessage)
        }, aStringBuffer, null );
    }

    /**
     * Testing method
     */
    public static void main(String[] aArguments)
    {
        try
        {
            NetworkResourceStatus status = new NetworkResourceStatus(
                new URL(aArguments.length > 0 ? aArguments[0] : "http://www.status.example/tmp/server_status.xml") );
            status.refresh();
            System.out.println( status.toString() );
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
