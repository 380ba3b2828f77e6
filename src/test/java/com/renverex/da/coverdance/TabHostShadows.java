/*
 * Control runs from the real TabHost, on each tab selection, into startActivity here. TabHost
 * shows the window that startActivity returns as the tab's content. The controllers stored per tab
 * id carry each tab's activity across switches.
 */
package com.renverex.da.coverdance;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of tab_host, declared in robolectric.properties. Robolectric's own shadows of
 * TabHost, TabSpec, TabActivity and ActivityGroup add no tab indicators, so the empty shadows here
 * let the real framework code run. The real LocalActivityManager cannot start activities under
 * Robolectric, so TabActivityManager starts each tab's activity as a child of tab_host, the way
 * the device would, and pauses the one left on a tab switch; a tab's activity hands its finish()
 * on to tab_host, as on the device.
 */
public class TabHostShadows {
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {}

	/** Robolectric's finish() only marks the activity; on the device a tab's activity hands it on to tab_host, its parent. */
	@Implements(Activity.class)
	public static class TabChildActivity extends ShadowActivity {
		@Implementation
		protected void finish() {
			// finishFromChild leaves the decision to tab_host, so confirming back from a tab
			// closes the whole host, as TabHostTest checks.
			if (getParent() != null) getParent().finishFromChild(realActivity);
			else super.finish();
		}
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends TabChildActivity {}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends TabChildActivity {}

	@Implements(LocalActivityManager.class)
	public static class TabActivityManager {
		@RealObject LocalActivityManager manager;
		/**
		 * One controller per tab id, so a tab's activity is created once and kept for the host's
		 * lifetime.
		 */
		private final Map<String, ActivityController<Activity>> started = new HashMap<>();
		private ActivityController<Activity> current;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			ActivityController<Activity> next = started.get(id);
			// Only the activity being left is paused. Reselecting the current tab pauses nothing.
			if (current != null && current != next) current.pause();
			if (next == null) {
				@SuppressWarnings("unchecked")
				Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
				next = Robolectric.buildActivity(type, intent);
				// The real field serves framework code that calls Activity.getParent. The shadow's
				// copy serves the getParent that finish() above calls.
				Activity parent = ReflectionHelpers.getField(manager, "mParent");
				ReflectionHelpers.setField(Activity.class, next.get(), "mParent", parent);
				((ShadowActivity) Shadow.extract(next.get())).setParent(parent);
				// Brings the activity up to resumed without calling visible(). The window returned
				// below is what TabHost places into its content.
				next.create().start().postCreate(null).resume();
				started.put(id, next);
			} else if (next != current) {
				// A tab shown before comes back through resume alone, so it keeps its loaded list.
				next.resume();
			}
			current = next;
			return next.get().getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current == null ? null : current.get();
		}
	}
}
