package com.jp.protection.priv.pro.lserver;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

/**
 * The users who may manage the server, each with a password and a role
 * (1 administrator, 2 manager, 3 user).
 */
public interface LicensingServerAuthenticator
{
    public Collection getUsers();

    /** Replaces the users by the given ones and keeps them. */
    public void updateUsers(Collection users);

    public User createUser(String name, String password, int role);

    /** @return days a password stays valid, 0 or less for ever */
    public int getPasswordValidityPeriod();

    /** @return the principal of the user with that name and password; SecurityException otherwise */
    public Principal authenticate(String name, String password) throws SecurityException;

    /**
     * serialVersionUID is fixed, so serialized users stay readable while the fields stay
     * compatible.
     */
    public static class User implements Serializable
    {
        public static final long serialVersionUID = 1L;

        protected String name;
        protected String password;
        protected int role;
        /**
         * Null until setPasswordChangeDate is called; the constructor leaves it unset.
         */
        protected Date passwordChangeDate;

        public User(String name, String password, int role)
        {
            this.name = name;
            this.password = password;
            this.role = role;
        }

        public String getName()
        {
            return name;
        }

        public String getPassword()
        {
            return password;
        }

        public void setPassword(String password)
        {
            this.password = password;
        }

        public int getRole()
        {
            return role;
        }

        public Date getPasswordChangeDate()
        {
            return passwordChangeDate;
        }

        public void setPasswordChangeDate(Date passwordChangeDate)
        {
            this.passwordChangeDate = passwordChangeDate;
        }
    }

    public static class Principal implements java.security.Principal, Serializable
    {
        public static final long serialVersionUID = 1L;

        protected String name;
        protected int role;

        public Principal(String name, int role)
        {
            this.name = name;
            this.role = role;
        }

        public String getName()
        {
            return name;
        }

        public int getRole()
        {
            return role;
        }

        /**
         * Equal only when both name and role match, so the same name with another role is a
         * different principal. name must not be null, or equals and hashCode throw.
         */
        @Override
        public boolean equals(Object object)
        {
            return object instanceof Principal && name.equals(((Principal) object).name) && role == ((Principal) object).role;
        }

        @Override
        public int hashCode()
        {
            // Consistent with equals. For example, name "ann" with role 2 gives "ann".hashCode() +
            // 2, wrapping on overflow.
            return name.hashCode() + role;
        }

        @Override
        public String toString()
        {
            return name;
        }
    }
}
