/*
 * Holds the licensing server's settings and reads them from an XML file with a SAX handler built
 * in the constructor. read() opens the file and parses it, and the handler writes ports, host
 * name, restart flag, named paths and system properties into this instance as elements open or
 * close. A module element becomes a descriptor that is merged, at its end tag, into a static list
 * of module descriptors keyed by id, which a static initializer fills with the built-in modules
 * when the class loads. Because that list is static, every instance shares it, and each read() can
 * change descriptors that all instances see.
 */
package com.jp.protection.priv.pro.lserver;

import com.jp.protection.priv.pro.lserver.http.HttpInterfaceModule;
import com.jp.protection.priv.pro.lserver.jmx.JMXManagementSupport;

import dev.util.HashedListStrategy;
import dev.util.StringUtils;
import dev.util.collections.HashedBoundList;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LicensingServerConfig {
  /**
   * The file that read() parses; only the constructor sets it.
   */
  protected File file;

  public static final int DEFAULT_PORT = 1099;
  public static final int DEFAULT_MGMT_PORT = 9999;
  public static final int DEFAULT_EXPORT_PORT = 0;

  /**
   * The port fields keep these defaults unless a server element carries the matching attribute.
   */
  protected int port = DEFAULT_PORT;
  protected int exportPort = DEFAULT_EXPORT_PORT;
  protected int mgmtPort = DEFAULT_MGMT_PORT;
  protected int mgmtExportPort = DEFAULT_EXPORT_PORT;
  protected String hostName;
  /**
   * Filled by the handler, and each entry is also applied with System.setProperty when its element
   * closes.
   */
  protected Map<String, String> systemProperties;

  public Map<String, String> getSystemProperties() {
    return this.systemProperties;
  }

  public LicensingServerConfig(File file) {
    this.systemProperties = new HashMap();

    // The handler keeps state across callbacks: module holds the descriptor between a module's
    // start and end tags, and the two systemProperty fields hold a name and value until that
    // element closes.
    this.saxHandler = new DefaultHandler() {
      protected StringBuffer buffer = new StringBuffer();
      protected LicensingServerConfig.ModuleDescriptor module;
      protected String systemPropertyName;
      protected String systemPropertyValue;

      public void startElement(String uri, String localName, String name, Attributes attrs)
        throws SAXException {
        // Interning lets the element name be compared with == against the constants, which
        // scrambleToString also interns.
        name = name.intern();
        if (name == LicensingServerConfig.EL_SERVER) {
          String portStr = attrs.getValue(LicensingServerConfig.ATTR_PORT);
          if (portStr != null) {
            // Integer.parseInt throws NumberFormatException on a non-numeric value, and read()
            // does not catch that type, so it leaves read() unwrapped.
            LicensingServerConfig.this.port = Integer.parseInt(portStr);
          }

          portStr = attrs.getValue(LicensingServerConfig.ATTR_EXPORT_PORT);
          if (portStr != null) {
            LicensingServerConfig.this.exportPort = Integer.parseInt(portStr);
          }

          portStr = attrs.getValue(LicensingServerConfig.ATTR_MGMT_PORT);
          if (portStr != null) {
            LicensingServerConfig.this.mgmtPort = Integer.parseInt(portStr);
          }

          portStr = attrs.getValue(LicensingServerConfig.ATTR_MGMT_EXPORT_PORT);
          if (portStr != null) {
            LicensingServerConfig.this.mgmtExportPort = Integer.parseInt(portStr);
          }

          // This runs even when the attribute is absent, so a server element without a host name
          // sets the field to null.
          LicensingServerConfig.this.setHostName(attrs.getValue(LicensingServerConfig.ATTR_HOST_NAME));

          // Boolean.valueOf(null) is false, so a server element without this attribute resets
          // allowRestart to false.
          LicensingServerConfig.this.setAllowRestart(Boolean.valueOf(attrs.getValue(LicensingServerConfig.ATTR_ALLOW_RESTART)).booleanValue());
        }
        else if (name == LicensingServerConfig.EL_PATH) {
          // A path element is applied only when it has both a name and a path; otherwise it is
          // ignored.
          String pathName = attrs.getValue(LicensingServerConfig.ATTR_NAME);
          if (pathName != null) {
            String pathValue = attrs.getValue(LicensingServerConfig.ATTR_PATH);
            if (pathValue != null) {
              LicensingServerConfig.this.setPath(pathName, pathValue);
            }
          }
        }
        else if (name == LicensingServerConfig.EL_MODULE) {
          // The class name is null when the element omits it, and mergeModuleDescriptor then keeps
          // the existing class; mandatory and skip become false when their attributes are absent.
          this.module = new LicensingServerConfig.ModuleDescriptor(attrs.getValue(LicensingServerConfig.ATTR_ID), attrs.getValue(LicensingServerConfig.ATTR_CLASS), null, Boolean.valueOf(attrs.getValue(LicensingServerConfig.ATTR_MANDATORY)).booleanValue());

          this.module.setSkip(Boolean.valueOf(attrs.getValue(LicensingServerConfig.ATTR_SKIP)).booleanValue());
          // the module's other attributes are its init parameters
          for (int i = 0; i < attrs.getLength(); i++)
            this.module.getAttributes().put(attrs.getQName(i), attrs.getValue(i));
        }
        else if (name == LicensingServerConfig.EL_SYSTEM_PROPERTY) {
          // Name and value are held until the end tag, so the property is applied only when the
          // element closes.
          this.systemPropertyName = attrs.getValue(LicensingServerConfig.ATTR_NAME);
          this.systemPropertyValue = attrs.getValue(LicensingServerConfig.ATTR_VALUE);
        }
      }

      public void endElement(String uri, String localName, String name) throws SAXException {
        name = name.intern();
        if (name == LicensingServerConfig.EL_SYSTEM_PROPERTY) {
          // If either attribute is missing the property is dropped, and both fields are cleared so
          // a leftover name cannot pair with a later element's value.
          if ((this.systemPropertyName != null) && (this.systemPropertyValue != null)) {
            System.setProperty(this.systemPropertyName, this.systemPropertyValue);
            LicensingServerConfig.this.systemProperties.put(this.systemPropertyName, this.systemPropertyValue);
          }

          this.systemPropertyName = null;
          this.systemPropertyValue = null;
        }
        else if (name == LicensingServerConfig.EL_MODULE && this.module != null) {
          // Merging waits for the end tag, after every attribute is copied into the descriptor,
          // and clearing module keeps a later end tag from merging it again.
          LicensingServerConfig.mergeModuleDescriptor(this.module);
          this.module = null;
        }
        this.buffer.setLength(0);
      }

      public void characters(char[] ch, int start, int length)
        throws SAXException
      {
        this.buffer.append(ch, start, length);
      }
    };
    this.file = file;
  }

  public int getPort() {
    return this.port;
  }
  public void setPort(int port) {
    this.port = port;
  }
  public int getExportPort() {
    return this.exportPort;
  }
  public void setExportPort(int exportPort) {
    this.exportPort = exportPort;
  }
  public String getHostName() {
    return this.hostName;
  }
  public void setHostName(String hostName) {
    this.hostName = hostName;
    // Clearing the host name does not clear a system property that an earlier call set.
    if (!StringUtils.noValue(this.hostName))
      System.setProperty(scrambleToString(scrambleChars("\004&g\012\024\034*xEI\0135g\016H@/~\030N\000&|\016")), this.hostName);
  }

  public int getMgmtExportPort()
  {
    return this.mgmtExportPort;
  }

  public int getMgmtPort() {
    return this.mgmtPort;
  }

  public void setMgmtExportPort(int mgmtExportPort) {
    this.mgmtExportPort = mgmtExportPort;
  }

  public void setMgmtPort(int mgmtPort) {
    this.mgmtPort = mgmtPort;
  }

  /**
   * Returns the live map, so a change made through it skips setPath's handling of null.
   */
  public Map getPathMap() {
    return this.pathMap;
  }

  /**
   * Reset by every server element that read() meets, whether or not the element has the attribute.
   */
  protected boolean allowRestart = false;

  /**
   * Maps path names to paths; getPath turns a missing entry into an empty string.
   */
  protected Map pathMap = new HashMap();

  /**
   * The handler compares element and attribute names by reference, which works because
   * scrambleToString interns these values.
   */
  public static final String EL_SERVER = scrambleToString(scrambleChars("\035\"c\035_\034"));
  public static final String EL_PATH = scrambleToString(scrambleChars("\036&e\003"));
  public static final String EL_SYSTEM_PROPERTIES = scrambleToString(scrambleChars("\035>b\037_\003\027c\004J\0135e\002_\035"));
  public static final String EL_SYSTEM_PROPERTY = scrambleToString(scrambleChars("\0365~\033_\0343h"));
  public static final String EL_MODULE = scrambleToString(scrambleChars("\003(u\036V\013"));

  public static final String ATTR_ALLOW_RESTART = scrambleToString(scrambleChars("\017+}\004M<\"b\037[\0343"));
  public static final String ATTR_PORT = scrambleToString(scrambleChars("\036(c\037"));
  public static final String ATTR_EXPORT_PORT = scrambleToString(scrambleChars("\013?a\004H\032\027~\031N"));
  public static final String ATTR_MGMT_PORT = scrambleToString(scrambleChars("\003 |\037j\0015e"));
  public static final String ATTR_MGMT_EXPORT_PORT = scrambleToString(scrambleChars("\003 |\037\177\0267~\031N>(c\037"));
  public static final String ATTR_HOST_NAME = scrambleToString(scrambleChars("\006(b\037t\017*t"));
  public static final String ATTR_NAME = scrambleToString(scrambleChars("\000&|\016"));
  public static final String ATTR_VALUE = scrambleToString(scrambleChars("\030&}\036_"));
  public static final String ATTR_PATH = scrambleToString(scrambleChars("\036&e\003"));
  public static final String ATTR_CLASS = scrambleToString(scrambleChars("\015+p\030I"));
  public static final String ATTR_ID = scrambleToString(scrambleChars("\007#"));
  public static final String ATTR_MANDATORY = scrambleToString(scrambleChars("\003&\177\017[\032(c\022"));
  public static final String ATTR_SKIP = scrambleToString(scrambleChars("\035,x\033"));

  /**
   * Keys into pathMap that the config and log path accessors use.
   */
  public static final String NAME_CONFIG = scrambleToString(scrambleChars("\015(\177\015S\011"));
  public static final String NAME_LOG = scrambleToString(scrambleChars("\002(v"));

  public boolean isAllowRestart()
  {
    return this.allowRestart;
  }

  public void setAllowRestart(boolean allowRestart) {
    this.allowRestart = allowRestart;
  }

  public String getConfigPath() {
    return getPath(NAME_CONFIG);
  }

  public void setConfigPath(String path) {
    setPath(NAME_CONFIG, path);
  }

  public String getLogPath() {
    return getPath(NAME_LOG);
  }

  public void setLogPath(String path) {
    setPath(NAME_LOG, path);
  }

  /**
   * A missing name gives "" rather than null; for example getLogPath() before any setLogPath
   * returns "".
   */
  public String getPath(String name) {
    String result = (String)this.pathMap.get(name);
    if (result == null) {
      result = "";
    }
    return result;
  }

  /**
   * A null path removes the entry, so getPath then returns "" again.
   */
  public void setPath(String name, String path) {
    if (path != null)
      this.pathMap.put(name, path);
    else
      this.pathMap.remove(name);
  }

  public static final MessageFormat ERROR_FORMAT = new MessageFormat(
    scrambleToString(scrambleChars("\025tlK\022\025wlG\032\025vlB\000N<#\026"))) ;

  /**
   * Built in the constructor and writes into this instance, so each config has its own handler.
   */
  protected DefaultHandler saxHandler;

  /**
   * Each call parses the file again into the same fields and the shared module list, and values
   * the file does not mention keep what an earlier read or setter left. Validation and namespace
   * handling are off, and external general and parameter entities are disabled so the parser does
   * not load content from outside the file.
   */
  public void read() throws IOException {
    InputStream in = new FileInputStream(this.file);
    try {
      SAXParserFactory spf = SAXParserFactory.newInstance();
      spf.setValidating(false);
      spf.setNamespaceAware(false);
      spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      SAXParser parser = spf.newSAXParser();
      parser.parse(in, this.saxHandler);
    } catch (ParserConfigurationException ex) {
      throw new IOException(ex.getMessage());
    } catch (IOException ex) {
      throw new IOException(ex.getMessage());
    } catch (SAXException ex) {
      throw new IOException(ex.getMessage());
    } finally {
      // Closing in finally releases the stream whether parsing succeeds or fails.
      in.close();
    }
  }

  /**
   * Describes one module: id is its key in the shared list, className is the class to load,
   * attributes holds its parameters from the config file, and three flags mark it mandatory,
   * skipped or repairable.
   */
  public static class ModuleDescriptor
  {
    protected String id;
    protected String className;
    /**
     * Each descriptor owns this map; the constructor copies entries into it with putAll rather
     * than keeping the caller's map.
     */
    protected Map attributes = new HashMap();
    protected boolean mandatory = false;
    protected boolean skip = false;
    protected boolean repairable = false;

    /**
     * Repairable defaults to false here.
     */
    public ModuleDescriptor(String id, String className, Map attributes, boolean mandatory) {
      this(id, className, attributes, mandatory, false);
    }

    public ModuleDescriptor(String id, String className, Map attributes, boolean mandatory, boolean repairable)
    {
      this.id = id;
      this.className = className;
      if (attributes != null)
        this.attributes.putAll(attributes);
      this.mandatory = mandatory;
      this.repairable = repairable;
    }

    public boolean isRepairable() {
      return this.repairable;
    }
    public boolean isMandatory() {
      return this.mandatory;
    }
    public void setMandatory(boolean mandatory) {
      this.mandatory = mandatory;
    }
    /**
     * Returns the live map, which the handler and mergeModuleDescriptor add entries to.
     */
    public Map getAttributes() {
      return this.attributes;
    }
    public void setClassName(String className) {
      this.className = className;
    }
    public String getClassName() {
      return this.className;
    }
    public String getID() {
      return this.id;
    }
    public boolean isSkip() {
      return this.skip;
    }
    public void setSkip(boolean skip) {
      this.skip = skip;
    }
  }

  /**
   * The strategy keys each descriptor by getID, which is what lets get(id) find a descriptor by
   * its id.
   */
  protected static HashedBoundList moduleDescriptors = new HashedBoundList(new ArrayList(), new HashedListStrategy() {
    static final long serialVersionUID = -3954862764105909128L;

    public Object getKeyForObject(Object object) {
      return ((LicensingServerConfig.ModuleDescriptor)object).getID();
    }
  });

  /**
   * Adds without checking the id; mergeModuleDescriptor is the path that looks for an existing
   * descriptor first.
   */
  public static void addModuleDescriptor(ModuleDescriptor descriptor) {
    moduleDescriptors.add(descriptor);
  }

  /** Applies a module element of the config file to the descriptor with its id, or adds it. */
  public static void mergeModuleDescriptor(ModuleDescriptor descriptor) {
    // With no descriptor under this id, the new one is added as it stands, flags included.
    ModuleDescriptor known = getModuleDescriptor(descriptor.getID());
    if (known == null) {
      addModuleDescriptor(descriptor);
      return;
    }
    // The class name is replaced only when the file gives one; skip is always overwritten;
    // attributes are added over existing ones with the same key. The known descriptor's mandatory
    // and repairable flags stay, so a file cannot change them for a built-in module.
    if (descriptor.getClassName() != null)
      known.setClassName(descriptor.getClassName());
    known.setSkip(descriptor.isSkip());
    known.getAttributes().putAll(descriptor.getAttributes());
  }

  public static void removeModuleDescriptor(ModuleDescriptor descriptor) {
    moduleDescriptors.remove(descriptor);
  }

  public static ModuleDescriptor getModuleDescriptor(String id) {
    return (ModuleDescriptor)moduleDescriptors.get(id);
  }

  /**
   * Returns the shared list itself, not a copy.
   */
  public static Collection getModuleDescriptors() {
    return moduleDescriptors;
  }

  /**
   * Registers the built-in modules in a fixed order at class load, before any file is read, so
   * module elements in a file with these ids merge into them. The booleans are mandatory and then,
   * where given, repairable.
   */
  static
  {
    addModuleDescriptor(new ModuleDescriptor(scrambleToString(scrambleChars("\002(v\014S\000 ")), LoggingModule.class.getName(), null, true));

    addModuleDescriptor(new ModuleDescriptor(scrambleToString(scrambleChars("\002.r\016T\035\"B\016I\035.~\005w\017)p\014_\034")), LicenseSessionManagerModule.class.getName(), null, true, true));

    addModuleDescriptor(new ModuleDescriptor(scrambleToString(scrambleChars("\035\"c\035_\034\024t\030I\007(\177&[\000&v\016H")), ServerSessionManagerModule.class.getName(), null, true, true));

    addModuleDescriptor(new ModuleDescriptor(scrambleToString(scrambleChars("\0342}\016I")), LicensingServerRulesModule.class.getName(), null, true));

    addModuleDescriptor(new ModuleDescriptor(scrambleToString(scrambleChars("\002.r\016T\035\"B\016I\035.~\005i\032(c\012]\013")), FileLicenseSessionStorage.class.getName(), null, false, true));

    addModuleDescriptor(new ModuleDescriptor(scrambleToString(scrambleChars("\0172e\003_\0003x\010[\032(c")), FileLicensingServerAuthenticator.class.getName(), null, false));

    addModuleDescriptor(new ModuleDescriptor(scrambleToString(scrambleChars("\000\"e\034U\034,U\002I\015(g\016H\027")), NetworkDiscoveryModule.class.getName(), null, false));

    addModuleDescriptor(new ModuleDescriptor(scrambleToString(scrambleChars("\002&d\005Y\006\"c8N\0015p\014_")), JarLauncherStorageModule.class.getName(), null, false));

    addModuleDescriptor(new ModuleDescriptor(scrambleToString(scrambleChars("\002.r\016T\035\"B\037U\034&v\016")), JarLicenseStorageModule.class.getName(), null, false));

    addModuleDescriptor(new ModuleDescriptor(scrambleToString(scrambleChars("\002.r\016T\035\"D\030_\0344")), FileLicenseUserModule.class.getName(), null, false));

    addModuleDescriptor(new ModuleDescriptor(scrambleToString(scrambleChars("\0353p\037S\0353x\010I")), LicensingStatisticsModule.class.getName(), null, true));

    addModuleDescriptor(new ModuleDescriptor(scrambleToString(scrambleChars("\013?e\016T\035.~\005")), ServerExtensionModule.class.getName(), null, false));
    try
    {
      // prefer the optional HTTP interface implementation when it is on the classpath
      Class.forName(scrambleToString(scrambleChars("\015(|EP\036ia\031U\032\"r\037S\001)?\033H\0071?\033H\001i}\030_\0341t\031\024\0063e\033\024&3e\033s\0003t\031\\\017$t&U\0122}\016")));
      addModuleDescriptor(new ModuleDescriptor(scrambleToString(scrambleChars("\0063e\033")), scrambleToString(scrambleChars("\015(|EP\036ia\031U\032\"r\037S\001)?\033H\0071?\033H\001i}\030_\0341t\031\024\0063e\033\024&3e\033s\0003t\031\\\017$t&U\0122}\016")), null, false));
    }
    catch (Throwable cnfe) {
      // If the preferred class cannot be loaded for any reason, the message and stack trace go to
      // standard error and the bundled HttpInterfaceModule is registered under the same id
      // instead.
      System.err.println(scrambleToString(scrambleChars(":/tKr:\023AKS\0003t\031\\\017$tKW\001#d\007_N.bKT\00131\012L\017.}\012X\002\"")));
      cnfe.printStackTrace();
      addModuleDescriptor(new ModuleDescriptor(scrambleToString(scrambleChars("\0063e\033")), HttpInterfaceModule.class.getName(), null, false));
    }

    // Registered last, after the HTTP module entry.
    addModuleDescriptor(new ModuleDescriptor(scrambleToString(scrambleChars("\004*i")), JMXManagementSupport.class.getName(), null, false));
  }

  // first step of decoding an embedded string: single-character strings get their char XOR-ed
  private static char[] scrambleChars(String s) {
    char[] chars = s.toCharArray();
    // Only one-character input gets this extra XOR, so such a character is XORed with 0x3a here
    // and with 110 at index 0 later, 0x54 in total.
    if (chars.length < 2) {
      chars[0] ^= 0x3a;
    }
    return chars;
  }

  // second step: XOR every char with a five-value rolling key and intern the result
  private static String scrambleToString(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      // The key follows the index modulo five: index 0 uses 110, index 1 uses 71, and index 7
      // gives 7 % 5 = 2 and uses 17.
      switch (i % 5) {
        case 0:
          key = 110;
          break;
        case 1:
          key = 71;
          break;
        case 2:
          key = 17;
          break;
        case 3:
          key = 107;
          break;
        default:
          key = 58;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    // Interning makes equal results the same object, which the handler's == comparisons rely on.
    return new String(chars).intern();
  }
}
