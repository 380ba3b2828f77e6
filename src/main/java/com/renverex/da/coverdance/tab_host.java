package com.renverex.da.coverdance;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import net.daum.adam.publisher.impl.AdError;

/**
 * This activity hosts five tabs and marks the selected one in blue. It shows one ad banner, chosen
 * by the device language.
 */
public class tab_host extends TabActivity {
	TabHost tabHost;
	
	///////////////////////////////////////////////////////////////////////Ad///////////////////////////////////
	private String LOGTAG="LOGTAG";

	/** 카카오 애드 */
	private net.daum.adam.publisher.AdView adView;

	/** 구글 에드 Mob */
	private AdView adMob;
	
	// 클라이언트 id 등록
    private final String ad_daum_key = "YOUR_ADAM_CLIENT_ID";				
	////////////////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.tab);
	    
	    // setContentView must come first so getTabHost() uses the host in R.layout.tab.
	    tabHost = getTabHost();

	    // Tab for First

		tabHost.addTab(tabHost.newTabSpec("tab0")
	              .setIndicator("Korea")
	              .setContent(new Intent(this,list01.class)));
	    // 탭의 아이콘 설정
	      ImageView iv0 = (ImageView)
	      tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.icon);
	      // getChildAt(i) follows the order of addTab, so each icon is looked up right after its
	      // own tab is added.
	      iv0.setImageDrawable(getResources().getDrawable(R.drawable.icon_korea));
	    // Tab for Second
	    tabHost.addTab(tabHost.newTabSpec("tab1")
	              .setIndicator("Global")
	              .setContent(new Intent(this,list02.class)));
	    // 탭의 아이콘 설정
	      ImageView iv1 = (ImageView)
	      tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.icon);
	      iv1.setImageDrawable(getResources().getDrawable(R.drawable.icon_global));
		 // Tab for three
	    tabHost.addTab(tabHost.newTabSpec("tab2")
	              .setIndicator("Festival")
	              .setContent(new Intent(this,list03.class)));
	    //탭의 아이콘 설정
	    ImageView iv2 = (ImageView)
	    tabHost.getTabWidget().getChildAt(2).findViewById(android.R.id.icon);
	    iv2.setImageDrawable(getResources().getDrawable(R.drawable.icon_festival));
	    
	    // Tab for four
	    tabHost.addTab(tabHost.newTabSpec("tab3")
	              .setIndicator("Psy")
	              .setContent(new Intent(this,list04.class)));
	    //탭의 아이콘 설정
	    ImageView iv3 = (ImageView)
	    tabHost.getTabWidget().getChildAt(3).findViewById(android.R.id.icon);
	    iv3.setImageDrawable(getResources().getDrawable(R.drawable.icon_psy));
		// Tab for five
	    tabHost.addTab(tabHost.newTabSpec("tab4")
	              .setIndicator("More")
	              .setContent(new Intent(this,more.class)));
	    //탭의 아이콘 설정
	    ImageView iv4 = (ImageView)
	    tabHost.getTabWidget().getChildAt(4).findViewById(android.R.id.icon);
	    iv4.setImageDrawable(getResources().getDrawable(R.drawable.icon_more));
	 
