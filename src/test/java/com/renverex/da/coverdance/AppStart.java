/*
 * Walks the app one screen at a time. Each started activity is built and set up, and its view tree
 * and any new dialogs are printed. handOn then waits for the activity to finish and picks the next
 * intent inside the app's package. The walk ends at tab_host, whose tabs are printed one by one
 * once each tab's list has an adapter. Between real sleeps the main looper is idled by hand, so
 * work posted from timers and other threads gets to run.
 */
package com.renverex.da.coverdance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): launches Intro in Robolectric, the app's host here, lets its timers
 * run in real time, hands each activity intent on as the device would and prints each screen as
 * text. -Dlanguage=ko|en chooses the display language; -Dcatalogue names the catalogue of the
 * video feed replacement, which the JVM's http proxy settings point the app's feed URL at.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	/**
	 * Dialogs already printed. ShadowDialog keeps every dialog shown during the run, so without
	 * this set each screen would print the earlier dialogs again.
	 */
	private final Set<Dialog> shownDialogs = new HashSet<>();

	@Rule
	public Feed feed = new Feed(Paths.get(System.getProperty("catalogue", "stubs/catalogue.tsv")));

	@Test
	public void start() throws Exception {
		RuntimeEnvironment.setQualifiers(System.getProperty("language", "ko"));
		Intent next = new Intent(RuntimeEnvironment.getApplication(), Intro.class);
		while (next != null) {
			// The intent's component names the class to build. setup runs create, start, resume
			// and the steps between them, so the screen is laid out before it is printed.
			Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			if (activity instanceof tab_host) {
				showTabs((tab_host) activity);
				next = null;
			} else {
				show(activity);
				next = handOn(activity);
			}
		}
	}

	/** Waits, in real time, until the activity finishes, and returns the app's activity that it started. */
	private Intent handOn(Activity activity) throws InterruptedException {
		// At most 200 waits of 50 ms, about 10 s, for the activity's own timer to finish it. An
		// activity that never finishes still falls through after that.
		for (int i = 0; i < 200 && !activity.isFinishing(); i++) idle(50);
		Intent next = null;
		Intent started;
		// Drains every intent started in the meantime and prints each one. The last one whose
		// component is in the app's package wins, so intents to other packages are printed but not
		// followed.
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			System.out.println("  starts " + started);
			if (started.getComponent() != null && started.getComponent().getPackageName().equals(activity.getPackageName()))
				next = started;
		}
		System.out.println("  finishing: " + activity.isFinishing());
		return next;
	}

	private void showTabs(tab_host activity) throws InterruptedException {
		TabHost tabs = activity.getTabHost();
		for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
			// Selecting a tab makes TabActivityManager start or resume that tab's activity, which
			// then becomes the current one.
			tabs.setCurrentTab(i);
			Activity tab = activity.getLocalActivityManager().getCurrentActivity();
			System.out.println("== tab_host, tab " + i + ": " + tab.getClass().getSimpleName());
			showDialogs();
			// Waits up to 10 s for the tab's list, if it has one, to get an adapter once its feed
			// load returns.
			for (int wait = 0; wait < 200 && tab.findViewById(android.R.id.list) != null
					&& ((AbsListView) tab.findViewById(android.R.id.list)).getAdapter() == null; wait++)
				idle(50);
			StringBuilder bar = new StringBuilder();
			for (int t = 0; t < tabs.getTabWidget().getTabCount(); t++) {
				View indicator = tabs.getTabWidget().getChildAt(t);
				bar.append(((TextView) indicator.findViewById(android.R.id.title)).getText())
						.append(String.format("(#%06x) ", ((ColorDrawable) indicator.getBackground()).getColor() & 0xffffff));
			}
			System.out.println("  tabs: " + bar);
			show(activity.getWindow().getDecorView(), "  ");
		}
	}

	private void show(Activity activity) throws InterruptedException {
		idle(0);
		System.out.println("== " + activity.getClass().getSimpleName());
		show(activity.getWindow().getDecorView(), "  ");
		showDialogs();
	}

	private void show(View view, String indent) throws InterruptedException {
		if (view.getVisibility() != View.VISIBLE) return;
		// Only classes outside the framework's packages are named, such as the app's own views or
		// the ad banners.
		if (!view.getClass().getName().startsWith("android.") && !view.getClass().getName().startsWith("com.android."))
			System.out.println(indent + "[" + view.getClass().getName() + "]");
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(indent + ((TextView) view).getText());
		if (view instanceof ImageView && ((ImageView) view).getDrawable() == null && view.getBackground() != null)
			System.out.println(indent + "[picture " + view.getBackground().getClass().getSimpleName() + "]");
		if (view instanceof AbsListView) {
			ListAdapter adapter = ((AbsListView) view).getAdapter();
			for (int row = 0; adapter != null && row < adapter.getCount(); row++) {
				// Rows are built afresh from the adapter with no recycled view, rather than read
				// from the list's laid-out children. That way every row is printed, not only the
				// ones on screen.
				View rowView = adapter.getView(row, null, (ViewGroup) view);
				ImageView icon = rowView.findViewById(R.id.icon);
				// Up to 2 s, in 100 waits of 20 ms, for the row's thumbnail download to reach the
				// icon.
				for (int wait = 0; wait < 100 && icon != null && icon.getDrawable() == null; wait++) idle(20);
				Drawable picture = icon == null ? null : icon.getDrawable();
				System.out.println(indent + "row " + (row + 1) + (picture == null ? "" : " [picture " + picture.getIntrinsicWidth() + "x" + picture.getIntrinsicHeight() + "]"));
				show(rowView, indent + "  ");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) show(((ViewGroup) view).getChildAt(i), indent);
		}
	}

	private void showDialogs() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Skips dialogs that are no longer showing. It also skips dialogs printed before,
			// since add returns false for one already in the set.
			if (!dialog.isShowing() || !shownDialogs.add(dialog)) continue;
			if (dialog instanceof ProgressDialog) {
				System.out.println("  dialog (progress): " + shadowOf(dialog).getTitle());
			} else if (dialog instanceof AlertDialog) {
				System.out.println("  dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " / " + shadowOf((AlertDialog) dialog).getMessage());
				for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
					Button button = ((AlertDialog) dialog).getButton(which);
					if (button != null && button.getVisibility() == View.VISIBLE) System.out.println("    [" + button.getText() + "]");
				}
			}
		}
	}

	private static void idle(long millis) throws InterruptedException {
		// Idling first runs what is already posted. The sleep then lets background threads post
		// more before the next idle.
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(millis);
	}
}
