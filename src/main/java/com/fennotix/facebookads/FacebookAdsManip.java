/*
 * Wraps the Facebook Audience Network SDK to drive one interstitial, one rewarded video and a map
 * of positioned banners for a game activity, keeping all state in static fields. The game calls
 * setActivity, then initConfig, then init, and later showAD, loadAD and showBannerById. SDK
 * listener callbacks update ad_stat, m_video_state and each banner's ADData, and report outcomes
 * back through SendADResult on the activity's GL thread. LOAD_AD_MODE decides whether
 * interstitials are preloaded or loaded on demand; on demand, a timeout calls
 * AdsUtilsManip.continueShowAD if a requested show is still pending. Banners also load an
 * AdmobManip banner under the same id after m_delay seconds and on failure, and an optional Timer
 * reloads visible banners.
 */
package com.fennotix.facebookads;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.fennotix.admob.AdmobManip;
import com.fennotix.adsutils.AdsUtilsManip;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import t4.common.T4Activity;

public class FacebookAdsManip {
  /**
   * Design resolution that banner margins are given in; addBannerToLayout scales them to the real
   * screen size.
   */
  final static int GAME_WIDTH = 720;
  final static int GAME_HEIGHT =1280;

  private static InterstitialAd interstitialAd;
  private static RewardedVideoAd rewardedVideoAd;
  
  static final String TAG = "FacebookAds";
  
  /**
   * Placement ids passed to the SDK constructors; loadAD picks between the banner and medium box
   * ids by size type.
   */
  private static String FACEBOOK_INTERSTITIAL = "YOUR_INTERSTITIAL_PLACEMENT_ID";
  private static String FACEBOOK_BANNER = "YOUR_BANNER_PLACEMENT_ID";
  private static String FACEBOOK_MEDIUM_BOX = "";
  private static String FACEBOOK_VIDEO = "YOUR_REWARDED_VIDEO_PLACEMENT_ID";
  
  static T4Activity m_activity;
  static FacebookAdsListener m_facebook_ads_listener;
  static String fb_id = "";
  
  private static RelativeLayout m_layout;
  /**
   * Banners keyed by the caller's id; a repeated id replaces the earlier entry, and entries are
   * never removed here.
   */
  private static Map<Integer, ADData> m_map_ad = new HashMap<Integer, ADData>();
  
  private static int m_screenWidth = 0;
  private static int m_screenHeight = 0;
  
  /**
   * Wall-clock millis of the last interstitial impression, or 0 when none; the dismiss callback
   * compares it against a 5000 ms threshold.
   */
  private static long showTime = 0;
  /**
   * Banner reload period in seconds; 0 or less means no reload timer.
   */
  private static int m_refresh = 0;
  private static Timer m_timer = null;
  /**
   * Becomes 1 after the first interstitial load succeeds in mode 3, switching that mode from
   * on-demand loading to preloading.
   */
  private static int m_loadAD_inited = 0;
  /**
   * Seconds before retrying a load that failed with error code 1000 or 1001; 0 disables the retry.
   */
  private static int DELAY_REQUEST = 0;
  /**
   * Nonzero enables every banner method; with 0 they return 0 or do nothing.
   */
  private static int BANNER_PERMISSION = 0;


  /**
   * Interstitial state set across this class: 0 idle or failed, 100 loading, 1 ready, 2 displayed,
   * 3 clicked, 4 impression logged.
   */
  private static int ad_stat = 0;
  private static int LOAD_AD_MODE = 0; // 0 -- auto, 1 -- manual

  /**
   * Set to 1 when a show was requested before an ad was ready, so onAdLoaded shows it and delay()
   * can detect a timeout.
   */
  private static int m_inter_show = 0;
  /**
   * Timeout in seconds used by delay() and bannerLoadDelay.
   */
  private static int m_delay = 2;
  /**
   * Rewarded video state: 0 idle, 1 loaded, 3 clicked, 5 completed; read when the video closes.
   */
  private static int m_video_state = 0;
  
  /**
   * All four handlers post to the main looper, so the delayed runnables run on the UI thread.
   */
  private static Handler m_handler = new Handler(Looper.getMainLooper());
  private static Handler m_banner_handler = new Handler(Looper.getMainLooper());
  private static Handler m_inter_handler = new Handler(Looper.getMainLooper());
  private static Handler m_video_handler = new Handler(Looper.getMainLooper());
  
