/*
 * Wraps Google Mobile Ads banners, one interstitial and one rewarded video behind static methods
 * called by the game layer, and reports results back through AdmobListener.nativeNotifyAdState on
 * the activity's GL thread. The expected call order is setActivity, then initConfig, then init.
 * init measures the screen and adds a full-screen RelativeLayout overlay, then either initializes
 * ads at once or waits until permission() raises the gate flag. Banners live in three concurrent
 * maps keyed by a caller-chosen id (view, wanted visibility, load state), so each one is created
 * by loadAD and then shown, refreshed or reloaded by id. Interstitial and reward progress is held
 * in integer state fields that SDK callbacks update and that showAD and checkADState read.
 */
package com.fennotix.admob;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.fennotix.adsutils.AdsUtilsManip;
import com.fennotix.facebookads.FacebookAdsManip;

import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import t4.common.T4Activity;

public class AdmobManip {

	static final String TAG = "Admob";

    //ad id
	static final String ADMOB_ID = "ca-app-pub-0000000000000000~0000000000";
	/**
	 * Ad unit used only for size type 2 in newBanner; every other size uses ADMOB_BANNER.
	 */
	static final String ADMOB_MEDIUM_BANNER = ""; //中型横幅
	static final String ADMOB_BANNER = "ca-app-pub-0000000000000000/0000000001";
	static final String ADMOB_VIDEO = "ca-app-pub-0000000000000000/0000000003";
	static final String ADMOB_INTERSTITIAL = "ca-app-pub-0000000000000000/0000000002";

	//design resolution the banner margins are given in
	static final int GAME_HEIGHT = 1280;
	static final int GAME_WIDTH = 720;
	
    //Activity
    static T4Activity m_activity;
    static AdmobListener m_admob_listener;
    
    //reward ad
	private static RewardedVideoAd m_rewardAd = null;
	private static InterstitialAd m_interAd = null;
    private static int reward_ad_state = 0;//1.load ok,2.open,3.leave app,5.Rewarded!,10.failed to load
    /**
     * Uses the same codes as reward_ad_state, plus 100 while a load request is in flight;
     * loadInterstitial refuses new requests while it is 100.
     */
    private static int interstitial_ad_state = 0;
    
    //banner
    private static AdView m_adView = null;
    private static AdView m_adExit = null;
    private static AdView m_adMoney = null;
    
    //admob banner state:0:hide,1:show
    private static int m_banner_state = 0;
    private static int m_banner_exit = 0;
    private static int m_banner_money = 0;
    private static int m_id = 0;
    /**
     * Keyed by the caller's banner id, which must be above 0, because setLoadById ignores ids of 0
     * or less and getIdByAd returns 0 for an unknown view. Load states are 0 requested or not yet
     * loaded, 1 loaded, 2 failed before any success, and 3 failed after a success.
     */
    private static Map<Integer, AdView> m_map_ad = null;
    private static Map<Integer, Integer> m_map_state  = null;
    private static Map<Integer, Integer> m_map_isload  = null;
    /**
     * Created on the UI thread by init; newBanner adds every AdView to it, so init must run before
     * any banner is built.
     */
    private static RelativeLayout m_layout;
    private static ViewGroup.LayoutParams m_lp;
    
    private static int m_screenWidth = 0;
    private static int m_screenHeight = 0;
    
    /**
     * Gate flag that stays 0 until permission() is called; most entry points return early or
     * report 0 while it is 0.
     */
    private static int m_READ_PHONE_STATE = 0;
    
    //interstital
    private static long showTime = 0;
    /**
     * Seconds between timed banner reloads; 0 or less means no timer.
     */
    private static int m_refresh = 0;
    private static Timer m_timer = null;
    /**
     * Mode 0 preloads the interstitial at init and after each close. Mode 1 loads on demand in
     * showAD and shows once the load finishes. Mode 3 behaves like mode 1 until the first load
     * succeeds, then preloads like mode 0.
     */
    private static int LOAD_AD_MODE = 0;
    private static int m_loadInter_inited = 0;
    private static int m_loadReward_inited = 0;
    /**
     * Set to 1 while a caller waits for an interstitial to load and be shown; showInterstitial,
     * cancelADShow and onAdClosed clear it.
     */
    private static int m_inter_show = 0;

