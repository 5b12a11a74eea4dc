/*
 * Models a product version as a dotted version string plus an optional sub-version, and orders
 * versions by an integer packed from the dotted string. Build number and build date are read
 * lazily from a Version.properties resource looked up next to the class. The static
 * updateVersionProperties, run through main with a file name, raises the stored build number by
 * one and stamps the current date and time. It also caches the major version of the running Java.
 */
package dev.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.Properties;

public class VersionSupport implements Comparable {

    public VersionSupport(String aVersion, String aSubVersion) {
        fVersion = aVersion;
        fSubVersion = aSubVersion;
    }

    public String getVersion() {
        String result = fVersion;
        if (!StringUtils.noValue(fSubVersion))
            result += " " + fSubVersion;
        return result;
    }

    /**
     * Each of the first three dotted parts becomes two digits, and missing parts become "00":
     * "1.2.15" gives "01"+"02"+"15" = 10215, and "2.0" gives 20000.
     */
    public int getIntVersion() {
        StringBuffer result = new StringBuffer();
        String [] versionParts = fVersion.split("\\.");
        for (int i = 0; i < 3; i++) {
            if (i < versionParts.length) {
                if (versionParts[i].length() == 1)
                    result.append("0");
                result.append(versionParts[i]);
            }
            else
                result.append("00");
        }
        return Integer.parseInt(result.toString());
    }

    /**
     * Because ordering uses getIntVersion, "1.2" and "1.2.0" compare as equal.
     */
    public int compareTo(Object o) {
        return new Integer(this.getIntVersion()).compareTo(new Integer(((VersionSupport)o).getIntVersion()));
    }

    /**
     * The properties are loaded only once. A failure, such as a missing resource, is swallowed,
     * and whatever was loaded stays cached, so loading is never retried.
     */
    public Properties getProperties() {
        if (fProperties == null) {
            fProperties = new Properties();
            try {
                InputStream in = this.getClass().getResourceAsStream("Version.properties");
                try {
                    fProperties.load(in);
                } finally {
                    in.close();
                }
            } catch(Exception ex) {
            }
        }
        return fProperties;
    }

    public void printVersion() {
        System.out.println("Version:      " + getVersion());
        Properties props = getProperties();
        String build_number = props.getProperty(PROPERTY_BUILD_NUMBER);
        if (build_number != null)
            System.out.println("Build Number: " + build_number);
        String build_date = props.getProperty(PROPERTY_BUILD_DATE);
        if (build_date != null)
            System.out.println("Build Date:   " + build_date);
    }

    public String getFullVersion() {
        return getVersion() + getBuildVersion();
    }

    /**
     * A missing key shows as "n/a", for example " (42, n/a)". The leading space lets
     * getFullVersion append this directly to getVersion.
     */
    public String getBuildVersion() {
        String result = "";
        Properties props = getProperties();
        String build_number = props.getProperty(PROPERTY_BUILD_NUMBER, "n/a");
        result += " (" + build_number;
        String build_date = props.getProperty(PROPERTY_BUILD_DATE, "n/a");
        result += ", " + build_date + ")";
        return result;
    }

    /**
     * A missing, unreadable or non-numeric build number counts as 0, so the first run writes 1.
     * The read stream is closed before the FileOutputStream truncates the same file. Only the two
     * build keys are written back.
     */
    public static void updateVersionProperties(String aFileName) throws FileNotFoundException, IOException {
        String build_number = "0";
        File file = new File(aFileName);
        if (file.canRead()) {
            try {
                InputStream in = new FileInputStream(file);
                try {
                    Properties props = new Properties();
                    props.load(in);
                    build_number = props.getProperty(PROPERTY_BUILD_NUMBER, "0");
                } finally {
                    in.close();
                }
            } catch(Exception ex) {
            }
        }
        OutputStream out = new FileOutputStream(file);
        try {
            Properties props = new Properties();
            int int_build_number = 0;
            try {
                int_build_number = Integer.parseInt(build_number);
            } catch (Exception ex) {
            }
            props.put(PROPERTY_BUILD_NUMBER, String.valueOf(int_build_number + 1));
            props.put(PROPERTY_BUILD_DATE, DATE_FORMAT.format(new Date()));
            props.store(out, null);
        } finally {
            out.close();
        }
    }

    public static void main(String[] args) {
        if (args.length == 0)
            System.err.println("Version file name should be specified.");
        else
            try {
                updateVersionProperties(args[0]);
            } catch (Exception ex) {
                System.err.println(ex.getMessage());
            }
    }

    public static final String PROPERTY_BUILD_NUMBER = "build_number";

    public static final String PROPERTY_BUILD_DATE = "build_date";

    protected String fVersion;
    protected String fSubVersion;
    protected Properties fProperties;
    /**
     * This format produces build_date as a short date and time in the default locale.
     */
    static final DateFormat DATE_FORMAT = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

    private static int fJavaVersion = -1;

    /**
     * "1.8.0_292" yields 1, which is then replaced by the second part, 8; "17.0.2" yields 17. If
     * parsing fails, the value stays -1, and the next call tries again.
     */
    public static int getJavaVersion() {
        if (fJavaVersion == -1)
            try {
                String[] parts =  System.getProperty("java.version").split("[.]");
                fJavaVersion = Integer.parseInt(parts[0]);
                // Old versions report "1.x"
                if (fJavaVersion == 1)
                    fJavaVersion = Integer.parseInt(parts[1]);
            } catch (Exception ex) {
            }
        return fJavaVersion;
    }

}
