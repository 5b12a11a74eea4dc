import com.jp.comp.calendar.CalendarDatePicker;
import com.jp.comp.calendar.CalendarEvent;
import com.jp.comp.calendar.CalendarListener;
import com.jp.comp.calendar.CalendarModel;

import java.awt.FlowLayout;
import java.util.Date;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * A date picker: type a date in the field, or open the calendar with the button (or the
 * Down key) and click a day. Run from the project's root: ./run examples/CalendarExample.java
 */
public class CalendarExample {

  public static void main(String[] args) {
    // Swing components must be created and changed on the event dispatch thread, so the whole
    // window is built inside invokeLater.
    SwingUtilities.invokeLater(() -> {
      JFrame frame = new JFrame("Date picker");
      CalendarDatePicker picker = new CalendarDatePicker();
      JLabel chosen = new JLabel("Pick a date");
      picker.addCalendarListener(new CalendarListener() {
        // Both events write the same label, so it shows whichever date came last, typed or picked.
        public void fireDateSelecting(CalendarEvent e) {
          chosen.setText("Typed: " + e.getToDate());
        }
        public void fireDateSelected(CalendarEvent e) {
          chosen.setText("Picked: " + e.getToDate());
        }
        // Locale and date changes are left out; the label changes only on the two events above.
        public void onLocaleDateChanged(CalendarModel c, Locale l, Date d) {
        }
      });
      frame.getContentPane().setLayout(new FlowLayout(FlowLayout.LEFT, 12, 12));
      frame.getContentPane().add(new JLabel("Date:"));
      frame.getContentPane().add(picker);
      frame.getContentPane().add(chosen);
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.setSize(460, 300);
      // A null component centers the frame on the screen.
      frame.setLocationRelativeTo(null);
      frame.setVisible(true);
    });
  }
}