    /**
     * All three handlers post to the main looper; the interstitial and video retries each use
     * their own handler, and delay() uses this one.
     */
    private static Handler m_handler = new Handler(Looper.getMainLooper()); 
    private static Handler m_inter_handler = new Handler(Looper.getMainLooper()); 
    private static Handler m_video_handler = new Handler(Looper.getMainLooper());
    /**
     * Seconds delay() waits before releasing a caller still waiting for an interstitial.
     */
    private static int m_delay = 2;
    private static int m_needInitAds = 0;
    /**
     * Seconds before a failed interstitial or video load is retried; 0 turns retries off.
     */
    private static int DELAY_REQUEST = 0;
    /**
     * When 0, every banner method returns early and no banner is created or shown.
     */
    private static int BANNER_PERMISSION = 0;
    
    /**
     * Returns the id on success, or 0 while either gate is closed. The three maps are created
     * lazily on the first call, which is why the other banner methods check m_map_ad for null. A
     * second call with the same id replaces the map entries for that id.
     */
    public static int loadAD(final int id, int sizeType, int posType, int width, int height, int left, int top, int right, int bottom, int show){
    	Log.d(TAG, "google loadAD 1");
    	
    	if(m_READ_PHONE_STATE == 0 || BANNER_PERMISSION == 0){
    		return 0;
    	}
    	
    	if(m_map_ad == null){
    		m_map_ad = new ConcurrentHashMap<Integer, AdView>();
    		m_map_state  = new ConcurrentHashMap<Integer, Integer>();
    		m_map_isload  = new ConcurrentHashMap<Integer, Integer>();
    	}
    	final AdView ad = new AdView(m_activity);
    	m_map_ad.put(id, ad);
    	m_map_state.put(id, show);
    	// Starting at 0 lets loadBannerByID request this banner, and keeps the refresh timer off
    	// it until a load has either succeeded or failed.
    	setLoadById(id, 0);
    	
    	// The view is configured and attached later on the UI thread, so the returned id refers to
    	// a banner that may not be in the layout yet.
    	m_activity.runOnUiThread(new Runnable() {

            public void run() {

            	newBanner(ad, sizeType, posType, width, height, left, top, right, bottom);

            }

        });
    	
        return id;
    }
    
    /**
     * Must be called before anything else, since every method reaches the activity through this
     * field.
     */
    public static void setActivity(T4Activity activity)
    {
        Log.d(TAG, "setActivity init enter1");

        m_activity = activity;
    }

