package com.renverex.da.coverdance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Start screen that moves on to tab_host after a tap or after 2 seconds, whichever comes first,
 * provided a network is connected.
 */
public class main extends Activity implements View.OnClickListener{
	int keyCheck = 0;
	Timer timer;
    
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.main);
        ImageView img = (ImageView)findViewById(R.id.imglocale);
        
        String localeLanguage = getResources().getConfiguration().locale.getDisplayLanguage();
        
        ConnectivityManager mConnectManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = mConnectManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    	NetworkInfo wifi = mConnectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

    	// a device may lack one of the network types, in which case its info is null
    	if((mobile == null || mobile.isConnected() != true) && (wifi == null || wifi.isConnected() != true)) {
    		// With no connection, the only way out is the OK button, which closes this screen.
    		new AlertDialog.Builder(this)
			.setTitle(getString(R.string.dialog_alert))
			.setMessage(getString(R.string.dialog_alert_msg))
			.setCancelable(false)
			.setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					 dialog.dismiss();
					 finish();
				}
			})
			.show();
    	}else{
	        LinearLayout clickArea = (LinearLayout)findViewById(R.id.main_linear01);
	        clickArea.setOnClickListener(this);
	
	    	slideStart slideS = new slideStart();
			
	    	// A non-daemon timer, so its task runs on the timer thread rather than the main
	    	// thread. onDestroy cancels it, so leaving first opens nothing.
	    	timer = new Timer(false);
			timer.schedule(slideS, 2000);
    	}
        
    }
    
    @Override
    public void onDestroy() {
    	if(timer != null)
    		timer.cancel();
    	super.onDestroy();
    }

    public synchronized void onClick(View v) {

    	// keyCheck makes go() run once even if both the tap and the timer fire. Both check and
    	// set it while holding this activity's lock.
    	if(keyCheck == 0){
    		keyCheck = 1;
    		go();
    	}
	
    }

    public void go(){
    	startActivity(new Intent(this, tab_host.class));
		// Zero resources suppress the switch animation. finish keeps this screen out of the back
		// stack.
		overridePendingTransition(0, 0);
		finish();
    }
    


    class slideStart extends TimerTask {
		
    	@Override
		public void run() {
			synchronized (main.this) {
				if(keyCheck == 0){
		    		keyCheck = 1;
		    		go();
		    	}
			}
		}

	}
}
