/*
 * A FlatButton whose constructor hands itself to a new RepeatButtonHandler; the handler object is
 * not kept.
 */
package com.jp.comp.calendar;

import dev.gui.FlatButton;
import dev.gui.RepeatButtonHandler;

public class CalendarButton extends FlatButton
{
    static final long serialVersionUID = -4578065321152270228L;
    public CalendarButton()
    {
        new RepeatButtonHandler(this);
    }
}
