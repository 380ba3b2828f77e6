/*
 * Lists videos from a keyword search of a feed, read in two pages on a worker thread. onCreate
 * shows a progress dialog and starts the thread, which runs xmlParser twice; each run adds a
 * CGallery for every entry to youtubeList. A Runnable posted through handler then calls viewGo on
 * the main thread, which sets IconicAdapter over that list and closes the dialog, even if loading
 * failed partway. A tapped row opens its link, and the back key asks before finishing.
 */
package com.renverex.da.coverdance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

public class list04 extends ListActivity{
	/**
	 * Copied into every CGallery this activity builds, through setType.
	 */
	String typeValue = "list04";
	/**
	 * Keyword sent, UTF-8 URL-encoded, as the vq parameter of both requests.
	 */
	String typekeyword ="psy";
	/**
	 * Filled on the loading thread and read on the main thread only after viewGo, which is posted
	 * once parsing has stopped.
	 */
	List youtubeList;
	ProgressDialog mProgressDialog = null;
	/**
	 * Created on the main thread along with the activity, so anything posted to it runs on the
	 * main thread.
	 */
	Handler handler = new Handler();  
	
	protected static final int DIALOG_PROGRESS = 1;
	protected static final int MAX_PROGRESS = 100;
	protected static final int PROGRESS_RESULT = 1;
	
