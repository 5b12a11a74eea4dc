/*
 * Checks a typed password by hashing it with StringUtils.getStrongDigest and comparing the result
 * with user.getPasword; a null array is compared as null.
 */
package dev.kit.appshell.mconsole.gui;

import dev.kit.appshell.mconsole.User;
import dev.util.StringUtils;

import dev.gui.pane.Verifier;

class PasswordVerifier implements Verifier {
  final User user;

  PasswordVerifier( User user )
  {
    this.user = user;
  }

  public boolean verify( char[] passwd )
  {
    String p = null ;
    if( passwd != null )
      p = StringUtils.getStrongDigest( String.valueOf( passwd ) )  ;
    return StringUtils.equals( p, user.getPasword() ) ;
  }
}