    //展示激励型广告
	public static void showRewardAD()
	{
		// Shows without checking the load state; showAD only calls this after reward_ad_state is
		// 1.
		m_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				m_rewardAd.show();
			}
		});
	}

	/**
	 * 插页广告加载延迟器
	 */
	public static void interLoadDelay()
	{
		// Schedules a single retry. For example, DELAY_REQUEST = 5 posts loadInterstitial after
		// 5000 ms.
		if(0 == DELAY_REQUEST){
			return;
		}
		m_inter_handler.postDelayed(new Runnable() {
			public void run() {
				loadInterstitial();
				Log.e(TAG, "loadInterstitial delay!");
			}
		}, DELAY_REQUEST * 1000L);
	}

	/**
	 * Same single delayed retry as interLoadDelay, but for the rewarded video.
	 */
	public static void videoLoadDelay()
	{
		if(0 == DELAY_REQUEST){
			return;
		}
		m_video_handler.postDelayed(new Runnable() {
			public void run() {
				loadRewardedVideoAd();
				Log.e(TAG, "loadRewardedVideoAd delay!");
			}
		}, DELAY_REQUEST * 1000L);
	}

	/**
	 * 加在插页广告
	 */
	public static int loadInterstitial()
	{
		// Guards against duplicate requests. While a load is pending the state is 100 and further
		// calls return 0, until a callback sets it to 1 on load or 10 on failure.
		if(interstitial_ad_state == 100)
		{
			return 0;
		}

		interstitial_ad_state = 100;

		m_activity.runOnUiThread(new Runnable() {
			public void run() {
				// In mode 1, or in mode 3 before the first success, delay() starts a timer so a
				// waiting caller is released after m_delay seconds even if the load is slow.
				if(LOAD_AD_MODE == 1 || (LOAD_AD_MODE == 3 && m_loadInter_inited == 0)){
					delay();
				}
				m_interAd.loadAd(new AdRequest.Builder().build());
			}
		});

		return 1;
	}

	//展示插页广告
	public static void showInterstitial()
	{
		// Clearing the wait flag keeps a later onAdLoaded from calling show a second time.
		m_inter_show = 0;
		m_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				m_interAd.show();
			}
		});
	}

	public static void cancelADShow()
	{
		m_inter_show = 0;
	}

	//type 1:插页 2：激励型
	public static int showAD(int type)
	{
		Log.d(TAG, "google showAD 1, TYPE = " + type);
		int result = 0;

		if(m_READ_PHONE_STATE == 0){
			return 0;
		}

		if(LOAD_AD_MODE == 1 && type == 1){
			if(m_interAd != null){
				if(interstitial_ad_state == 1){
					showInterstitial();
					result = 2;
				}else{
					Log.d(TAG, "m_interAd is Loading!");
					m_inter_show = 1;
					result = loadInterstitial();
				}
			}else{
				Log.d(TAG, "m_interAd is not exist!");
			}
		}else if(LOAD_AD_MODE == 3 && type == 1){
			if(m_interAd != null){
				Log.d(TAG, "m_interAd is Loading!");
				if(m_loadInter_inited == 0){
					m_inter_show = 1;
					result = loadInterstitial();
				}else{
					if(interstitial_ad_state == 1){
						showInterstitial();
						result = 2;
					}
				}
			}
		}else if(type == 2 && m_rewardAd != null && reward_ad_state == 1)
		{
			Log.d(TAG, "m_rewardAd is Loaded!");
			showRewardAD();
			result = 1;
		}else if(type == 1 && m_interAd != null && interstitial_ad_state == 1)
		{
			Log.d(TAG, "m_interAd is Loaded!");
			showInterstitial();
			result = 1;
		}else{
			Log.d(TAG, "m_interAd is not Loaded!");
			Log.d(TAG, "m_interAd = " + m_interAd);
			Log.d(TAG, "interstitial_ad_state = " + interstitial_ad_state);
			Log.d(TAG, "google showAD 2");
		}

		return result;
	}

	//type 1:插页 2：激励型
	public static int checkADState(int type)
	{
		Log.d(TAG, "google checkADState 1, TYPE = " + type);
		boolean ready = false;
		if(type == 1){
			ready = interstitial_ad_state == 1;
		}else if(type == 2){
			ready = reward_ad_state == 1;
		}else{ // 其他情况
			ready = interstitial_ad_state == 1 || reward_ad_state == 1;
		}

		if(ready)
		{
			return 1;
		}else{
			return 0;
		}
	}

    public static int bannerState(){
    	return m_banner_state;
    }
    
    /**
     * Linear identity scan over the banner map; returns 0 when the view is not registered. It
     * requires m_map_ad to exist, which loadAD guarantees for every view it creates.
     */
    public static int getIdByAd(AdView ad){
    	int i = 0;
    	
    	for (Map.Entry<Integer, AdView> entry : m_map_ad.entrySet()) {
    		AdView tmp = entry.getValue();
			if(tmp == ad){
				i = entry.getKey();
				break;
			}
		}
    	
    	return i;
    }
    
    /**
     * An unknown view, or an id with no stored state, reads as 0, which means hidden.
     */
    public static int getStateByAd(AdView ad){
    	int i = 0;
    	
    	int id = getIdByAd(ad);
    	if(id > 0 && m_map_state.get(id) != null){
    		i = m_map_state.get(id);
    	}
    	
    	return i;
    }
    
    public static void setLoadById(int id, int isload){
    	if(id > 0){
    		m_map_isload.put(id, isload);
    	}
    }
    
    public static int isBannerLoaded(AdView ad){
    	int result = 0;
    	
    	if(m_READ_PHONE_STATE == 0 || BANNER_PERMISSION == 0){
    		return 0;
    	}
    	
    	int id = getIdByAd(ad);
    	if(id > 0 && m_map_isload.get(id) != null){
    		result = m_map_isload.get(id);
    	}
    	
    	return result;
    }
    
    /**
     * Returns the raw load code 0 to 3, so only a result of 1 means loaded.
     */
    public static int isBannerLoadedById(int id){
    	int result = 0;
    	
    	if(m_READ_PHONE_STATE == 0 || BANNER_PERMISSION == 0){
    		return 0;
    	}
    	
    	if(id > 0 && m_map_ad != null && m_map_isload.size() > 0 && m_map_isload.get(id) != null){
    		result = m_map_isload.get(id);
    	}
    	
    	return result;
    }
    
    //banner reload
    public static void setBannerRefresh(int refresh){
    	if(m_READ_PHONE_STATE == 0 || BANNER_PERMISSION == 0){
    		return;
    	}
    	
    	// Storing the interval before bannerReload lets that call replace or stop the timer.
    	m_refresh = refresh;
    	bannerReload();
    }
    
    /**
     * Each call replaces the previous reload timer. A refresh of 0 or less stops reloading.
     */
    public static void bannerReload(){
    	
    	if(BANNER_PERMISSION == 0){
    		return;
    	}
    	
    	if(m_timer != null) m_timer.cancel();
    	if(m_refresh <= 0){
    		return;
    	}
        m_timer = new Timer();
        // The timer runs on its own thread and posts the reload pass to the UI thread. For
        // example, refresh = 30 runs first after 30 s and then every 30 s.
        m_timer.scheduleAtFixedRate(new TimerTask() {
        
            @Override
            public void run() {
            	 m_activity.runOnUiThread(new Runnable() {

                     public void run() {

     					if(BANNER_PERMISSION == 0 || m_map_ad == null){
     						return;
     					}

                 		for (Map.Entry<Integer, AdView> entry: m_map_ad.entrySet()) {
                 			int id = entry.getKey();
                        	AdView ad = entry.getValue();
                        	// Unboxing is fine here because loadAD puts all three maps' entries
                        	// for every id it registers.
                        	int show = m_map_state.get(id);
                        	Log.e(TAG,"bannerReload by timer check id = " + id + ", show = " + show);
                        	int isload = m_map_isload.get(id);
                        	// Only banners that should be visible and have already loaded or
                        	// failed get a new request; banners still at 0 are left to their first
                        	// load.
                        	if(show == 1 && isload> 0){
                        		Log.e(TAG,"bannerReload by timer.");
                        		ad.loadAd(new AdRequest.Builder().build());
                        	}
                        }
                     }

                 });
            }
        }, m_refresh * 1000, m_refresh * 1000);
    }

    //show
    public static int showBannerById(final int id, final int show, final int refresh){
    	Log.d(TAG, "AdMob showBannerById, id = " + id + ", show = " + show);

		if(m_READ_PHONE_STATE == 0 || BANNER_PERMISSION == 0 || id == 0 || m_map_ad == null){
			return 0;
		}

        if(m_map_ad.size() == 0){
        	Log.d(TAG, "m_map_ad.size() == 0");
        	return 0;
        }
    	
    	m_activity.runOnUiThread(new Runnable() {

            public void run() {

            	AdView ad = m_map_ad.get(id);
            	
            	if(ad != null){
            		int isload = m_map_isload.get(id);
            		// With refresh 1, showing a banner that already loaded or failed fires a fresh
            		// request. The current content is shown meanwhile.
            		if(show == 1 && isload > 0 && refresh == 1){
            			Log.e(TAG, "bannerReload by display.");
            			ad.loadAd(new AdRequest.Builder().build());
            		}

                	showBanner(ad, show);
                	// The wanted visibility is stored so onAdLoaded can apply it once a pending
                	// load finishes.
                	m_map_state.put(id, show);
            	}
                
            }

        });

		return 1;
    }
    
    protected static void showBanner(AdView ad, int show){

    	if(ad != null){
    		int id = getIdByAd(ad);
    		Log.d(TAG, "AdMob showBanner, id = " + id + ", show = " + show);
			// The view becomes visible only when it is wanted, its load state is exactly 1, and
			// FacebookAdsManip does not report a loaded banner under the same id. States 2 and 3
			// hide it.
			if(show == 1 && isBannerLoadedById(id) == 1 && FacebookAdsManip.isBannerLoadedById(id) != 1){
            	ad.setEnabled(true);
            	// Passing through GONE means a view that was already VISIBLE still goes through a
            	// visibility change and a relayout request.
            	ad.setVisibility(View.GONE);
                ad.setVisibility(View.VISIBLE);
            }else{
                ad.setEnabled(false);
                // INVISIBLE, unlike GONE, keeps the hidden banner's space in the overlay layout.
                ad.setVisibility(View.INVISIBLE);
            }
    	}
    	
    }
    
    public static void onDestroy(){
		Log.d(TAG,"AdMob onDestroy start");

    	// Nothing is torn down unless the gate was opened, because no ad objects exist before
    	// that.
    	if(m_READ_PHONE_STATE == 0){
    		return;
    	}
		if(m_timer != null) m_timer.cancel();
		
		m_activity.runOnUiThread(new Runnable() {

			public void run() {				
				if(m_rewardAd != null) m_rewardAd.destroy(m_activity);
				// m_map_ad is null until loadAD first runs. Each destroy is guarded so one failure
				// does not stop the rest.
				if(m_map_ad != null) for (Map.Entry<Integer, AdView> entry: m_map_ad.entrySet()) {
                	AdView ad = entry.getValue();
                	try{
                		ad.destroy();
                	}catch(Exception e){
                		Log.e(TAG, e.getMessage());
                	}
                }				
			}
		});

		Log.d(TAG,"AdMob onDestroy finish");
    }
	
	//==== Init LIB ====//
    public static void init()
    {
        Log.d(TAG, "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx init enter");

        DisplayMetrics displayMetrics = new DisplayMetrics();
		// Pixel size used by newBanner to scale margins from the 720x1280 design resolution.
		m_activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		m_screenWidth = displayMetrics.widthPixels;
		m_screenHeight = displayMetrics.heightPixels;
        Log.d(TAG, "m_screenWidth X m_screenHeight:  " + m_screenWidth + "X" + m_screenHeight);
		
		// Both runnables go to the same UI queue in order, so the overlay layout is added before
		// initAds builds any ad.
		m_activity.runOnUiThread(new Runnable() {
            public void run() {
            	m_layout = new RelativeLayout(m_activity);
            	m_lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            	m_activity.addContentView(m_layout, m_lp);
            }
        });

        if(m_READ_PHONE_STATE == 0){
            // Remembers that ads are still to be initialized; permission() runs initAds once when
            // the gate opens.
            m_needInitAds = 1;    	
        }else{
        	m_activity.runOnUiThread(new Runnable() {
                public void run() {
                	initAds();
                }
            });
        }
        
    }

    /**
     * The stored values are read by later calls. The load mode must be set before initAds runs,
     * because initInterstitialAd preloads only in mode 0.
     */
    public static void initConfig(int ad_load_mode, int delay, String admob_id, String banner_id, String interstitial_id, String video_id, int request_delay, int banner_set)
	{
		LOAD_AD_MODE = ad_load_mode;
		DELAY_REQUEST = request_delay;
		BANNER_PERMISSION = banner_set;
		m_delay = delay;
	}
    
    public static void permission(){
    	
    	// Opening the gate allows every gated method; a deferred initialization runs once and the
    	// pending flag is cleared.
    	m_READ_PHONE_STATE = 1;

    	if(m_needInitAds == 1){
    		m_needInitAds = 0;
    		
    		m_activity.runOnUiThread(new Runnable() {
                public void run() {
                	initAds();
                }
            });
    	}
    }
    
    public static void initAds()
    {

    	if(m_READ_PHONE_STATE ==  0){
    		return;
    	}
    	
        Log.d(TAG, "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx initAds");
        
        // The SDK is initialized on the calling thread; the reward ad is then created before the
        // interstitial on the UI thread.
        MobileAds.initialize(m_activity, ADMOB_ID);

        m_activity.runOnUiThread(new Runnable() {
            public void run() {
                initRewardAd();
                initInterstitialAd();
            }
       });
    }
    
    /**
     * Sends a request only when the banner is still at load state 0, so loaded or failed banners
     * are left to the timer or to showBannerById.
     */
    public static void loadBannerByID(int id){
        	
    	if(m_READ_PHONE_STATE == 0 || BANNER_PERMISSION == 0 || m_map_ad == null){
    		return;
    	}
    	
    	AdView ad = m_map_ad.get(id);
    		
		if(ad != null){
			int isload = m_map_isload.get(id);
			if(isload == 0){
				 ad.loadAd(new AdRequest.Builder().build());
			}
		}
    	
    }

    public static void newBanner(AdView ad, int sizeType, int posType, int width, int height, int left, int top, int right, int bottom){

		if(ad == null){
			Log.d(TAG, "newBanner ad == null");
			return;
		}

		Log.d(TAG, "newBanner ADMOB_BANNER = " + ADMOB_BANNER);

		// The banner spans the parent's width and sizes its height to the ad.
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// Scales design-resolution margins to pixels. On a 1080x1920 screen, left = 36 gives
		// 1080*36/720 = 54 and top = 64 gives 1920*64/1280 = 96. Integer division drops any
		// remainder.
		int new_left = m_screenWidth * left / GAME_WIDTH;
		int new_top = m_screenHeight * top / GAME_HEIGHT;
		int new_right = m_screenWidth * right / GAME_WIDTH;
		int new_bottom = m_screenHeight * bottom / GAME_HEIGHT;
		
		switch (sizeType) {
			case 0:
				ad.setAdSize(AdSize.BANNER);
				ad.setAdUnitId(ADMOB_BANNER);
		    	break;
			case 1:
				ad.setAdSize(AdSize.LARGE_BANNER);
				ad.setAdUnitId(ADMOB_BANNER);
		    	break;
			case 2:
				ad.setAdSize(AdSize.MEDIUM_RECTANGLE);//中型横幅
				ad.setAdUnitId(ADMOB_MEDIUM_BANNER);

				Log.d(TAG, "ADMOB_MEDIUM_BANNER = " + ADMOB_MEDIUM_BANNER);
		    	break;
			case 3:
				ad.setAdSize(AdSize.FULL_BANNER);
				ad.setAdUnitId(ADMOB_BANNER);
		    	break;
			case 4:
				ad.setAdSize(AdSize.LEADERBOARD);
				ad.setAdUnitId(ADMOB_BANNER);
		    	break;
			default:
				// Any sizeType outside 0 to 4 builds a custom AdSize from the given width and
				// height.
				AdSize adSize = new AdSize(width, height);
				ad.setAdSize(adSize);
				ad.setAdUnitId(ADMOB_BANNER);
		}
		
		Log.d(TAG, "ADMOB_BANNER = " + ADMOB_BANNER);
		
		//banner position: 0 bottom, 1 center, 2 top, otherwise free margins
		if(posType == 0){
			adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			adParams.setMargins(new_left, 0, new_right, 0);
		}else if(posType == 1){
			adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			adParams.setMargins(new_left, 0, new_right, 0);
		}else if(posType == 2){
			adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			adParams.setMargins(new_left, 0, new_right, 0);
		}else{
			Log.d(TAG, "new_left = " + new_left + ", new_right = " + new_right + ", new_top = " + new_top + ", new_bottom = " + new_bottom);
			adParams.setMargins(new_left, new_top, new_right, new_bottom);
		}
		
		// 广告宽度绑定到父布局，高度自适应
		m_layout.addView(ad, adParams);
		
		// Loads right away only when FacebookAdsManip reports its banner permission as 0.
		// Otherwise the banner stays at state 0 until loadBannerByID requests it.
		if(FacebookAdsManip.isBannerPermission() == 0){
			ad.loadAd(new AdRequest.Builder().build());
		}
		
		ad.setAdListener(new AdListener() {

        	@Override
        	public void onAdLoaded() {
            	m_activity.runOnUiThread(new Runnable() {

                    public void run() {
			    		Log.d(TAG, "AdMob banner onAdLoaded");
			    		// Marks the banner loaded and then applies its stored visibility, so a
			    		// banner created with show 0 stays hidden after loading.
			    		setLoadById(getIdByAd(ad), 1);  
			    		int show = getStateByAd(ad);
			    		showBanner(ad, show);
			    	}

			    });
        	}
        	
        	@Override
        	public void onAdFailedToLoad(int errorCode){
        		Log.d(TAG, "AdMob banner onAdFailedToLoada! errorCode = " + errorCode);
        		int id = getIdByAd(ad);
        		// A view whose id was reused by a newer banner has no id left, and no load entry.
        		if(id == 0) return;
        		// A first-time failure becomes 2, and a failure after a success becomes 3.
        		int isload = m_map_isload.get(id);
        		if(isload == 1){
        			setLoadById(id, 3);  
        		}else{
        			setLoadById(id, 2);  
        		}
        	}
        	
        	@Override
        	public void onAdOpened(){
        	    Log.d(TAG, "AdMob banner onAdOpened");
        	}
        	
        	@Override
        	public void onAdLeftApplication(){
        	    Log.d(TAG, "AdMob banner onAdLeftApplication");
        	}
        	
        	@Override
        	public void onAdClosed(){
        		Log.d(TAG, "AdMob banner onAdClosed");

        	}
        });
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data){
    	
    	Log.d(TAG, "onActivityResult enter.");
    }
    
    /**
     * Releases a waiting caller through AdsUtilsManip.continueShowAD after m_delay seconds, for
     * example 2000 ms for m_delay = 2, but only if it is still waiting.
     */
    public static void delay(){
    	m_handler.postDelayed(new Runnable() {
            public void run() {
            	if(m_inter_show == 1){
            		AdsUtilsManip.continueShowAD();
            	}
            }
        }, m_delay * 1000L);
    }
   
    public static void initInterstitialAd()
    {
    	if(m_READ_PHONE_STATE == 0){
    		return;
    	}
    	
    	Log.d(TAG, "Admob initInterstitialAd start ADMOB_INTERSTITIAL = " + ADMOB_INTERSTITIAL);
        // Runs on the UI thread through initAds, and replaces any earlier interstitial object.
        m_interAd = new InterstitialAd(m_activity);
        m_interAd.setAdUnitId(ADMOB_INTERSTITIAL); // Replace with your Ad Unit ID.

        m_interAd.setAdListener(new AdListener() {
        	
        	@Override
        	public void onAdLoaded() {

        		// In mode 1, or on the first success in mode 3, the waiting caller is told the
        		// load finished and the ad is shown if requested. Mode 3 then switches to
        		// preloading.
        		if(LOAD_AD_MODE == 1){
					AdsUtilsManip.finishShowAD(1, 2);
					if(m_inter_show == 1) showInterstitial();
				}else if(LOAD_AD_MODE == 3 && m_loadInter_inited == 0){
					m_loadInter_inited = 1;
					AdsUtilsManip.finishShowAD(1, 2);
					if(m_inter_show == 1) showInterstitial();
				}
        		
			Log.d(TAG, "Admob initInterstitialAd onAdLoaded 1");

			// The ready state and the type-1 loaded notification are set together on the GL
			// thread.
			m_activity.runOnGLThread(new Runnable() {
                public void run() {
                	interstitial_ad_state = 1;
			Log.d(TAG, "Admob initInterstitialAd onAdLoaded 2");
			AdmobListener.nativeNotifyAdState(1, 1, 0);
                }
            });

        	}
        	
        	@Override
        	public void onAdFailedToLoad(int errorCode) {

				// State 10 lets loadInterstitial send a new request, since only 100 blocks it.
				interstitial_ad_state = 10;

				// Any pending caller is released immediately.
				if(LOAD_AD_MODE == 1 || (LOAD_AD_MODE == 3 && m_loadInter_inited == 0)){
					AdsUtilsManip.continueShowAD();
				}

				// Only error codes 2 and 3 schedule a retry; other codes leave the state at 10
				// until the next explicit load.
				if(errorCode == 2 || errorCode == 3){
					interLoadDelay();
				}
        		Log.d(TAG, "AdMob InterstitialAd onAdFailedToLoad error = " + errorCode);
        	}
        	
        	@Override
        	public void onAdOpened(){
				interstitial_ad_state = 2;
        		Log.d(TAG, "AdMob InterstitialAd onAdOpened");
        		// Open time is recorded so the close handler can measure how long the ad was on
        		// screen.
        		showTime = System.currentTimeMillis();
        	}
        	
        	@Override
        	public void onAdLeftApplication(){
				interstitial_ad_state = 3;
        	    Log.d(TAG, "AdMob InterstitialAd onAdLeftApplication");
        	}
        	
        	@Override
        	public void onAdClosed(){	
    			Log.d(TAG, "AdMob InterstitialAd onAdClosed 1");

				// Reloads after close only in modes where the next ad is preloaded. Mode 1 loads
				// again on the next showAD. The state is kept first, as the reload overwrites it.
				final int state = interstitial_ad_state;
				if(LOAD_AD_MODE == 0  || (LOAD_AD_MODE == 3 && m_loadInter_inited == 1)){
					loadInterstitial();
				}

				m_inter_show = 0;

				m_activity.runOnGLThread(new Runnable() {
	                public void run() {

	                	Log.d(TAG, "AdMob InterstitialAd onAdClosed 2");

						// Reports 30 if the ad stayed open more than 5000 ms or the user left the
						// app, and 0 otherwise. For example, opened at t and closed at t + 6000
						// gives 30. State and open time are then cleared.
						if(showTime > 0 && ((System.currentTimeMillis() - showTime) > 5000))
						{
							AdmobListener.nativeNotifyAdState(1, 30, 0);
						}else if(state == 3)
						{
							AdmobListener.nativeNotifyAdState(1, 30, 0);
						}else{
							AdmobListener.nativeNotifyAdState(1, 0, 0);
						}

						interstitial_ad_state = 0;
						showTime = 0;
	                }
	            });
        	}
        });     
        
        // Only mode 0 preloads at init; modes 1 and 3 wait for the first showAD.
        if(LOAD_AD_MODE == 0){
        	loadInterstitial();
        }

        Log.d(TAG, "Admob initInterstitialAd end");
    }
	
	/**
	 * Unlike loadInterstitial, this has no in-flight guard and does not change reward_ad_state
	 * before the callback.
	 */
	private static void loadRewardedVideoAd() { 
	
		if(m_READ_PHONE_STATE ==  0){
    		return;
    	}
	
		m_activity.runOnUiThread(new Runnable() {
            public void run() {
		m_rewardAd.loadAd(ADMOB_VIDEO, new AdRequest.Builder().build());
            }
        });
    }
    
    public static void initRewardAd()
    {
    	if(m_READ_PHONE_STATE ==  0){
    		return;
    	}
    	
    	Log.d(TAG, "initVideoAd start ADMOB_VIDEO = " + ADMOB_VIDEO);
    	// Uses the SDK's shared rewarded instance for this activity; the listener below drives
    	// reward_ad_state.
    	m_rewardAd = MobileAds.getRewardedVideoAdInstance(m_activity);

        m_rewardAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
        	
    	      @Override

    	      public void onRewardedVideoAdLoaded() {
				  Log.d(TAG, "onRewardedVideoAdLoaded 1");
				  // The ready state and the type-2 loaded notification are set together on the GL
				  // thread.
				  m_activity.runOnGLThread(new Runnable() {
                      public void run() {
						  Log.d(TAG, "onRewardedVideoAdLoaded 2");
                          reward_ad_state = 1;
				AdmobListener.nativeNotifyAdState(2, 1, 0);
					  }
                  });
    	    	  
    	      }

    	      public void onDisplayButtonClicked(View v) {

    	      }

    	      @Override

    	      public void onRewarded(RewardItem reward) {

    	          Log.d(TAG, "onRewarded");
				  // State 5 is read when the ad closes, to report the reward as code 50.
				  reward_ad_state = 5;

    	      }

    	      // Forwards resume to the shared rewarded instance on the UI thread; onPause and
    	      // onDestroy below do the same for pause and destroy.
    	      public void onResume() {
				  
				  m_activity.runOnUiThread(new Runnable() {
                      public void run() {
							m_rewardAd.resume(m_activity);
					  }
                  });

    	          Log.d(TAG, "onResume");

    	      }

    	      public void onPause() {
				  
				  m_activity.runOnUiThread(new Runnable() {
                      public void run() {
				m_rewardAd.pause(m_activity);
					  }
                  });

    	          Log.d(TAG, "onPause");

    	      }

    	      public void onDestroy() {
				  
				  m_activity.runOnUiThread(new Runnable() {
                      public void run() {
				m_rewardAd.destroy(m_activity);
					  }
                  });

    	          Log.d(TAG, "onDestroy");

    	      }
    	      
    	      @Override
    	      public void onRewardedVideoCompleted(){
    	    	 Log.d(TAG, "onRewardedVideoCompleted");
    	      }

    	      @Override
    	      public void onRewardedVideoAdFailedToLoad(int errorCode) {
				  // Only error codes 2 and 3 schedule a delayed retry through videoLoadDelay.
				  reward_ad_state = 10;
				  if(errorCode == 2 || errorCode == 3){
					  videoLoadDelay();
				  }
    	    	  Log.d(TAG, "onRewardedVideoAdFailedToLoad" + errorCode);
    	      }
    	      

    	      @Override
    	      public void onRewardedVideoAdLeftApplication() {
				  // State 3 makes the close handler report code 30, unless a reward later sets
				  // state 5.
				  reward_ad_state = 3;
    	    	 Log.d(TAG, "onRewardedVideoAdLeftApplication");
    	      }

    	      @Override

    	      public void onRewardedVideoAdOpened() {
				  reward_ad_state = 2;
    	    	 Log.d(TAG, "onRewardedVideoAdOpened");
    	      }
    	      
    	      @Override
    	      public void onRewardedVideoStarted(){
				  Log.d(TAG, "onRewardedVideoStarted");
    	      }

    	      @Override

    	      public void onRewardedVideoAdClosed() {
    	    	 Log.d(TAG, "onRewardedVideoAdClosed state 1 ");
    	    	 // Starts the next load before reporting, so the closed session's state is kept
    	    	 // first: a quick load result would overwrite reward_ad_state.
    	    	 final int state = reward_ad_state;
    	    	 loadRewardedVideoAd();
				  m_activity.runOnGLThread(new Runnable() {
					  public void run() {
						  Log.d(TAG, "onRewardedVideoAdClosed state 2 = " + state);
						  // Close report codes: left app gives 30, rewarded gives 50, and anything
						  // else, such as closing early, gives 0.
						  if(state == 3)
						  {
							  AdmobListener.nativeNotifyAdState(2, 30, 0);
						  }else if(state == 5)
						  {
							  //Rewarded
							  AdmobListener.nativeNotifyAdState(2, 50, 0);
						  }else{
							  AdmobListener.nativeNotifyAdState(2, 0, 0);
						  }
						  reward_ad_state = 0;
					  }
				  });
    	      }
    	      
        });  
    	
        // The rewarded video is always preloaded at init, unlike the interstitial, which does so
        // only in mode 0.
        loadRewardedVideoAd();

        Log.d(TAG, "Admob initInterstitialAd end");
    }
    
    private static final int RC_GET_AUTH_CODE = 9003;
}
