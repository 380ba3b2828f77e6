/*
 * Checks the screen shown after the splash. A tap hands on to tab_host, its own two-second timer
 * does nothing once the screen is left, and with no network it only shows an alert.
 */
package com.renverex.da.coverdance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void tapOpensTabHostOnceAndTheTimerDoesNotAgain() throws Exception {
		main screen = Robolectric.buildActivity(main.class).setup().get();
		screen.findViewById(R.id.main_linear01).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(tab_host.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// 2.3 s outlasts two seconds. A timer left running after the tap would have started
		// tab_host again by now.
		Thread.sleep(2300);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void leavingBeforeTwoSecondsOpensNothing() throws Exception {
		ActivityController<main> controller = Robolectric.buildActivity(main.class).setup();
		controller.get().onBackPressed();
		assertTrue(controller.get().isFinishing());
		// The full pause, stop and destroy mirrors leaving the screen, which must cancel the
		// pending hand-off.
		controller.pause().stop().destroy();
		Thread.sleep(2300);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void withoutNetworkAnAlertsOkClosesTheScreen() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null info for both mobile and Wi-Fi is how the shadow reports that neither kind of
		// connection exists.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		main screen = Robolectric.buildActivity(main.class).setup().get();

		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.dialog_alert_msg), shadowOf(alert).getMessage());
		// The alert is not cancelable, so only its OK button can dismiss it.
		assertFalse(shadowOf(alert).isCancelable());
		assertFalse(screen.isFinishing());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The button click's effect arrives as a posted message, so the looper is idled before
		// checking that the screen finishes.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
