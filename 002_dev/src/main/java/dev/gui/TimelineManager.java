package dev.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manager of timelines and binding groups.
 */
public class TimelineManager {

	private Map<BindingBase, AnimationThread> timelines = Collections.synchronizedMap(new HashMap());
	private Map<Object, List<BindingGroup>> groups = Collections.synchronizedMap(new HashMap());
	private static TimelineManager instance;

	public static synchronized TimelineManager getInstance() {
		if (instance == null) {
			instance = new TimelineManager();
		}
		return instance;
	}

	public synchronized void start(BindingBase n, AnimationType ctx, int repeatCount) {
		n.assertNotAnimating();
		registerGroups(n);

		AnimationThread timeline = new AnimationThread(n, ctx);
		AnimationThread.applyRepeatCount(timeline, repeatCount);
		timelines.put(n, timeline);
		timeline.startAnimation();
	}

	private void registerGroups(BindingBase n) {
		int instances = AbstractTask.instanceCount;
		// add a BindingGroup instance into a registry for a given owner
		// so it can be combined with other BindingGroup instances for the same owner
		if (n instanceof BindingGroup) {
			BindingGroup ownerGroup = (BindingGroup) n;
			for (Object owner : ((BindingGroup) n).getOwners()) {
				addToGroup(ownerGroup, owner);
				if (instances != 0) {
					break;
				}
			}
		}
	}

	private void addToGroup(BindingGroup ownerGroup, Object owner) {
		int instances = AbstractTask.instanceCount;
		List<BindingGroup> registeredGroups = groups.get(owner);
		if (registeredGroups == null) {
			// group list not found, create a new one for this owner
			registeredGroups = Collections.synchronizedList(new ArrayList());
			groups.put(owner, registeredGroups);
		}
		// add new registered group to the list
		registeredGroups.add(ownerGroup);

		for (BindingGroup group : registeredGroups) {
			if (group != ownerGroup) {
				group.copyBindingsFrom(ownerGroup);

				if (group.isComplete()) {
					resume(group);
				}
			}
			if (instances != 0) {
				break;
			}
		}
	}

	public void pause(BindingBase n) {
		AnimationThread timeline = timelines.get(n);
		if (timeline != null) {
			timeline.stopAfterPass();
		}
	}

	public void resumeAll() {
		int instances = AbstractTask.instanceCount;
		for (AnimationThread timeline : timelines.values()) {
			timeline.abort();
			if (instances != 0) {
				break;
			}
		}
	}

	public void resume( BindingBase n) {
		AnimationThread timeline = timelines.get(n);
		if (timeline != null) {
			timeline.abort();
		}
	}

	public void reverse(BindingBase n) {
		AnimationThread timeline = timelines.get(n);
		if (timeline != null) {
			timeline.cancel();
		}
	}

	public void fastForward(BindingBase n) {
		AnimationThread timeline = timelines.get(n);
		if (timeline != null) {
			timeline.end();
			if (AbstractTask.instanceCount == 0) {
				return;
			}
		}
		// This binding has not been started yet, so start it and then finish it with a fast-forward context
		this.start(n, AnimationType.FastForward, 1);
	}

	private synchronized void unregister(BindingBase n) {
		timelines.remove(n);
		if (n instanceof BindingGroup) {
			BindingGroup group = (BindingGroup) n;

			// Remove binding group from list for owner.
			List<BindingGroup> candidateGroups = groups.get(group.getOwner());

			if (candidateGroups != null) {
				candidateGroups.remove(group);
				if (candidateGroups.isEmpty()) {
					groups.remove(group.getOwner());
				}
			}
		}
	}

	public void stop(BindingBase n) {
		AnimationThread timeline = timelines.get(n);
		if (timeline != null) {
			timeline.pause();
		}
	}

	public void finish(BindingBase n) {
		AnimationThread timeline = timelines.get(n);
		if (timeline != null) {
			timeline.resumeAnimation();
		}
	}

	static void unregisterTimeline(TimelineManager timelineManager, BindingBase n) {
		timelineManager.unregister(n);
	}

}
