/*
 * Loads a video feed for the search keyword on a background thread and shows it as a list whose
 * rows give title, view count, duration and thumbnail. onCreate opens a progress dialog, a worker
 * thread fills youtubeList through xmlParser, and a Runnable posted to the UI-thread handler then
 * installs IconicAdapter and closes the dialog. The adapter reads youtubeList directly, so rows
 * appear only once parsing has stopped. Tapping a row opens its link in the YouTube app, and Back
 * asks before finishing.
 */
package com.renverex.da.coverdance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;


public class list01 extends ListActivity {
	/**
	 * Stored on every parsed item as its type.
	 */
	String typeValue = "list01";
	/**
	 * Search term sent in the vq query parameter, URL-encoded as UTF-8.
	 */
	String typekeyword = "커버댄스";
	protected static final int DIALOG_PROGRESS = 1;
	protected static final int MAX_PROGRESS = 100;
	/**
	 * Raw list of CGallery items; the worker thread appends to it, and the UI thread reads it only
	 * from Runnables posted after parsing ends.
	 */
	List youtubeList;
	ProgressDialog mProgressDialog = null;
	/**
	 * Created during construction on the main thread, so Runnables posted from the worker run on
	 * the UI thread.
	 */
	Handler handler = new Handler();
	protected static final int MAX_RESULT = 50;
	protected static final int PROGRESS_RESULT = 1;


	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.list_main);

		youtubeList = new ArrayList();

		// The first time, showDialog calls onCreateDialog before returning, which assigns
		// mProgressDialog; the next line relies on that.
		showDialog(DIALOG_PROGRESS);

		mProgressDialog.setProgress(0);

		new Thread() {
			@Override
			public void run() {
				String str;
				try {

					// Fetches the first 50 results (start-index 1); each parsed entry is appended
					// to youtubeList.
					str = "http://gdata.youtube.com/feeds/api/videos?start-index=1&max-results=50&vq=" + URLEncoder.encode(typekeyword, "UTF-8");
					xmlParser(str,0);

					str = "http://gdata.youtube.com/feeds/api/videos?start-index=51&max-results=50&vq=" + URLEncoder.encode(typekeyword, "UTF-8");

					// Posted only after parsing returns. On an exception, the catch below posts
					// instead.
					handler.post(new Runnable() {
						public void run() {
							viewGo();

							// A destroyed activity has closed its dialogs, and dismissDialog would throw.
							if (mProgressDialog.isShowing()) dismissDialog(DIALOG_PROGRESS);
							mProgressDialog.dismiss();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					// Shows the rows parsed before the failure, closes the dialog and says the
					// list could not be loaded.
					handler.post(new Runnable() {
						public void run() {
							viewGo();
							mProgressDialog.dismiss();
							Toast.makeText(list01.this, "목록을 불러오지 못했습니다.", Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}.start();

	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		case DIALOG_PROGRESS:
			// Each creation overwrites mProgressDialog, so the field points at the dialog built
			// most recently.
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setTitle("Wait...");
			mProgressDialog.setMessage("Please wait while loading...");
			mProgressDialog.setIndeterminate(true);
			// The user can close the dialog with Back while loading goes on in the background.
			mProgressDialog.setCancelable(true);
			dialog = mProgressDialog;
			break;
		}

		return dialog;

	}

	/**
	 * Streams the feed at url on the calling thread and turns each entry element into a CGallery
	 * appended to youtubeList; network and parse errors propagate to the caller.
	 */
	public void xmlParser(String url,int xmlCount)
			throws XmlPullParserException, IOException {

		URL feedUrl = new URL(url);

		XmlPullParserFactory parserCreator = XmlPullParserFactory.newInstance();
		XmlPullParser parser = parserCreator.newPullParser();

		// A null encoding lets the parser detect it from the stream.
		parser.setInput(feedUrl.openStream(), null);

		int parserEvent = parser.getEventType();
		Integer iDepth = 0;
		Integer thCount = 0;

		String tag = null;
		String title_value = null;
		String viewcount_value = null;
		String link_value = null;
		String time_value = null;
		String nail_value = null;
		
		// Each value seen is held in a local until an entry end tag copies the current set into a
		// new item; locals are not cleared afterwards, so an entry lacking a field keeps the
		// previous entry's value.
		while (parserEvent != XmlPullParser.END_DOCUMENT) {


			// getDepth counts the current element itself: the root is 1, its children 2, and their
			// children 3.
			iDepth = parser.getDepth();


			switch (parserEvent) {
			case XmlPullParser.START_TAG:
				tag = parser.getName();



				 if (iDepth ==  4) 
				 {


					if (tag.equals("media:player")) {
						link_value = parser.getAttributeValue(null, "url");

					} else if (tag.equals("media:thumbnail")) {	
						
							// thCount cycles 0, 1, 2, 3 across the whole feed and is not reset per
							// entry, so the URL comes from the 1st, 5th, 9th thumbnail and so on,
							// which is each entry's first only when every entry holds exactly
							// four.
							if(thCount == 0){
							nail_value = parser.getAttributeValue(null, "url");
							}
							
							thCount++;
							
							if(thCount>3)
								thCount =0;
							
					} else if (tag.equals("yt:duration")) {
						// Duration as a string of whole seconds; getView parses it.
						time_value = parser.getAttributeValue(null, "seconds");
					
					}
				}else if (iDepth ==  3)
				{
					if (tag.equals("yt:statistics")) {
						viewcount_value = parser.getAttributeValue(null, "viewCount");
					}
				}
				break;


			case XmlPullParser.END_TAG:

				tag = parser.getName();


				if (tag.equals("entry")) {
					CGallery gallery = new CGallery();

					gallery.setTitle(title_value);
					gallery.setViewCount(viewcount_value);
					gallery.setLink(link_value);
					gallery.setDuration(time_value);
					gallery.setThumbnailUrl(nail_value);
					gallery.setType(typeValue);

					youtubeList.add(gallery);
					xmlCount++;
				}

				break;


			case XmlPullParser.TEXT:

				// For TEXT the depth is that of the enclosing element, and tag still holds the
				// last start or end tag name, so this takes text directly inside a depth-3 title.
				if (iDepth ==  3) 
				{
				if (tag.equals("title")) {
					title_value = parser.getText();
					}
				}
				break;

			}

			parserEvent = parser.next();

		}

	}

	public void viewGo() {
		// Each call builds a new adapter with its own ImageDownloader.
		setListAdapter(new IconicAdapter(this));
	}

	class IconicAdapter extends ArrayAdapter {
		Activity context;

		private final ImageDownloader imageDownloader = new ImageDownloader();
		
		IconicAdapter(Activity context) {
			super(context, R.layout.row2);
			this.context = context;
		}

		@Override
		public int getCount() {
			// The count comes from youtubeList, not from the ArrayAdapter's own array, which stays
			// empty.
			return youtubeList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			View row = convertView;
			// Reuses a recycled row when the list passes one and inflates row2 only otherwise.
			if (row == null) {
				LayoutInflater inflater = context.getLayoutInflater();
				row = inflater.inflate(R.layout.row2, null);
			}

			TextView label = (TextView) row.findViewById(R.id.label);
			TextView newslabel = (TextView) row.findViewById(R.id.newslabel);
			TextView timelabel = (TextView) row.findViewById(R.id.timelabel);

			ImageView icon = (ImageView) row.findViewById(R.id.icon);



			CGallery temp = (CGallery) youtubeList.get(position);

			String szTitle = temp.getTitle();
			String szViewCount = "조회수 : " + temp.getViewCount() + "건";

			String szDuration = temp.getDuration();

			// A missing or non-numeric duration shows as 0 seconds.
			int nDuration = 0;
			try {
				nDuration = Integer.parseInt(szDuration);
			} catch (NumberFormatException e) {
			}

			// Over 60 seconds splits into minutes and seconds: 125 gives 2 and 5. Exactly 60 stays
			// in seconds and shows as 60초.
			if (nDuration > 60) {
				int nMinute = nDuration / 60;
				int nSecond = nDuration % 60;
				szDuration = nMinute + "분 " + nSecond + "초";
			} else
				szDuration = nDuration + "초";

			String szTimeTitle = "영상시간 : " + szDuration;


			int nPosition = position + 1;
			label.setText(szTitle);


			newslabel.setText(szViewCount);

			timelabel.setText(szTimeTitle);
			

			
			String thumbUrl = temp.getThumbnailUrl();

			// A null or empty URL shows the bundled noimages bitmap, which also replaces any image
			// left on a recycled row.
			if (thumbUrl != null && !thumbUrl.equals("")) {
				imageDownloader.download(thumbUrl,icon);
			}
			else
			{
				Resources resources = icon.getResources();
				BitmapDrawable bd = (BitmapDrawable) resources.getDrawable(R.drawable.noimages);
				Bitmap bitmap = bd.getBitmap ();
				icon.setImageDrawable(new BitmapDrawable(bitmap));
			}

			
			return (row);
		}
		
		public ImageDownloader getImageDownloader() {
			return imageDownloader;
		}
		
	}

	@Override
	public void onListItemClick(ListView parent, View v, int position, long id) {

		// position indexes youtubeList directly, matching getCount.
		CGallery temp = (CGallery) youtubeList.get(position);
		Intent i = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.parse(temp.getLink());
		i.setData(uri);

		// Restricts the view intent to the YouTube app package; if no activity there handles it,
		// startActivity throws ActivityNotFoundException.
		i.setPackage("com.google.android.youtube");
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		startActivity(i);


	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the press of Back is handled; returning true consumes it, so the default finish
		// does not happen.
		if (event.getAction() == KeyEvent.ACTION_DOWN)

			switch (keyCode) {

			case KeyEvent.KEYCODE_BACK:

				confirmExit();

				return true;

			}

		return super.onKeyDown(keyCode, event);

	}

	public void confirmExit() {

		// Not cancelable, so only a button closes it: the positive one finishes the activity, and
		// the negative one has no listener and only closes the dialog.
		new AlertDialog.Builder(this).setTitle("알림").setMessage("종료하시겠습니까?")
				.setCancelable(false)
				.setPositiveButton("예", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				}).setNegativeButton("아니오", null).show();

	}

}
