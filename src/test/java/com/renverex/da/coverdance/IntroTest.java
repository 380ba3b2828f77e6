/*
 * Drives the splash screen by idling the main looper by hand against the real clock, since its
 * count-down and hand-off run in real time.
 */
package com.renverex.da.coverdance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {
	@Test
	public void splashAnimatesThenOpensMainAndFinishes() throws Exception {
		long start = System.currentTimeMillis();
		Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
		AnimationDrawable countDown = (AnimationDrawable) intro.findViewById(R.id.main_iv_animation).getBackground();
		assertEquals(22, countDown.getNumberOfFrames());

		idleFor(1000);
		assertTrue(countDown.isRunning());
		Application app = RuntimeEnvironment.getApplication();
		assertNull(shadowOf(app).getNextStartedActivity());

		while (!intro.isFinishing() && System.currentTimeMillis() < start + 6000) idleFor(20);
		assertTrue(intro.isFinishing());
		// The 3900 ms lower bound makes a screen that leaves too early fail the test.
		assertTrue(System.currentTimeMillis() - start >= 3900);
		assertFalse(countDown.isRunning());
		assertEquals(main.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeIsReadFromTheConfiguration() {
		// m_bLandscape is static, so it can still be read after the activity is destroyed. The
		// land qualifier must show up in it.
		Robolectric.buildActivity(Intro.class).setup().destroy();
		assertTrue(Intro.m_bLandscape);
	}

	@Test
	public void leavingBeforeTheCountDownEndsOpensNothing() throws Exception {
		ActivityController<Intro> controller = Robolectric.buildActivity(Intro.class).setup();
		controller.get().onBackPressed();
		assertTrue(controller.get().isFinishing());
		controller.pause().stop().destroy();
		// 4.3 s outlasts the count-down. A timer that was not cancelled on leaving would have
		// started an activity by now.
		idleFor(4300);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	private static void idleFor(long millis) throws InterruptedException {
		// Idles the main looper every 10 ms until the wall-clock span ends, so posted timer work
		// runs close to when it would on a device.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(10))
			shadowOf(Looper.getMainLooper()).idle();
	}
}
