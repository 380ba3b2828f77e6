package com.renverex.da.coverdance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.AnimationDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {
	@Test
	public void splashAnimatesThenOpensMainAndFinishes() throws Exception {
		long start = System.currentTimeMillis();
		Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
		AnimationDrawable countDown = (AnimationDrawable) intro.findViewById(R.id.main_iv_animation).getBackground();
		assertEquals(22, countDown.getNumberOfFrames());

		Thread.sleep(1000);
		assertTrue(countDown.isRunning());
		Application app = RuntimeEnvironment.getApplication();
		assertNull(shadowOf(app).getNextStartedActivity());

		while (!intro.isFinishing() && System.currentTimeMillis() < start + 6000) Thread.sleep(20);
		assertTrue(intro.isFinishing());
		assertTrue(System.currentTimeMillis() - start >= 3900);
		assertFalse(countDown.isRunning());
		assertEquals(main.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
