import com.jp.comp.grid.FilterPanel;
import com.jp.comp.grid.GridViewPane;
import com.jp.comp.grid.JGrid;

import java.awt.BorderLayout;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * A grid of a few employees grouped by department. Click a group's arrow (or double
 * click the group) to collapse or expand it; click a column header to sort by it,
 * ascending then descending; the filter bar shows only the rows that meet a condition;
 * the tool bar saves the grid as a view (kept in the user's preferences), edits the
 * columns and the filter; right click a header or a row for more.
 * Run from the project's root: ./run examples/GridExample.java
 */
public class GridExample {

  /**
   * The month is 1-based here, while GregorianCalendar counts months from 0: date(2019, 3, 4) is 4
   * March 2019.
   */
  static Date date(int year, int month, int day) {
    return new GregorianCalendar(year, month - 1, day).getTime();
  }

  public static void main(String[] args) {
    SwingUtilities.invokeLater(() -> {
      DefaultTableModel model = new DefaultTableModel(new Object[][] {
          { "Alice Martin", "Sales", "Boston", 5200, date(2019, 3, 4) },
          { "Bob Stone", "Sales", "Chicago", 4100, date(2021, 7, 19) },
          { "Carla Diaz", "Support", "Boston", 3900, date(2020, 1, 13) },
          { "Dan Okafor", "Development", "Austin", 6100, date(2018, 11, 5) },
          { "Eva Novak", "Development", "Boston", 6800, date(2016, 5, 23) },
          { "Frank Li", "Support", "Chicago", 3600, date(2022, 9, 1) },
          { "Grace Kim", "Development", "Chicago", 5900, date(2023, 2, 27) },
      }, new Object[] { "Name", "Department", "City", "Salary", "Hired" }) {
        // The classes must follow the column order given below: 3 is Salary, 4 is Hired, the rest
        // are strings. Reordering the columns means changing these indexes too.
        public Class getColumnClass(int column) {
          return column == 3 ? Integer.class : column == 4 ? Date.class : String.class;
        }
      };
      JGrid grid = new JGrid(model);
      // Groups the rows by column 1, Department.
      grid.getGroupModel().addGroup(1);
      JFrame frame = new JFrame("Grid");
      frame.getContentPane().add(new FilterPanel(grid), BorderLayout.NORTH);
      // Saved views go to this node of the user's preferences, so they are there again on the next
      // run.
      frame.getContentPane().add(new GridViewPane(grid, Preferences.userRoot().node("com/jp/comp/grid/GridExample")), BorderLayout.CENTER);
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.setSize(760, 420);
      frame.setLocationRelativeTo(null);
      frame.setVisible(true);
    });
  }
}
