/*
 * Builds the real tab_host through the shadows and checks several behaviours: the tab bar, the
 * banner chosen by language, the back confirmation on the list and More tabs, and that mail goes
 * only to Gmail. The Feed rule serves the lists that each tab starts loading.
 */
package com.renverex.da.coverdance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class TabHostTest {
	@Rule
	public Feed feed = new Feed();

	private final Application app = RuntimeEnvironment.getApplication();

	private static tab_host start() {
		return Robolectric.buildActivity(tab_host.class).setup().get();
	}

	private static Activity shown(tab_host host) {
		return host.getLocalActivityManager().getCurrentActivity();
	}

	private static void assertHighlight(TabWidget tabs, int selected) {
		for (int i = 0; i < tabs.getTabCount(); i++)
			assertEquals(i == selected ? Color.parseColor("#07a4f8") : Color.WHITE, ((ColorDrawable) tabs.getChildAt(i).getBackground()).getColor());
	}

	@Test
	public void fiveTabsWithTheirScreensAndAHighlightThatFollows() {
		tab_host host = start();
		TabWidget tabs = host.getTabHost().getTabWidget();
		String[] labels = {"Korea", "Global", "Festival", "Psy", "More"};
		int[] icons = {R.drawable.icon_korea, R.drawable.icon_global, R.drawable.icon_festival, R.drawable.icon_psy, R.drawable.icon_more};
		assertEquals(5, tabs.getTabCount());
		for (int i = 0; i < 5; i++) {
			assertEquals(labels[i], ((TextView) tabs.getChildAt(i).findViewById(android.R.id.title)).getText().toString());
			// The icon is compared by the resource id the shadow recorded it was created from.
			assertEquals(icons[i], shadowOf(((ImageView) tabs.getChildAt(i).findViewById(android.R.id.icon)).getDrawable()).getCreatedFromResId());
		}
		assertHighlight(tabs, 0);
		assertTrue(shown(host) instanceof list01);

		host.getTabHost().setCurrentTab(2);
		assertHighlight(tabs, 2);
		assertTrue(shown(host) instanceof list03);
	}

	@Test
	@Config(qualifiers = "ko")
	public void koreanShowsTheAdamBanner() {
		tab_host host = start();
		assertEquals(View.VISIBLE, host.findViewById(R.id.adview).getVisibility());
		assertEquals(View.GONE, host.findViewById(R.id.admobView).getVisibility());
	}

	@Test
	public void otherLanguagesShowTheAdMobBanner() {
		tab_host host = start();
		assertEquals(View.GONE, host.findViewById(R.id.adview).getVisibility());
		assertEquals(View.VISIBLE, host.findViewById(R.id.admobView).getVisibility());
	}

	/** Back as the tab's window hands it to its activity. */
	private static AlertDialog back(tab_host host) {
		shown(host).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// getLatestAlertDialog returns the newest alert of the run, so each call after a back
		// press sees the dialog that press raised.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void backOnAListOrOnMoreAsksBeforeClosingTheApp() {
		// Tab 0 stands for the lists and tab 4 for More, and a fresh host is built for each.
		for (int tab : new int[] {0, 4}) {
			tab_host host = start();
			host.getTabHost().setCurrentTab(tab);
			AlertDialog confirm = back(host);
			assertFalse(shadowOf(confirm).isCancelable());
			// The negative button keeps the app open. The idle runs the click's posted work before
			// the check.
			confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(host.isFinishing());

			// A second back press raises a new dialog. Its positive button finishes tab_host
			// itself, through the finish() shadow that hands a child's finish on to its parent.
			back(host).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(host.isFinishing());
		}
	}

	@Test
	public void mailGoesOnlyThroughAnInstalledGmail() throws Exception {
		tab_host host = start();
		host.getTabHost().setCurrentTab(4);
		View mail = shown(host).findViewById(R.id.more_linear01);
		IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
		send.addCategory(Intent.CATEGORY_DEFAULT);
		send.addDataType("text/*");
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		ComponentName otherMail = new ComponentName("org.example.mail", "org.example.mail.Compose");
		packages.addActivityIfNotPresent(otherMail);
		packages.addIntentFilterForActivity(otherMail, send);
		mail.performClick();
		assertNull(shadowOf(app).getNextStartedActivity());

		ComponentName gmail = new ComponentName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
		packages.addActivityIfNotPresent(gmail);
		// Once Gmail's compose activity is registered, the same click starts an explicit send to
		// it.
		packages.addIntentFilterForActivity(gmail, send);
		mail.performClick();
		Intent sent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals(gmail, sent.getComponent());
		assertArrayEquals(new String[] {"support@mail.example"}, sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}
}
