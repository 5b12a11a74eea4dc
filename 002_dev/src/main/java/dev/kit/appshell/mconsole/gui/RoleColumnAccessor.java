package dev.kit.appshell.mconsole.gui;

import dev.PropertyAccessor;
import dev.kit.appshell.mconsole.User;

import java.beans.PropertyDescriptor;

/**
 * This object is used only for getting the role localized String value. The
 * value is not editable here.
 */
public class RoleColumnAccessor implements PropertyAccessor {
  
  /**
   * The argument must be a User.
   */
  public Object getRoleName( Object object )
  {
    return User.getRoleStr( ((User) object).getRole() );
  }
  
  /**
   * Both setters ignore their input, which keeps the role column read-only.
   */
  public void setValue( Object object, Object value )
  {
    // nothing for now
  }
  
  public void setDescriptor( Object obj, PropertyDescriptor descriptor )
  {
    // do nothing for now
  }
}
