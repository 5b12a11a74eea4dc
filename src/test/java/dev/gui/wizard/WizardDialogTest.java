/*
 * Builds a two-pane wizard whose first pane needs a confirmation checkbox and names the second as
 * next, then drives it: Next and Finish start disabled, ticking the box enables Next, Next shows
 * the last pane, and Finish closes the wizard with a true result.
 */
package dev.gui.wizard;

import static dev.gui.SwingDriver.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.util.concurrent.FutureTask;

import javax.swing.JCheckBox;

import org.junit.Test;

public class WizardDialogTest
{
	@Test
	public void confirmationUnlocksNextAndTheLastPaneFinishes() throws Exception
	{
		WizardDialog wizard = new WizardDialog();
		MessageWizardPane first = new MessageWizardPane();
		first.setName("first");
		first.setHeaderName("Agreement");
		first.setConfirmation("I agree");
		first.setNextPaneName("last");
		// The last pane can always finish; finish returns 1.
		WizardPane last = new WizardPane() {
			public boolean canFinish() { return true; }
			public int finish() { return 1; }
		};
		last.setName("last");
		wizard.addWizardPane(first);
		wizard.addWizardPane(last);
		first.setNeedConfirmation(true);

		FutureTask<Boolean> result = startOnEdt(wizard::executeModal);
		Window dialog = waitForWindow(w -> w == wizard);
		assertEquals("< Back", button(dialog, "< Back").getText());
		assertFalse(button(dialog, "Next >").isEnabled());
		assertFalse(button(dialog, "Finish").isEnabled());
		// The box has no button text to match through button, so it is found as a JCheckBox by its
		// label; click accepts any AbstractButton.
		click(find(dialog, JCheckBox.class, c -> "I agree".equals(c.getText())));
		assertTrue(button(dialog, "Next >").isEnabled());
		click(button(dialog, "Next >"));
		assertSame(last, wizard.getActiveWizardPane());
		assertTrue(button(dialog, "< Back").isEnabled());
		click(button(dialog, "Finish"));
		assertTrue(result.get());
	}
}
