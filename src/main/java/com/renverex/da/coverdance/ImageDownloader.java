/*
 * Fetches a thumbnail on a new thread for every call, with no cache or pool, and passes the
 * decoded bitmap back through the main looper.
 */
package com.renverex.da.coverdance;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads a thumbnail off the main thread and sets it on its ImageView on the main thread. The
 * view is tagged with the URL it waits for, so a row reused for another entry never shows the
 * image of the entry it held before.
 */
public class ImageDownloader {
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void download(final String url, final ImageView imageView) {
		// The tag is set and the view cleared before the thread starts, so the check on the main
		// thread compares against the newest request for this view.
		imageView.setTag(url);
		imageView.setImageDrawable(null);

		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream in = new URL(url).openStream();
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} catch (Exception e) {
					// A failed fetch or undecodable data leaves bitmap null, and the view then
					// stays empty.
					e.printStackTrace();
				}
				final Bitmap loaded = bitmap;
				handler.post(new Runnable() {
					public void run() {
						if (loaded != null && url.equals(imageView.getTag()))
							imageView.setImageBitmap(loaded);
					}
				});
			}
		}.start();
	}
}
