/*
 * Event listener told of a sender's move from an old to a new AnimationState.
 */
package dev.gui;

import java.util.EventListener;

public interface ValueListener extends EventListener
{
	void changed(BindingBase sender, AnimationState oldState, AnimationState newState);
}