/**탭의 배경색을 바꾸기위한 소스, 처음 탭의 호출임으로 for문을 사용	 */
	     for(int i=0;i<tabHost.getTabWidget().getTabCount();i++)
	     {
	           tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.WHITE); //처음 탭 호출시 색 하얀색
	     }
	     // This is the first highlight, set by hand before the listener exists. Keep this color
	     // the same as the one in onTabChanged.
	     tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor("#07a4f8"));
	     /**탭의 배경화면을 바꾸기위한 소스 end */

	     //Current Tab
	     tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
	         
	        public void onTabChanged(String tabId)
	        {
	          int num =0;//condition 을 위한 변수
	          // An unmatched tab id leaves num at 0, so the first tab is highlighted. These
	          // strings must stay the same as the tags given to newTabSpec.
	          if(tabId.equals("tab0"))num=0;
	          else if(tabId.equals("tab1"))num=1;
	          else if(tabId.equals("tab2"))num=2;
	          else if(tabId.equals("tab3"))num=3;
	          else if(tabId.equals("tab4"))num=4;
	       /*탭의 색깔 변경 소스을 for문안에도 추가하여, 5개의 탭을 전부다 비활성화 해제후 the tab is Active*/   
	    	  for(int i=0;i<tabHost.getTabWidget().getTabCount();i++)
	           {
	               // Every tab is reset to white first, or the tab that was selected before would
	               // stay blue alongside the new one.
	               tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.WHITE); //If the tabs was changed set color is white
	           }
	    	  tabHost.getTabWidget().getChildAt(num).setBackgroundColor(Color.parseColor("#07a4f8"));
	        }   
	     });//end tabchange
	     // The listener is already registered here, but the first tab's highlight does not depend
	     // on this call firing it.
	     tabHost.setCurrentTab(0);
	     //////////////////////////////////////////////////////////////////Ad//////////////////////////////////////////////////////////////////////////
        // 한국어 환경은 카카오 광고, 그 외는 애드몹
        String locale = getResources().getConfiguration().locale.getDisplayLanguage();
        // getDisplayLanguage() names the language in the device's own locale, so only the English
        // "Korean" and the Korean "한국어" choose Adam. A name shown in any other language falls
        // through to AdMob.
        if ("Korean".equals(locale) || "한국어".equals(locale)) {
            // 카카오 광고
            initAdam();            
        } else {
            // 애드몹
            initAdmob();
        }            
        ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	    
	}



	
    public View createTabContent(String unused) {
        return null;
    }
	///////////////////////////////////////////////////////////////////////////Mob,Adam//////////////////////////
    /** 구글 광고 초기화 */
    private void initAdmob()
    {
        // 카카오 광고 제거
        findViewById(R.id.adview).setVisibility(View.GONE);

        adMob = (AdView) findViewById(R.id.admobView);

        // Initiate a generic request to load it with an ad
        adMob.loadAd(new AdRequest());
    }//---------------------------------------------------------------------------
    /**
	 * Adam 광고 초기화
	 */
	public void initAdam() {
		// Both ad views live in R.layout.tab. The unused one is set to GONE so it takes no space.
		adView = (net.daum.adam.publisher.AdView) findViewById(R.id.adview);

		// 구글 광고 제거
		findViewById(R.id.admobView).setVisibility(View.GONE);

		// 광고 클릭 리스너
		adView.setOnAdClickedListener(new net.daum.adam.publisher.AdView.OnAdClickedListener() {

			@Override
			public void OnAdClicked() {
            	Log.i(LOGTAG, "광고를 클릭했습니다.");
            }
        });

        // 광고 실패 리스너
        adView.setOnAdFailedListener(new net.daum.adam.publisher.AdView.OnAdFailedListener() {

                	@Override
                	public void OnAdFailed(AdError error, String errorMsg) {
                		Log.w(LOGTAG, errorMsg);
                	}
                });

        // 광고 성공 리스너
        adView.setOnAdLoadedListener(new net.daum.adam.publisher.AdView.OnAdLoadedListener() {

                	@Override
                	public void OnAdLoaded() {
                		Log.i(LOGTAG, "광고가 정상적으로 로딩되었습니다.");
                	}
                });

        // 광고 로딩 시작 리스너
        adView.setOnAdWillLoadListener(new net.daum.adam.publisher.AdView.OnAdWillLoadListener() {

        	@Override
        	public void OnAdWillLoad(
        			String url) {
        		Log.i(LOGTAG, "광고를 불러옵니다. : " + url);
        	}
        });

        // 광고 닫기 리스너
        adView.setOnAdClosedListener(new net.daum.adam.publisher.AdView.OnAdClosedListener() {

        	@Override
        	public void OnAdClosed() {
        		Log.i(LOGTAG, "광고를 닫았습니다.");
        	}
        });

        // 클라이언트 id 등록
        adView.setClientId(ad_daum_key);

        // 광고 리로딩 시간 등록
        adView.setRequestInterval(12);

        // 애니메이션 속성 설정 (옵션)
        adView.setAnimationType(net.daum.adam.publisher.AdView.AnimationType.FLIP_HORIZONTAL);

        // 광고 시작
        adView.setVisibility(View.VISIBLE);
	}
	@Override
	public void onDestroy() {
		// Only one init method runs, so only one of adView and adMob is ever non-null. Setting
		// each to null afterwards stops a second destroy().
		super.onDestroy();

		// Destroy the AdView.
        if (adView != null) {
        	adView.destroy();
        	adView = null;
        }

        if (adMob != null) {
        	adMob.destroy();
        	adMob = null;
        }
	}
	///////////////////////////////////////////////////////////////////////////Mob,Adam//////////////////////////

	    



}
