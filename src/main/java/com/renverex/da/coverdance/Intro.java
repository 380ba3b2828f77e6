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
		// Non-daemon timers: the animation starts at 100 ms and the hand-off to main comes at 4000
		// ms.
		new Timer(false).schedule(slideS, 100);
		new Timer(false).schedule(slideE, 4000);
		
        // Read once at startup and kept in a static field so other classes can read it.
        m_bLandscape = (getWindowManager().getDefaultDisplay().getOrientation() == Configuration.ORIENTATION_LANDSCAPE) ? true:false;

	}
	
    class slideStart extends TimerTask  {
        public void run() {
        		AnimationDrawable frameAnimation = (AnimationDrawable) mIvAnimation.getBackground();
    				frameAnimation.start();
        }
    }	

    class slideEnd extends TimerTask  {
        public void run() {
        	
        AnimationDrawable frameAnimation = (AnimationDrawable) mIvAnimation.getBackground();
			frameAnimation.stop();      	
         startActivity(new Intent(Intro.this,main.class));

         overridePendingTransition(0,0);

         // Finishing takes the intro off the back stack, so Back from main does not return here.
         finish();
        }
    }	
	
}
