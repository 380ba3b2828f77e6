// Stand-in for the AdMob SDK's banner view (the SDK is not part of this project): a plain empty
// view with the members that tab_host calls. It fetches and shows no ad.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
