package dev.gui;

import java.util.EventListener;

public interface ValueListener extends EventListener
{
	void changed(Animation sender, AnimationState oldState, AnimationState newState);
}
