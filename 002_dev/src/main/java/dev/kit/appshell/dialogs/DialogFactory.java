/*
 * Supplies the dev.gui dialog factory hooks with DialogPopupHost instances; each method passes its
 * arguments unchanged to the matching DialogPopupHost constructor: plain, titled, or wrapping a
 * component.
 */
package dev.kit.appshell.dialogs;

import dev.gui.PopupHost;

import javax.swing.JComponent;
import javax.swing.JDialog;

public class DialogFactory extends dev.gui.DialogFactory {

  @Override
  public PopupHost createHost()
  {
    return new DialogPopupHost() ;
  }

  @Override
  public PopupHost createTitledHost( JDialog owner, String titlekey )
  {
    return new DialogPopupHost( owner, titlekey ) ;
  }

  @Override
  public PopupHost createComponentHost( JDialog dialog, JComponent comp )
  {
    return new DialogPopupHost( dialog, comp ) ;
  }


}
