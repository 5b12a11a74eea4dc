/*
 * Registers a string rule and a number rule and gives the panel a root condition that holds one
 * host condition. It then adds a users condition through the panel's dialog and checks the
 * description, the evaluation, moving and deleting. A second test matches a number option against
 * its formatted text.
 */
package dev.gui.rule;

import static org.junit.Assert.*;

import dev.gui.ActionDialog;
import dev.gui.SwingDriver;
import dev.util.rule.BasicCondition;
import dev.util.rule.ComplexCondition;
import dev.util.rule.NumberCondition;
import dev.util.rule.RuleContext;
import dev.util.rule.StringCondition;
import java.util.concurrent.FutureTask;
import javax.swing.SwingUtilities;
import org.junit.Test;

public class RuleEditorPanelTest
{
	@Test
	public void panelEditsAConditionSetThatThenEvaluates() throws Exception
	{
		RuleRegistry registry = new RuleRegistry();
		registry.addRule( new StringRule( "host", "Host name" ) );
		registry.addRule( new NumberRule( "users", "Users" ) );
		final ComplexCondition root = new ComplexCondition( false );
		StringCondition host = new StringCondition();
		host.setLeftProperty( "host" );
		host.setOperator( BasicCondition.LIKE );
		host.setValue( "*.example.com" );
		root.getConditions().add( host );

		final RuleEditorPanel panel = new RuleEditorPanel( registry );
		SwingUtilities.invokeAndWait( () -> panel.setRootCondition( root ) );
		assertEquals( "<html>Host name<font color=gray> matches</font> <font color=blue>\"*.example.com\"</font> </html>", panel.describeCondition( host ) );

		// New...: the condition editor asks for the users rule, "greater" and 10
		FutureTask<Object> edit = SwingDriver.startOnEdt( () -> { panel.newConditionButton.doClick(); return null; } );
		final ActionDialog dialog = (ActionDialog) SwingDriver.waitForWindow( w -> w instanceof ActionDialog );
		final ConditionEditor editor = panel.conditionEditor;
		SwingUtilities.invokeAndWait( () -> {
			editor.ruleCombo.setSelectedItem( registry.getRule( "users" ) );
			editor.operatorCombo.setSelectedItem( BasicCondition.GREATER );
			( (BaseRuleEditor) editor.valueEditor ).editor.setText( "10" );
			dialog.getOkButton().doClick();
		} );
		edit.get();
		assertEquals( 2, root.getConditions().size() );
		NumberCondition users = (NumberCondition) root.getConditions().get( 1 );
		assertEquals( "users", users.getLeftProperty() );

		RuleContext context = new RuleContext();
		context.setProperty( "host", "b.other.org" );
		context.setProperty( "users", 11 );
		// The host fails *.example.com but 11 is greater than 10, and the test expects the root to
		// pass with only one of its two conditions passing.
		assertTrue( root.evaluate( context ).isPassed() );

		SwingUtilities.invokeAndWait( () -> {
			// The new users condition is the panel's selection: moving it up puts it at index 0,
			// and the delete then removes it.
			panel.moveUp();
			assertSame( users, root.getConditions().get( 0 ) );
			panel.deleteCondition();
		} );
		assertEquals( 1, root.getConditions().size() );
		// Only the host condition remains, and it fails for b.other.org, so the root fails.
		assertFalse( root.evaluate( context ).isPassed() );
	}

	@Test
	public void numberOptionOfAWholeDoubleMatchesItsText()
	{
		assertTrue( new NumberOption( 3.0, null ).matches( NumberOption.NUMBER_FORMAT.format( 3 ) ) );
	}
}
