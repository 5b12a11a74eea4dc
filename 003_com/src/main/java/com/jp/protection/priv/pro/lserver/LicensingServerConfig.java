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
  protected File file;

  public static final int DEFAULT_PORT = 1099;
  public static final int DEFAULT_MGMT_PORT = 9999;
  public static final int DEFAULT_EXPORT_PORT = 0;

  protected int port = DEFAULT_PORT;
  protected int exportPort = DEFAULT_EXPORT_PORT;
  protected int mgmtPort = DEFAULT_MGMT_PORT;
  protected int mgmtExportPort = DEFAULT_EXPORT_PORT;
  protected String hostName;
  protected Map<String, String> systemProperties;

  public Map<String, String> getSystemProperties() {
    return this.systemProperties;
  }

  public LicensingServerConfig(File file) {
    this.systemProperties = new HashMap();

    this.saxHandler = new DefaultHandler() {
      protected StringBuffer buffer = new StringBuffer();
      protected LicensingServerConfig.ModuleDescriptor module;
      protected String systemPropertyName;
      protected String systemPropertyValue;

      public void startElement(String uri, String localName, String name, Attributes attrs)
        throws SAXException {
        name = name.intern();
        if (name == LicensingServerConfig.EL_SERVER) {
          String portStr = attrs.getValue(LicensingServerConfig.ATTR_PORT);
          if (portStr != null) {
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

          LicensingServerConfig.this.setHostName(attrs.getValue(LicensingServerConfig.ATTR_HOST_NAME));

          LicensingServerConfig.this.setAllowRestart(Boolean.valueOf(attrs.getValue(LicensingServerConfig.ATTR_ALLOW_RESTART)).booleanValue());
        }
        else if (name == LicensingServerConfig.EL_PATH) {
          String pathName = attrs.getValue(LicensingServerConfig.ATTR_NAME);
          if (pathName != null) {
            String pathValue = attrs.getValue(LicensingServerConfig.ATTR_PATH);
            if (pathValue != null) {
              LicensingServerConfig.this.setPath(pathName, pathValue);
            }
          }
        }
        else if (name == LicensingServerConfig.EL_MODULE) {
          this.module = new LicensingServerConfig.ModuleDescriptor(attrs.getValue(LicensingServerConfig.ATTR_ID), attrs.getValue(LicensingServerConfig.ATTR_CLASS), null, Boolean.valueOf(attrs.getValue(LicensingServerConfig.ATTR_MANDATORY)).booleanValue());

          this.module.setSkip(Boolean.valueOf(attrs.getValue(LicensingServerConfig.ATTR_SKIP)).booleanValue());
        }
        else if (name == LicensingServerConfig.EL_SYSTEM_PROPERTY) {
          this.systemPropertyName = attrs.getValue(LicensingServerConfig.ATTR_NAME);
          this.systemPropertyValue = attrs.getValue(LicensingServerConfig.ATTR_VALUE);
        }
      }

      public void endElement(String uri, String localName, String name) throws SAXException {
        name = name.intern();
        if (name == LicensingServerConfig.EL_SYSTEM_PROPERTY) {
          if ((this.systemPropertyName != null) && (this.systemPropertyValue != null)) {
            System.setProperty(this.systemPropertyName, this.systemPropertyValue);
            LicensingServerConfig.this.systemProperties.put(this.systemPropertyName, this.systemPropertyValue);
          }

          this.systemPropertyName = null;
          this.systemPropertyValue = null;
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
    if (!StringUtils.noValue(this.hostName))
      System.setProperty(scrambleToString(scrambleChars("")), this.hostName);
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

  public Map getPathMap() {
    return this.pathMap;
  }

  protected boolean allowRestart = false;

  protected Map pathMap = new HashMap();

  public static final String EL_SERVER = scrambleToString(scrambleChars(""));
  public static final String EL_PATH = scrambleToString(scrambleChars(""));
  public static final String EL_SYSTEM_PROPERTIES = scrambleToString(scrambleChars(""));
  public static final String EL_SYSTEM_PROPERTY = scrambleToString(scrambleChars(""));
  public static final String EL_MODULE = scrambleToString(scrambleChars(""));

  public static final String ATTR_ALLOW_RESTART = scrambleToString(scrambleChars(""));
  public static final String ATTR_PORT = scrambleToString(scrambleChars(""));
  public static final String ATTR_EXPORT_PORT = scrambleToString(scrambleChars(""));
  public static final String ATTR_MGMT_PORT = scrambleToString(scrambleChars(""));
  public static final String ATTR_MGMT_EXPORT_PORT = scrambleToString(scrambleChars(""));
  public static final String ATTR_HOST_NAME = scrambleToString(scrambleChars(""));
  public static final String ATTR_NAME = scrambleToString(scrambleChars(""));
  public static final String ATTR_VALUE = scrambleToString(scrambleChars(""));
  public static final String ATTR_PATH = scrambleToString(scrambleChars(""));
  public static final String ATTR_CLASS = scrambleToString(scrambleChars(""));
  public static final String ATTR_ID = scrambleToString(scrambleChars(""));
  public static final String ATTR_MANDATORY = scrambleToString(scrambleChars(""));
  public static final String ATTR_SKIP = scrambleToString(scrambleChars(""));

  public static final String NAME_CONFIG = scrambleToString(scrambleChars(""));
  public static final String NAME_LOG = scrambleToString(scrambleChars(""));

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

  public String getPath(String name) {
    String result = (String)this.pathMap.get(name);
    if (result == null) {
      result = "";
    }
    return result;
  }

  public void setPath(String name, String path) {
    if (path != null)
      this.pathMap.put(name, path);
    else
      this.pathMap.remove(name);
  }

  public static final MessageFormat ERROR_FORMAT = new MessageFormat(
    scrambleToString(scrambleChars(""))) ;

  protected DefaultHandler saxHandler;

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
      in.close();
    }
  }

  public static class ModuleDescriptor
  {
    protected String id;
    protected String className;
    protected Map attributes = new HashMap();
    protected boolean mandatory = false;
    protected boolean skip = false;
    protected boolean repairable = false;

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

  protected static HashedBoundList moduleDescriptors = new HashedBoundList(new ArrayList(), new HashedListStrategy() {
    static final long serialVersionUID = -3954862764105909128L;

    public Object getKeyForObject(Object object) {
      return ((LicensingServerConfig.ModuleDescriptor)object).getID();
    }
  });

  public static void addModuleDescriptor(ModuleDescriptor descriptor) {
    moduleDescriptors.add(descriptor);
  }

  public static void removeModuleDescriptor(ModuleDescriptor descriptor) {
    moduleDescriptors.remove(descriptor);
  }

  public static ModuleDescriptor getModuleDescriptor(String id) {
    return (ModuleDescriptor)moduleDescriptors.get(id);
  }

  public static Collection getModuleDescriptors() {
    return moduleDescriptors;
  }

  static
  {
    addModuleDescriptor(new ModuleDescriptor(scrambleToString(scrambleChars("")), LoggingModule.class.getName(), null, true));

    addModuleDescriptor(new ModuleDescriptor(scrambleToString(scrambleChars("")), LicenseSessionManagerModule.class.getName(), null, true, true));

    addModuleDescriptor(new ModuleDescriptor(scrambleToString(scrambleChars("")), ServerSessionManagerModule.class.getName(), null, true, true));

    addModuleDescriptor(new ModuleDescriptor(scrambleToString(scrambleChars("")), LicensingServerRulesModule.class.getName(), null, true));

    addModuleDescriptor(new ModuleDescriptor(scrambleToString(scrambleChars("")), FileLicenseSessionStorage.class.getName(), null, false, true));

    addModuleDescriptor(new ModuleDescriptor(scrambleToString(scrambleChars("")), FileLicensingServerAuthenticator.class.getName(), null, false));

    addModuleDescriptor(new ModuleDescriptor(scrambleToString(scrambleChars("")), NetworkDiscoveryModule.class.getName(), null, false));

    addModuleDescriptor(new ModuleDescriptor(scrambleToString(scrambleChars("")), JarLauncherStorageModule.class.getName(), null, false));

    addModuleDescriptor(new ModuleDescriptor(scrambleToString(scrambleChars("")), JarLicenseStorageModule.class.getName(), null, false));

    addModuleDescriptor(new ModuleDescriptor(scrambleToString(scrambleChars("")), FileLicenseUserModule.class.getName(), null, false));

    addModuleDescriptor(new ModuleDescriptor(scrambleToString(scrambleChars("")), LicensingStatisticsModule.class.getName(), null, true));

    addModuleDescriptor(new ModuleDescriptor(scrambleToString(scrambleChars("")), ServerExtensionModule.class.getName(), null, false));
    try
    {
      // prefer the optional HTTP interface implementation when it is on the classpath
      Class.forName(scrambleToString(scrambleChars("")));
      addModuleDescriptor(new ModuleDescriptor(scrambleToString(scrambleChars("")), scrambleToString(scrambleChars("")), null, false));
    }
    catch (Throwable cnfe) {
      System.err.println(scrambleToString(scrambleChars("")));
      cnfe.printStackTrace();
      addModuleDescriptor(new ModuleDescriptor(scrambleToString(scrambleChars("")), HttpInterfaceModule.class.getName(), null, false));
    }

    addModuleDescriptor(new ModuleDescriptor(scrambleToString(scrambleChars("")), JMXManagementSupport.class.getName(), null, false));
  }

  // first step of decoding an embedded string: single-character strings get their char XOR-ed
  private static char[] scrambleChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x3a;
    }
    return chars;
  }

  // second step: XOR every char with a five-value rolling key and intern the result
  private static String scrambleToString(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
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
    return new String(chars).intern();
  }
}