	/**
	 * Entries per request. The second request starts at 51, one past this size, so positions 1 to
	 * 100 are fetched once each; that 51 is a literal and must be changed along with this value.
	 */
	protected static final int MAX_RESULT = 50;
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.list_main);
        
        youtubeList = new ArrayList();
        
		// showDialog's first call creates the dialog through onCreateDialog before returning,
		// which sets mProgressDialog for the next line.
		showDialog(DIALOG_PROGRESS);
		mProgressDialog.setProgress(0);
		
		// Network access and parsing stay on this thread; only the posted Runnables change views.
		new Thread() {
			public void run() {
				try {
					String url = "http://gdata.youtube.com/feeds/api/videos?start-index=1&max-results="+MAX_RESULT+"&vq="+URLEncoder.encode(typekeyword,"UTF-8");
					// The pages are read in sequence into one list, so the first page's rows are
					// listed first.
					xmlParser(url,0);
					url = "http://gdata.youtube.com/feeds/api/videos?start-index=51&max-results="+MAX_RESULT+"&vq="+URLEncoder.encode(typekeyword,"UTF-8");
					xmlParser(url,MAX_RESULT);
		            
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
							Toast.makeText(list04.this, "목록을 불러오지 못했습니다.", Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}.start(); 
	} 
	
	@Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
        	// The dialog is indeterminate and can be cancelled; cancelling only hides it while
        	// loading goes on and the list is still installed.
        	case DIALOG_PROGRESS:
	            mProgressDialog = new ProgressDialog(this);
	            mProgressDialog.setTitle("Wait...");
	            mProgressDialog.setMessage("Please wait while loading...");
	            mProgressDialog.setIndeterminate(true);
	            mProgressDialog.setCancelable(true);
	            return mProgressDialog;
	        default:
	            return null;
        }
    }
    /**
     * Parses one page of the feed and appends a CGallery per entry to youtubeList. The root
     * element has depth 1, entries depth 2, their direct children depth 3 and grandchildren depth
     * 4. tag keeps the last start or end tag's name, and the values collected so far become a row
     * each time an entry ends.
     */
    public void xmlParser(String xmlUrl,int xmlCount) throws XmlPullParserException, IOException{
    	URL feedUrl = new URL(xmlUrl);
        XmlPullParserFactory parserCreator = XmlPullParserFactory.newInstance();
        XmlPullParser parser = parserCreator.newPullParser();
        // With a null encoding the parser detects the encoding from the stream.
        parser.setInput(feedUrl.openStream(), null);

        int parserEvent = parser.getEventType();
        Integer cnt = 0;

        String title_value = null;
        String viewcount_value = null;
        String time_value = null;
        String link_value = null;
        String nail_value = null;
        String tag = null;
        Integer depth = 0;
        
        while (parserEvent != XmlPullParser.END_DOCUMENT) {
                depth = parser.getDepth();
                switch (parserEvent) {
                case XmlPullParser.START_TAG:
                		tag = parser.getName();
                    	
                        // Player link, thumbnail and duration in seconds are read from depth-4
                        // elements.
                        if(depth == 4){
                        	if(tag.equals("media:player")){
                        		link_value = parser.getAttributeValue(null, "url");
                        	}else if(tag.equals("media:thumbnail")){
                        		// cnt runs 0, 1, 2, 3 and then wraps to 0, keeping the URL of only
                        		// every fourth thumbnail tag: of eight tags, the first and the
                        		// fifth. It carries on across entries without a reset.
                        		if(cnt == 0) nail_value = parser.getAttributeValue(null, "url");
                        		cnt++;
                        		
                        		if(cnt > 3) cnt = 0;
                        	}else if(tag.equals("yt:duration")){
                        		time_value = parser.getAttributeValue(null, "seconds");
                        	}
                        }else if(depth == 3){
                        	// The viewCount attribute of the depth-3 yt:statistics element gives
                        	// the view count.
                        	if(tag.equals("yt:statistics")){
                        		viewcount_value = parser.getAttributeValue(null,"viewCount");
                        	}
                        }
                        
                        break;
                        
                case XmlPullParser.TEXT: 
                		// Depth-3 text sits directly inside an entry's child, named by tag, so the
                		// feed-level title at depth 2 is skipped. By the time this check passes,
                		// tag has always been set.
                		if(depth == 3){
                			if(tag.equals("title")){
                				title_value = parser.getText();
                			}
                		}
                		
                        break;
                case XmlPullParser.END_TAG:
                		tag = parser.getName();
                        // Every closing entry appends one row, keeping the feed order.
                        if(tag.equals("entry")){
                        	CGallery data = new CGallery();
                    		
                    		data.setTitle(title_value);
                    		data.setViewCount(viewcount_value);
                    		data.setLink(link_value);
                    		data.setDuration(time_value);
                    		data.setThumbnailUrl(nail_value);
                    		data.setType(typeValue);
                    		
                    		youtubeList.add(data);
                    		
                    		xmlCount++;
                        }
                        
                        break;
                }
                // Bad XML or a failed read throws here, which the catch in onCreate handles.
                parserEvent = parser.next();
        }
    }
    public void viewGo(){
    	// A fresh adapter replaces the previous one on every call.
    	setListAdapter(new IconicAdapter(list04.this));
    }
    /**
     * Draws rows from youtubeList, not from ArrayAdapter's internal list, which stays empty; that
     * is why getCount is overridden.
     */
    class IconicAdapter extends ArrayAdapter {
        Activity context;
        private final ImageDownloader imageDownloader = new ImageDownloader();
       
        IconicAdapter(Activity context) {
            super(context, R.layout.row2);
            this.context=context;
        }
        public int getCount(){
			return youtubeList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}
		public View getView(int position, View convertView,
                ViewGroup parent) {
            View row=convertView;
           
            // A recycled row is reused; a new one is inflated only when convertView is null.
            if (row==null) {
                LayoutInflater inflater=context.getLayoutInflater();
                row=inflater.inflate(R.layout.row2, null);
            }
            TextView label = (TextView)row.findViewById(R.id.label);
            TextView newslabel = (TextView)row.findViewById(R.id.newslabel);
            TextView timelabel = (TextView)row.findViewById(R.id.timelabel);
            ImageView icon = (ImageView)row.findViewById(R.id.icon);
            
            CGallery data = (CGallery) youtubeList.get(position);
            String sTextTitle = data.getTitle();
            String sViewCount = "조회수 : "+data.getViewCount()+"건";
            
        	String szDuration = data.getDuration();
        	// A missing or non-numeric duration shows as 0 seconds.
        	int nDuration = 0;
        	try {
        		nDuration = Integer.parseInt(szDuration);
        	} catch (NumberFormatException e) {
        	}
            // Above 60 seconds the time is split into minutes and seconds, so 125 shows as "2분
            // 5초". At 60 or less it shows in seconds only, so 60 shows as "60초".
            if(nDuration > 60) {
                int nMinute = nDuration / 60;
                int nSecond = nDuration % 60;
                szDuration = nMinute + "분 " + nSecond + "초";
            } else {
                szDuration = nDuration + "초";
            }
            String sTimeTitle = "영상시간 : " + szDuration;
            
            int i = position + 1;
            label.setText(sTextTitle);
            newslabel.setText(sViewCount);
            timelabel.setText(sTimeTitle);
            
            
            String strURL = data.getThumbnailUrl();
            // A missing or empty URL shows the bundled noimages picture, so a reused row does not
            // keep the old icon here.
            if ((strURL != null) && (!strURL.equals(""))) {
                imageDownloader.download(strURL, icon);
            } else {
                BitmapDrawable noImagesDrawable = (BitmapDrawable)icon.getResources().getDrawable(R.drawable.noimages);
                Bitmap noImagesBitmap = noImagesDrawable.getBitmap();
                icon.setImageDrawable(new BitmapDrawable(noImagesBitmap));
            }
           
            return(row);
        }
		public ImageDownloader getImageDownloader() {
	        return imageDownloader;
	    }
    } 
    public void onListItemClick(ListView parent, View v, int position, long id) {
    	// Row positions index youtubeList directly, since rows are drawn in list order.
    	CGallery data = (CGallery) youtubeList.get(position);
    	
        Intent i = new Intent(Intent.ACTION_VIEW);
    
        Uri u = Uri.parse(data.getLink());
        
        i.setData(u);
        // Pinning the package sends the media:player link to the YouTube app rather than to
        // another viewer.
        i.setPackage("com.google.android.youtube");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a back-key press is intercepted. Returning true consumes it, so the activity ends
		// only through the confirm dialog.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: //종료

				confirmExit();
				
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	public void confirmExit() {
		// Because it cannot be cancelled, only a button closes this dialog. The positive button
		// calls finish, and the negative one has no listener, so it only closes the dialog.
		new AlertDialog.Builder(this)
				.setTitle("알림")
				.setMessage("종료하시겠습니까?")
				.setCancelable(false)
				.setPositiveButton("예", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}
				}).setNegativeButton("아니오", null).show();
	}
}