  /**
   * Returns 1 only when an interstitial is ready (ad_stat 1); loading, showing or failed states
   * all give 0.
   */
  public static int checkADState() {
    Log.e(TAG, "checkADState");
    return ad_stat != 1 ? 0 : 1;
  }
  
  public static void showInterstitial() {
    
    // Cleared before the show is posted so a pending delay() check no longer counts this request
    // as a timeout.
    m_inter_show = 0;
    
    m_activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        interstitialAd.show();
      }
    });
    
  }
  
  /**
   * Returns 0 without doing anything if a load is already in flight (ad_stat 100), otherwise marks
   * loading and returns 1; ad_stat leaves 100 only through onAdLoaded (to 1) or onError (to 0).
   */
  public static int loadInterstitial() {
    
    if (ad_stat == 100) {
      return 0;
    } else ad_stat = 100;
    
    m_activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // The timeout is armed only in the on-demand cases, where a caller may be waiting for this
        // load to finish.
        if (LOAD_AD_MODE == 1 || (LOAD_AD_MODE == 3 && m_loadAD_inited == 0)) {
          delay();
        }
        Log.e(TAG, "interstitialAd.loadAd()");
        interstitialAd.loadAd();
      }
    });
    return 1;
  }
  
  /**
   * After m_delay seconds, checks whether the show request is still pending; for example with
   * m_delay 2 the check runs 2000 ms after the load started.
   */
  public static void delay() {
    m_handler.postDelayed(new Runnable() {
      @Override
      public void run()
      {
        // Show still pending after the delay: treat it as a timeout
        if (m_inter_show == 1) {
          AdsUtilsManip.continueShowAD();
          Log.e(TAG, "fb timeout!");
        }
      }
    }, m_delay * 1000L);
  }
  
  /**
   * Always loads the AdmobManip banner with the same id after m_delay seconds, whatever the
   * Facebook banner's outcome by then.
   */
  public static void bannerLoadDelay(final int id) {
    m_banner_handler.postDelayed(new Runnable() {
      @Override
      public void run()
      {
        AdmobManip.loadBannerByID(id);
        Log.e(TAG, "fb banner timeout!");
      }
    }, m_delay * 1000L);
  }
  
  /**
   * Schedules one retry of loadInterstitial DELAY_REQUEST seconds later; called from onError only
   * for error codes 1000 and 1001.
   */
  public static void interLoadDelay() {
    if (DELAY_REQUEST != 0) {
      m_inter_handler.postDelayed(new Runnable() {
        @Override
        public void run()
        {
          FacebookAdsManip.loadInterstitial();
          Log.e(TAG, "loadInterstitial delay!");
        }
      }, DELAY_REQUEST * 1000L);
    }
  }
  
  /**
   * Rewarded video counterpart of interLoadDelay, retrying loadRewardedVideoAd after DELAY_REQUEST
   * seconds.
   */
  public static void videoLoadDelay() {
    if (DELAY_REQUEST != 0) {
      m_video_handler.postDelayed(new Runnable() {
        @Override
        public void run()
        {
          FacebookAdsManip.loadRewardedVideoAd();
          Log.e(TAG, "loadRewardedVideoAd delay!");
        }
      }, DELAY_REQUEST * 1000L);
    }
  }
  
  /**
   * Type 2 plays the rewarded video if loaded; any other type is an interstitial. Returns 1 when
   * shown in mode 0 or as video, 2 when shown at once in modes 1 and 3, 0 when nothing can happen,
   * and otherwise loadInterstitial's result, e.g. mode 1 with no ready ad returns 1 and shows the
   * ad later from onAdLoaded.
   */
  public static int showAD(int type) {
    
    Log.e(TAG, "showAD");
    
    if (type == 2) {

      if (rewardedVideoAd.isAdLoaded()) showRewardedVideoAd();
      else return 0;
      
    } else {
      
      if (LOAD_AD_MODE == 1) {
        if (ad_stat == 1) {
          showInterstitial();
          return 2;
        } else {
          // Marks the pending show so onAdLoaded displays the ad and delay() can time it out.
          m_inter_show = 1;
          return loadInterstitial();
        }
      } else if (LOAD_AD_MODE == 3) {
        // Mode 3 loads on demand only until the first load succeeds; afterwards it behaves like
        // preloading and never starts a load here.
        if (m_loadAD_inited == 0) {
          m_inter_show = 1;
          return loadInterstitial();
        } else {
          if (ad_stat == 1) {
            showInterstitial();
            return 2;
          } else return 0;
        }
      }
      else {
        if (ad_stat == 1) showInterstitial();
        else return 0;
      }
      
    }
    return 1;
  }
  
  /**
   * Delegates to the activity singleton, not to m_activity.
   */
  public static void exit() {
    Log.e(TAG, "exit");
    T4Activity.getInstance().promptExit();
  }
  
  public static void adLink(String package_name) {
    Log.e(TAG, "adLink");
    T4Activity.getInstance().linkTo(package_name);
  }

  /**
   * Must be called before any other method here, since nearly all of them post work through
   * m_activity.
   */
  public static void setActivity(T4Activity activity) {
    m_activity = activity;
  }
  
  public static void onDestroy() {
    // Stops the banner reload timer before the ad views it touches are destroyed.
    if (m_timer != null) m_timer.cancel();
    m_activity.runOnUiThread(new Runnable() {
      
      @Override
      public void run() {
        Log.d(TAG, "fb onDestroy start");
        
        if (interstitialAd != null) interstitialAd.destroy();
        
        if (rewardedVideoAd != null) {
          rewardedVideoAd.destroy();
          rewardedVideoAd = null;
        }
        
        //delete banner ads
        Iterator<Map.Entry<Integer, ADData>> iter = m_map_ad.entrySet().iterator();
        while (iter.hasNext()) {
          Map.Entry<Integer, ADData> entry = iter.next();
          ADData adData = entry.getValue();
          
          adData.view.destroy();
        }
        
        Log.d(TAG, "fb onDestroy finish");
      }
    });
  }
  
  /**
   * Has no effect without banner permission. Each call replaces the timer of bannerReload.
   */
  public static void setBannerRefresh(int refresh) {
    if (BANNER_PERMISSION != 0) {
      // Stored before bannerReload so the new timer uses the new period.
      m_refresh = refresh;
      bannerReload();
    }
  }
  
  public static void cancelADShow() {
    m_inter_show = 0;
  }

  /**
   * Every call cancels the previous Timer and starts a new one. m_refresh is in seconds; a value of
   * 0 or less stops reloading.
   */
  public static void bannerReload() {
    if (BANNER_PERMISSION != 0) {
      // Cancelled before the m_refresh check so that setting 0 also stops an existing timer.
      if (m_timer != null) m_timer.cancel();
      if (m_refresh <= 0) return;
      m_timer = new Timer();
      TimerTask task = new TimerTask() {
        @Override
        public void run() {
          m_activity.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
              // Checked again on each tick because initConfig can change the permission after the
              // timer started.
              if (BANNER_PERMISSION != 0) {
                Iterator<Map.Entry<Integer, ADData>> iter = m_map_ad.entrySet().iterator();
                
                while (iter.hasNext()) {
                  Map.Entry<Integer, ADData> entry = iter.next();
                  ADData adData = entry.getValue();
                  
                  Log.e(TAG, "bannerReload by timer check id = " + adData.id + ", show = " + adData.show);
                  // Reloads only banners marked to show whose loaded state is nonzero, which
                  // includes 2, a first load that failed.
                  if (adData.show == 1 && adData.loaded > 0) {
                    Log.e(TAG, "bannerReload by timer.");
                    adData.view.loadAd();
                  }     
                }   
              }
            }
          });
        }
      };
      // Both delay and period are m_refresh seconds, so the first reload happens one full period
      // after scheduling.
      m_timer.scheduleAtFixedRate(task, m_refresh * 1000, m_refresh * 1000);
    }
  } 

  /**
   * Runs on the UI thread via init; the full-screen RelativeLayout added over the content is the
   * parent for every banner, so it must exist before any banner finishes loading.
   */
  public static void initAD() {

    Log.e(TAG, "AdSettings start, activity: " + m_activity);
    AdSettings.addTestDevice("TEST_DEVICE_HASH");
    
    initInterstitialAD();

    initRewardAD();
    
    m_layout = new RelativeLayout(m_activity);
    RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    m_activity.addContentView(m_layout, adParams);
  }
  
  /**
   * Screen size is read here for banner margin scaling; initConfig must run first because
   * initInterstitialAD preloads only when LOAD_AD_MODE is 0.
   */
  public static void init() {
    
    DisplayMetrics displayMetrics = new DisplayMetrics();

    m_activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics); 
    m_screenWidth = displayMetrics.widthPixels;
    m_screenHeight = displayMetrics.heightPixels;
    
    m_activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        initAD();
      }
    });
  }
  
  /**
   * Only the load mode, timeout, retry delay and banner permission are stored.
   */
  public static void initConfig(int ad_load_mode, int delay, String banner_id, String interstitial_id, String medium_banner, int request_delay, int banner_permission) {

    LOAD_AD_MODE = ad_load_mode;
    m_delay = delay;
    
    DELAY_REQUEST = request_delay;
    BANNER_PERMISSION = banner_permission;
  }
  
  public static int isBannerPermission() {
    return BANNER_PERMISSION;
  }

  /**
   * Returns 0 without banner permission, otherwise returns the id at once while the AdView is
   * built asynchronously on the UI thread; ADData keeps the design-space margins and the initial
   * show flag.
   */
  public static int loadAD(int id, final int sizeType, final int posType, final int width, final int height, final int left, final int top, final int right, final int bottom, final int show) {
    
    Log.e(TAG, "FB loadAD begin.");
    
    if (BANNER_PERMISSION == 0) return 0;
    
    final ADData adData = new ADData();
    adData.left = left;
    adData.top = top;
    adData.right = right;
    adData.bottom = bottom;
    adData.posType = posType;
    adData.id = id;
    adData.show = show;
    
    m_activity.runOnUiThread( new Runnable() {
      @Override
      public void run() {
        
        AdSize adSize = AdSize.BANNER_HEIGHT_50;
        
        String banner_id = FACEBOOK_BANNER;
        
        // Size type 0 is the standard banner and 2 the medium box; any other value builds a custom
        // AdSize from width and height and keeps the standard banner placement id.
        switch (sizeType) {
        
          case 0:
            banner_id = FACEBOOK_BANNER;
            adSize = AdSize.BANNER_HEIGHT_50;
            break;
            
          case 2:
            banner_id = FACEBOOK_MEDIUM_BOX;
            adSize = AdSize.RECTANGLE_HEIGHT_250;
            break;
            
          default:
            adSize = new AdSize(width, height);
            break;
        }
        
        Log.d(TAG, "FB loadAD 2, id = " + id + ", banner_id = " + banner_id);

        newBanner(adData, banner_id, adSize);
      }
    });
    
    return id;
  }
  
  /**
   * Registers the banner in m_map_ad before the load starts, so isBannerLoadedById and
   * showBannerById can find it while loading.
   */
  public static void newBanner(final ADData data, String banner_id, AdSize adSize) {
    Log.e(TAG, "newBanner");
    AdView adView = new AdView(m_activity, banner_id, adSize);
    data.view = adView;
    
    final int id = data.id;
    
    m_map_ad.put(id, data);
    Log.e(TAG, "FB loadAD 3 m_map_ad size = " + m_map_ad.size());

    adView.loadAd();
    
    // Starts the timer that loads the AdmobManip banner for the same id.
    bannerLoadDelay(id);

    adView.setAdListener(new AdListener() {

      @Override
      public void onError(Ad ad, AdError adError) {

        // Loaded state 3 means a later load failed after one succeeded; 2 means no load has
        // succeeded yet.
        if (data.loaded == 1) data.loaded = 3;
        else data.loaded = 2;
        
        m_activity.runOnUiThread(new Runnable() {
          public void run() {
            
            // A banner meant to be visible loads the AdmobManip banner; if that banner reports 1,
            // or reports 3 while this one never loaded, and AdmobManip.showBannerById returns 1,
            // this banner is hidden.
            if (data.show == 1) {

              AdmobManip.loadBannerByID(id);

              if (AdmobManip.isBannerLoadedById(id) == 1 && AdmobManip.showBannerById(id, 1, 0) == 1) showBanner(data, 0);
              else if (AdmobManip.isBannerLoadedById(id) == 3 && data.loaded == 2 && AdmobManip.showBannerById(id, 1, 0) == 1) showBanner(data, 0);
            }
          }
        });
        
        Log.e(TAG, "FB BannerAD ad t! =========== id = " + id);
        Log.e(TAG, "FB BannerAD " + "Error: " + adError.getErrorMessage());
      }

      @Override
      public void onAdLoaded(Ad ad) {
        
        m_activity.runOnUiThread(new Runnable() {      
          @Override
          public void run() {
            Log.e(TAG, "loadAd onAdLoaded! =========== show = " + data.show);
            // Set before showBanner, which makes the view visible only when loaded is 1.
            data.loaded = 1;
            addBannerToLayout(data);
            
            showBanner(data, data.show);
            if (data.show == 1) {
              // When this banner shows, the AdmobManip banner with the same id is asked to hide.
              AdmobManip.showBannerById(id, 0, 0);
            }
            
          }
        });
      }

      @Override
      public void onAdClicked(Ad ad) {
          Log.e(TAG, "FB BannerAD ad onAdClicked!");
      }

      @Override
      public void onLoggingImpression(Ad ad) {
          Log.e(TAG, "FB BannerAD ad onLoggingImpression!");
      }
    });
  }
  
  /**
   * Returns the banner's loaded state (0 to 3) or 0 when permission is off, the id is 0 or
   * unknown, or the map is empty.
   */
  public static int isBannerLoadedById(int id) {
    if (BANNER_PERMISSION != 0 && m_map_ad != null && id != 0 && m_map_ad.size() != 0) {

      ADData adData = m_map_ad.get(id);
      if (adData != null) return adData.loaded;
    }
    return 0;
  }
  
  public static void addBannerToLayout(final ADData data) {
    
    // The add2layout flag keeps a view from being added twice when it reloads and fires onAdLoaded
    // again.
    if (data == null || data.view == null || data.add2layout > 0) return;
    
    // Scaled with integer division, e.g. left 72 on a 1080-pixel-wide screen gives 72 * 1080 / 720
    // = 108.
    int left = data.left * m_screenWidth / GAME_WIDTH;
    int top = data.top * m_screenHeight / GAME_HEIGHT;
    int right = data.right * m_screenWidth / GAME_WIDTH;
    int bottom = data.bottom * m_screenHeight / GAME_HEIGHT;

    int posType = data.posType;

    RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // Position types 0, 1 and 2 anchor bottom, centre and top using horizontal margins only; any
    // other type anchors top and also applies the scaled top and bottom margins.
    if (posType == 0) {
      adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
      adParams.setMargins(left, 0, right, 0);
    } else if(posType == 1) {
      adParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
      adParams.setMargins(left, 0, right, 0);
    } else if(posType == 2) {
      adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
      adParams.setMargins(left, 0, right, 0);
    } else {      
      adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
      Log.d(TAG, "left = " + left + ", top = " + top + ", right = " + right + ", bottom = " + bottom);
      adParams.setMargins(left, top, right, bottom);
    }

    Log.e(TAG, "adview placement = " + data.view.getPlacementId());
    m_layout.addView(data.view, adParams);
    data.add2layout = 1;
  }
  
  /**
   * Returns 1 when the banner exists with a view, updating its show flag at once while the
   * visibility change runs on the UI thread; refresh 1 with show 1 also reloads it.
   */
  public static int showBannerById(final int id, final int show, final int refresh) {
    if (BANNER_PERMISSION != 0) {
      Log.e(TAG, "FB showBannerById, id = " + id + ", show = " + show);
      if (id == 0 || m_map_ad == null) return 0;
      if (m_map_ad.size() == 0) {
        Log.e(TAG, "m_map_ad.size() == 0");
        return 0;
      }

      final ADData adData = m_map_ad.get(id);
      
      if (adData != null) {
        final AdView ad = adData.view;
        if (ad != null) {
          
          adData.show = show;
          
          m_activity.runOnUiThread(new Runnable() {
            public void run() {
              
              Log.e(TAG, "show == " + adData.show);
              
              if (show == 1 && refresh == 1) {
                ad.loadAd();
                Log.e(TAG, "banner reload by display");
              }
              
              FacebookAdsManip.showBanner(adData, show);
            }
          });
          
          return 1;
        }
      }
    }
    return 0;
  }

  /**
   * Showing requires loaded state 1, so a banner in state 2 or 3 keeps its current visibility;
   * hiding uses GONE so the view takes no layout space.
   */
  protected static void showBanner(final ADData data, final int show) {
    
    if (BANNER_PERMISSION != 0) {
      final AdView ad = data.view;
      Log.e(TAG, "showBanner, show = " + show);
      try {
        if (show == 1) {
          
          if (data.loaded == 1) {
            ad.setVisibility(View.VISIBLE);
            Log.e(TAG, "ad.setVisibility(View.VISIBLE)");
          }
        } else {
          ad.setVisibility(View.GONE);
          Log.e(TAG, "ad.setVisibility(View.INVISIBLE)");
        }
      } catch (Exception e) {
        Log.e(TAG, e.getMessage());
      }
    }
  }
  
  private static void loadRewardedVideoAd() {
    m_activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Log.e(TAG, "rewardedVideoAd.loadAd()");
        rewardedVideoAd.loadAd();
      }
    });
  }
  
  private static void showRewardedVideoAd() {
    Log.e(TAG, "showRewardedVideoAd, m_video_state = " + m_video_state);

    m_activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        rewardedVideoAd.show();
      }
    });
    
    
  }
  
  public static void initRewardAD() {
    Log.e(TAG, "initRewardAD 1");
    if (FACEBOOK_VIDEO != "") {
      
      Log.e(TAG, "initRewardAD FACEBOOK_VIDEO = " + FACEBOOK_VIDEO);
      
      rewardedVideoAd = new RewardedVideoAd(m_activity, FACEBOOK_VIDEO);
      rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {

        @Override
        public void onError(Ad ad, AdError error) {
          m_video_state = 0;
          int errorCode = error.getErrorCode();
          // Only error codes 1000 and 1001 schedule a retry; other errors leave the video unloaded
          // until another load is started.
          if (errorCode == 1001 || errorCode == 1000) videoLoadDelay();
          Log.e(TAG, "Rewarded video ad failed to load(" + errorCode + "): " + error.getErrorMessage());
        }
  
        @Override
        public void onAdLoaded(Ad ad) {
          
          // The loaded result is reported through the activity's GL thread, like every other
          // SendADResult call here.
          m_activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
              m_video_state = 1;
              SendADResult(1);
            }
          });
          Log.d(TAG, "Rewarded video ad is loaded and ready to be displayed!");
        }
  
        @Override
        public void onAdClicked(Ad ad) {
          // Rewarded video ad clicked
          Log.d(TAG, "Rewarded video ad clicked!");
          // Reported as 30 when the video is closed
          m_video_state = 3;
        }
  
        @Override
        public void onLoggingImpression(Ad ad) {
          // Rewarded Video ad impression - the event will fire when the
          // video starts playing
          Log.d(TAG, "Rewarded video ad impression logged!");
        }
  
        @Override
        public void onRewardedVideoCompleted() {
          // Rewarded Video View Complete - the video has been played to the
          // end.
          Log.d(TAG, "Rewarded video completed!");
          m_video_state = 5;
        }
  
        @Override
        public void onRewardedVideoClosed() {
          // The Rewarded Video ad was closed - this can occur during the
          // video
          // by closing the app, or closing the end card.
          Log.d(TAG, "Rewarded video ad closed! m_video_state = " + m_video_state);
          // Start loading the next video at once, so one can be ready for the next request. Its
          // result may overwrite m_video_state, so the closed video's state is kept first.
          final int state = m_video_state;
          loadRewardedVideoAd();
          
          m_activity.runOnGLThread(new Runnable() {
                               @Override
                               public void run() {
                                 if (state == 3) SendADResult(30);
                                 else if (state == 5) SendADResult(50);
                                 else SendADResult(0);
                                 
                                 m_video_state = 0;
                               }
                             });
        }
      });

      // 载入广告
      rewardedVideoAd.loadAd();
    }
  }
  
  /**
   * Passes the state to FacebookAdsListener.nativeNotifyAdState with fixed values for the other
   * arguments; codes used here are 0, 1, 30 and 50.
   */
  public static void SendADResult(int state) {
    FacebookAdsListener.nativeNotifyAdState(1, state, 0, "");
  }
  
  public static void SendADResultWithMsg(int state, String msg) {
    FacebookAdsListener.nativeNotifyAdState(1, state, 0, msg);
  }
  
  /**
   * Creates the interstitial and its listener; only mode 0 starts a load here, the other modes
   * wait for showAD.
   */
  public static void initInterstitialAD() {
    
    Log.d(TAG, "FB interstitialAd enter FACEBOOK_INTERSTITIAL = " + FACEBOOK_INTERSTITIAL);
    interstitialAd = new InterstitialAd(m_activity, FACEBOOK_INTERSTITIAL);
    interstitialAd.setAdListener(new InterstitialAdListener() {
      @Override
      public void onInterstitialDisplayed(Ad ad) {
        // Interstitial ad displayed callback
        ad_stat = 2;
        Log.e(TAG, "FB Interstitial ad displayed.");
      }

      @Override
      public void onInterstitialDismissed(Ad ad) {
        // Interstitial dismissed callback
        Log.e(TAG, "Interstitial ad dismissed 1.");
        Log.e(TAG, "Interstitial ad dismissed 2.");
        // Reload after dismissal only in the modes that keep an ad preloaded: mode 0, or mode 3
        // after its first success. The reload overwrites ad_stat, so the click state is kept first.
        final int stat = ad_stat;
        if (LOAD_AD_MODE == 0 || (LOAD_AD_MODE == 3 && m_loadAD_inited == 1)) loadInterstitial();
        
        m_inter_show = 0;
        
        m_activity.runOnGLThread(new Runnable() {
          @Override
          public void run() {
            Log.e(TAG, "Interstitial ad dismissed 3.");
            // Reports 30 if the impression was logged more than 5000 ms before dismissal or the ad
            // was clicked, else 0; e.g. an impression at t dismissed at t + 6000 ms gives 30, at t
            // + 3000 ms without a click gives 0.
            if (showTime > 0 && System.currentTimeMillis() - showTime > 5000) {
              Log.e(TAG, "Interstitial ad return 30-1.");
              FacebookAdsManip.SendADResult(30);
            }
            else if (stat == 3){
              Log.e(TAG, "Interstitial ad return 30-2.");
              FacebookAdsManip.SendADResult(30);
            }
            else {
              Log.e(TAG, "Interstitial ad return 0.");
              FacebookAdsManip.SendADResult(0);
            }
            ad_stat = 0;
            showTime = 0;
          }
        });
      }

      @Override
      public void onError(Ad ad, AdError adError) {
        // Ad error callback
        if (LOAD_AD_MODE == 1 || (LOAD_AD_MODE == 3 && m_loadAD_inited == 0)) AdsUtilsManip.continueShowAD();
        
        int error = adError.getErrorCode();
        if (error == 1001 || error == 1000) interLoadDelay();
        ad_stat = 0;
        Log.e(TAG, "FB Interstitial ad failed to load(" + error + "): " + adError.getErrorMessage());
      }

      @Override
      public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        Log.e(TAG, "FB Interstitial ad is loaded and ready to be displayed 1!");
        
        // ad_stat becomes 1 only when this runnable runs, so checkADState may still report 0 just
        // after this callback.
        m_activity.runOnGLThread(new Runnable() {          
          @Override
          public void run() {
            Log.e(TAG, "FB Interstitial ad is loaded and ready to be displayed 2!");
            ad_stat = 1;
            SendADResult(1);
          }
        });
        
        // A show requested while loading happens here; in mode 3 the first success also sets
        // m_loadAD_inited, so later dismissals preload.
        if (LOAD_AD_MODE == 1) {
          AdsUtilsManip.finishShowAD(1, 1);
          if (m_inter_show == 1) showInterstitial();
        } else if (LOAD_AD_MODE == 3 && m_loadAD_inited == 0) {
          m_loadAD_inited = 1;
          AdsUtilsManip.finishShowAD(1, 1);
          if (m_inter_show == 1) showInterstitial();  
        } 
      }

      @Override
      public void onAdClicked(Ad ad) {
        // Ad clicked callback
        ad_stat = 3;
        Log.d(TAG, "FB Interstitial ad clicked!");
      }

      @Override
      public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
        ad_stat = 4;
        Log.d(TAG, "FB Interstitial ad impression logged!");
        // Stored for the 5000 ms threshold checked in onInterstitialDismissed.
        showTime = System.currentTimeMillis();
      }
    });

    Log.d(TAG, "FB interstitialAd.loadAd()");
    if (LOAD_AD_MODE == 0) loadInterstitial();
  }
  
  /**
   * Only logs; no result is passed on to any ad SDK.
   */
  public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    Log.d(TAG, "onActivityResult enter.");
  }
      
  

}
