/*
 * Loads the server's users from the properties file once, in init, keeps them as a list in memory
 * and answers logins from that list. authenticate takes the strong digest of the given password
 * and compares it with the stored one. updateUsers rewrites the whole file from the given
 * collection and only then replaces the list; getUsers hands out a copy, so callers edit that copy
 * and send it back. Reads, logins and updates are synchronized on the authenticator.
 */
package com.jp.protection.priv.pro.lserver;

import dev.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The server's users, kept in a properties file (fileName): for each user NAME the keys
 * NAME.password, NAME.role and, once changed, NAME.passwordChangeDate (milliseconds).
 * A password is kept as its strong digest (StringUtils.getStrongDigest), the form in which
 * the console's users editor checks and sends it; a login gives the password itself.
 */
public class FileLicensingServerAuthenticator extends BasicLicensingServerModule implements LicensingServerAuthenticator
{
    protected static final String KEY_PASSWORD = ".password";
    protected static final String KEY_ROLE = ".role";
    protected static final String KEY_PASSWORD_CHANGE_DATE = ".passwordChangeDate";

    protected String fileName;
    protected int passwordValidityPeriod;
    protected List<User> users = new ArrayList<User>();

    @Override
    public boolean init(LicensingServer licensingServer, Map initParams)
    {
        if (!super.init(licensingServer, initParams))
            return false;
        Properties properties = new Properties();
        // A users file that is missing or can't be read stops init with an IllegalStateException.
        try (InputStream in = new FileInputStream(fileName)) {
            properties.load(in);
        } catch (IOException ex) {
            throw new IllegalStateException("The users file " + fileName + " can't be read: " + ex.getMessage(), ex);
        }
        // Users are found only by their ".password" keys; a name with a role but no password key
        // is not read. The name is the key without its suffix: "admin.password" gives "admin".
        for (String key : properties.stringPropertyNames()) {
            if (!key.endsWith(KEY_PASSWORD))
                continue;
            String name = key.substring(0, key.length() - KEY_PASSWORD.length());
            // A missing role reads as 3; a role or date that is not a number throws
            // NumberFormatException and stops init.
            User user = createUser(name, properties.getProperty(key), Integer.parseInt(properties.getProperty(name + KEY_ROLE, "3").trim()));
            String date = properties.getProperty(name + KEY_PASSWORD_CHANGE_DATE);
            // The date is kept as milliseconds; a blank value leaves the user's date unset.
            if (!StringUtils.noValue(date))
                user.setPasswordChangeDate(new Date(Long.parseLong(date.trim())));
            users.add(user);
        }
        info(users.size() + " users read from " + new File(fileName).getAbsolutePath());
        return true;
    }

    public synchronized Collection getUsers()
    {
        return new ArrayList<User>(users);
    }

    public synchronized void updateUsers(Collection newUsers)
    {
        Properties properties = new Properties();
        // The properties are built anew, so a user left out of the collection is dropped from the
        // file; a null password is written as an empty string.
        for (Iterator i = newUsers.iterator(); i.hasNext();) {
            User user = (User) i.next();
            properties.setProperty(user.getName() + KEY_PASSWORD, user.getPassword() != null ? user.getPassword() : "");
            properties.setProperty(user.getName() + KEY_ROLE, String.valueOf(user.getRole()));
            if (user.getPasswordChangeDate() != null)
                properties.setProperty(user.getName() + KEY_PASSWORD_CHANGE_DATE, String.valueOf(user.getPasswordChangeDate().getTime()));
        }
        // The file is written before the list is replaced, so a failed write throws and the old
        // list stays in use.
        try (OutputStream out = new FileOutputStream(fileName)) {
            properties.store(out, "Licensing server users");
        } catch (IOException ex) {
            throw new IllegalStateException("The users file " + fileName + " can't be written: " + ex.getMessage(), ex);
        }
        // A copy of the collection, so later changes to the caller's collection do not reach the
        // list.
        users = new ArrayList<User>(newUsers);
    }

    public User createUser(String name, String password, int role)
    {
        return new User(name, password, role);
    }

    public synchronized Principal authenticate(String name, String password) throws SecurityException
    {
        // Names match exactly, case included; a null password on either side never matches.
        for (User user : users) {
            if (user.getName().equals(name) && user.getPassword() != null && password != null
                    && user.getPassword().equals(StringUtils.getStrongDigest(password)))
                return new Principal(user.getName(), user.getRole());
        }
        // The same message for an unknown name and a wrong password.
        throw new SecurityException("Wrong user name or password");
    }

    public int getPasswordValidityPeriod()
    {
        return passwordValidityPeriod;
    }

    public void setPasswordValidityPeriod(int passwordValidityPeriod)
    {
        this.passwordValidityPeriod = passwordValidityPeriod;
    }

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }
}
