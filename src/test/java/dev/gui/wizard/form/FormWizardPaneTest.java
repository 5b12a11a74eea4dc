/*
 * Shows the form wizard preview with a choice list, a required text field and a checkbox, and a
 * header whose ${who} placeholder is filled from a map. Finish with the name empty raises a
 * message naming the field; once a name is typed, Finish shows the collected values as HTML table
 * rows.
 */
package dev.gui.wizard.form;

import static dev.gui.SwingDriver.*;
import static org.junit.Assert.*;

import dev.gui.wizard.form.def.CheckBoxFormComponentDef;
import dev.gui.wizard.form.def.ChoiceFormComponentDef;
import dev.gui.wizard.form.def.TextFieldFormComponentDef;

import java.awt.Window;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.FutureTask;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class FormWizardPaneTest
{
	@Test
	public void previewAsksForRequiredFieldsThenShowsTheValues() throws Exception
	{
		FutureTask<Object> preview = startOnEdt(() -> {
			FormWizardPane.showWizardPreview(new javax.swing.JFrame(), "Preview", "Form of ${who}", "Test", Arrays.asList(
					new ChoiceFormComponentDef(4, "_list", "List", "", new String[] {"id1=1", "id2=2"}, "id2", true),
					new TextFieldFormComponentDef("_name", "Name", "", null, true),
					new CheckBoxFormComponentDef("_contact_me", "Contact me", "", true)),
					Collections.singletonMap("who", "Ann"));
			return null;
		});
		Window dialog = waitForWindow(w -> w instanceof dev.gui.wizard.WizardDialog);
		assertNotNull(find(dialog, javax.swing.JLabel.class, l -> "Form of Ann".equals(l.getText())));
		// invokeLater, because the message box that Finish opens is modal and would block
		// invokeAndWait.
		SwingUtilities.invokeLater(() -> button(dialog, "Finish").doClick());
		// closeMessage waits for the option pane, reads its message and closes it.
		assertEquals("'Name' should be specified.", closeMessage());

		// The first showing JTextField found is taken as the name field.
		JTextField name = find(dialog, JTextField.class, f -> f.isShowing());
		SwingUtilities.invokeAndWait(() -> name.setText("Ann Smith"));
		SwingUtilities.invokeLater(() -> button(dialog, "Finish").doClick());
		String values = closeMessage();
		assertTrue(values, values.contains("_name:</b> </td><td>Ann Smith"));
		// The list keeps its default id2 since it was never changed.
		assertTrue(values, values.contains("_list:</b> </td><td>id2"));
		assertTrue(values, values.contains("_contact_me:</b> </td><td>true"));
		// Returns once the preview call has finished.
		preview.get();
	}
}
