/*
 * Checks two parts of dev.util. A TextDetailsPane placed under a panel that provides an
 * EventManager takes that manager, shows whatever item is attached or updated, and stops showing
 * items once its frame is disposed. A PreferenceStore writes values under a key prefix, and
 * PreferencesUtil copies a node's keys into another node.
 */
package dev.util;

import static org.junit.Assert.*;

import dev.gui.pane.TextDetailsPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import org.junit.Test;

public class EventManagerTest
{
	static class Provider extends JPanel implements EventManagerProvider
	{
		/**
		 * Each Provider holds its own manager, so the pane must get this one and not the default.
		 */
		final EventManager manager = EventManager.create();
		public EventManager get() { return manager; }
	}

	@Test
	public void detailsPaneFindsTheManagerOfItsAncestorAndShowsTheItems() throws Exception
	{
		final Provider provider = new Provider();
		final TextDetailsPane details = new TextDetailsPane() {
			protected Class getItemClass() { return String.class; }
		};
		final JFrame frame = new JFrame();
		// Adding and packing on the event thread makes the pane displayable under the provider,
		// which is where it looks up its manager.
		SwingUtilities.invokeAndWait( () -> {
			provider.add( details );
			frame.add( provider );
			frame.pack();
		} );
		assertSame( provider.manager, details.getInfobus() );
		// The item's owner is whatever object attached it; after detach the owner lookup gives
		// null.
		provider.manager.attach( this, "first" );
		assertEquals( "first", details.getDetails() );
		assertSame( this, provider.manager.getOwner( "first" ) );
		provider.manager.update( this, "second" );
		assertEquals( "second", details.getDetails() );
		provider.manager.detach( this, "second" );
		assertNull( provider.manager.getOwner( "second" ) );
		// Once the frame is disposed, a later attach must leave the pane showing "second".
		SwingUtilities.invokeAndWait( () -> frame.dispose() );
		provider.manager.attach( this, "after" );
		assertEquals( "a pane taken off the display is told no more", "second", details.getDetails() );
		assertSame( EventManager.getDefault(), EventManager.getDefault() );
	}

	@Test
	public void preferenceStoreKeepsValuesUnderItsPrefixAndTheyCopy() throws Exception
	{
		// A fresh node name per run keeps runs apart; the finally block removes it.
		java.util.prefs.Preferences root = java.util.prefs.Preferences.userRoot().node( "dev-util-test-" + System.nanoTime() );
		try
		{
			PreferenceStore store = new PreferenceStore( root );
			store.setPrefix( "view" );
			// Nothing stored yet under the prefix, so the load gives 0.
			assertEquals( 0, store.loadInt() );
			store.storeInt( 3 );
			assertEquals( 3, store.loadInt() );
			// setValue(2) leaves the stored count alone: the copy below still reads "3".
			store.setValue( 2 );
			store.putString( "name", "grid" );
			assertEquals( "grid", store.getString( "name" ) );
			// Storing null makes the lookup fall back to the default given.
			store.putString( "name", null );
			assertEquals( "none", store.getStringOrDefault( "name", "none" ) );

			java.util.prefs.Preferences target = PreferencesUtil.nodeByPath( root, "a/b" );
			// Copies root's keys into its own descendant a/b, where the count must appear under
			// "view.count".
			PreferencesUtil.copyPreferences( root, target, false );
			assertEquals( "3", root.node( "a" ).node( "b" ).get( "view.count", null ) );
		}
		finally
		{
			root.removeNode();
		}
	}
}
