/*
 * Opens a mail composer addressed to a support recipient when the main area is tapped, and asks
 * for confirmation before the back key finishes the activity. onClick lists the activities that
 * accept the send intent and targets one of them explicitly.
 */
package com.renverex.da.coverdance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class more extends Activity implements View.OnClickListener{
	
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.more);
        
        LinearLayout clickArea = (LinearLayout)findViewById(R.id.more_linear01);
        clickArea.setOnClickListener(this);
    }

    
    public void onClick(View v) {
		// The send intent has type text/html and a single recipient in EXTRA_EMAIL, with no
		// subject or body.
		final Intent intentGMail = new Intent(Intent.ACTION_SEND);
		intentGMail.setType("text/html");
		intentGMail.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});

		final PackageManager pm = getPackageManager();
		final List<ResolveInfo> matches = pm.queryIntentActivities(intentGMail, 0);

		ResolveInfo best = null;
		// Later matches overwrite best, so the last activity whose package ends in ".gm", or whose
		// lower-cased name contains "gmail", is chosen. Every candidate's package name is logged.
		for(final ResolveInfo info : matches){
			if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
				best = info;
			Log.d("ctw",info.activityInfo.packageName);
		}

		if(best != null)
			intentGMail.setClassName(best.activityInfo.packageName,best.activityInfo.name);

		// If nothing matched, no activity is started and the tap has no visible effect.
		if(best != null)
			startActivity(intentGMail);
	
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back-key press is consumed and replaced by the confirm dialog; other keys go to the
		// default handling.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:

				confirmExit();
				
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	public void confirmExit() {
		// The dialog cannot be cancelled. The positive button finishes the activity, and the
		// negative one only closes the dialog.
		new AlertDialog.Builder(this)
				.setTitle("\ufffd\u02f8\ufffd")
				.setMessage("\ufffd\ufffd\ufffd\ufffd\ufffd\u03fd\u00f0\u06bd\ufffd\ufffd\u03f1\ufffd?")
				.setCancelable(false)
				.setPositiveButton("\ufffd\ufffd", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}
				}).setNegativeButton("\ufffd\u01b4\u03ff\ufffd", null).show();
	}
   
}
