package com.renverex.da.coverdance;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

public class Intro extends Activity {

	public static boolean m_bLandscape;

	private ImageView mIvAnimation;

	private Timer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		this.setContentView(R.layout.logo_main);

		mIvAnimation = (ImageView)findViewById(R.id.main_iv_animation);
		// Both timer tasks cast this background back to AnimationDrawable, so the resource must
		// stay a frame animation.
		mIvAnimation.setBackgroundResource(R.drawable.count_down);
		

		slideStart slideS = new slideStart();
		slideEnd slideE = new slideEnd();
		// A non-daemon timer: the animation starts at 100 ms and the hand-off to main comes at 4000
		// ms. onDestroy cancels it, so leaving early opens nothing.
		timer = new Timer(false);
		timer.schedule(slideS, 100);
		timer.schedule(slideE, 4000);
		
        // Read once at startup and kept in a static field so other classes can read it.
        m_bLandscape = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? true:false;

	}

	@Override
	public void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}
	
    // Both tasks run on the timer's thread and hand their work to the UI thread, which owns the
    // view and its drawable.
    class slideStart extends TimerTask  {
        public void run() {
        	runOnUiThread(new Runnable() {
        		public void run() {
        		AnimationDrawable frameAnimation = (AnimationDrawable) mIvAnimation.getBackground();
    				frameAnimation.start();
        		}
        	});
        }
    }	

    class slideEnd extends TimerTask  {
        public void run() {
        	runOnUiThread(new Runnable() {
        		public void run() {
        	
        AnimationDrawable frameAnimation = (AnimationDrawable) mIvAnimation.getBackground();
			frameAnimation.stop();      	
         startActivity(new Intent(Intro.this,main.class));

         overridePendingTransition(0,0);

         // Finishing takes the intro off the back stack, so Back from main does not return here.
         finish();
        		}
        	});
        }
    }	
	
}
