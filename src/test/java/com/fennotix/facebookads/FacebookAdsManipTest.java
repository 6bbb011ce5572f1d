/*
 * Exercises FacebookAdsManip under Robolectric by calling it the way the game does and reading
 * back what it reports to native code. A shadow of FacebookAdsListener turns each
 * nativeNotifyAdState into a "platType,statType" string, and takeCalls idles the main and
 * game-thread loopers before draining that list, so assertions see reports in posting order. The
 * tests cover interstitial and rewarded reports, load modes 0, 1 and 3, a retry after a load
 * error, banners by id, a failed banner's slot moving to AdmobManip, and the store link.
 */
package com.fennotix.facebookads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.fennotix.admob.AdmobManip;
import com.syvirex.the708b.The9;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import t4.common.GameThread;

// FacebookAdsManip's statics outlive each test, so each test starts the ads through the game's
// calls and idles until no load is in flight.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FacebookAdsManipTest.ShadowFacebookAdsListener.class)
public class FacebookAdsManipTest {
	@Implements(FacebookAdsListener.class)
	public static class ShadowFacebookAdsListener {
		/**
		 * Synchronized because reports can be added from the game thread, which is a separate
		 * thread from the one the test uses to read and clear the list.
		 */
		static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

		@Implementation
		protected static void nativeNotifyAdState(int platType, int statType, int state, String msg) {
			// Only platType and statType are kept, so state and msg never affect an assertion.
			calls.add(platType + "," + statType);
		}
	}

	private The9 activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(The9.class).setup().get();
		// The list is static and outlives each test, so it is cleared after the activity is built
		// and before anything under test runs.
		ShadowFacebookAdsListener.calls.clear();
	}

	/**
	 * Loads posted by init only run when the loopers are idled, so start idles before returning.
	 * requestDelay is the wait before a failed load retries: 3 makes the retry land once the main
	 * looper is idled 3 s.
	 */
	private void start(int mode, int requestDelay, int bannerPermission) {
		FacebookAdsManip.initConfig(mode, 2, "", "", "", requestDelay, bannerPermission);
		FacebookAdsManip.init();
		GameThread.idle(activity);
	}

	/**
	 * Idles first so posted reports land, then copies and clears, so each call returns only what
	 * happened since the previous one.
	 */
	private List<String> takeCalls() {
		GameThread.idle(activity);
		List<String> got = new ArrayList<String>(ShadowFacebookAdsListener.calls);
		ShadowFacebookAdsListener.calls.clear();
		return got;
	}

	/**
	 * Depth-first search returning the first view of the given type, or null; the tests use it to
	 * pull an ad view out of the window's decor view.
	 */
	private static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) return type.cast(view);
		// The instanceof check in the loop condition makes a leaf view run zero iterations.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) return found;
		}
		return null;
	}

	@Test
	public void interstitialAndRewardedReportLoadedClosedAndRewarded() {
		start(0, 0, 0);
		// In mode 0 both the interstitial and the rewarded video load at init, giving two 1,1
		// reports.
		assertEquals(Arrays.asList("1,1", "1,1"), takeCalls());
		assertEquals(1, FacebookAdsManip.checkADState());
		assertEquals(1, FacebookAdsManip.showAD(1));
		// Closed at once: 0; mode 0 then loads the next one.
		assertEquals(Arrays.asList("1,0", "1,1"), takeCalls());
		// showAD(2) shows the rewarded video; its report is 50, followed by the 1,1 of the reload.
		assertEquals(1, FacebookAdsManip.showAD(2));
		assertEquals(Arrays.asList("1,50", "1,1"), takeCalls());
	}

	@Test
	public void interstitialClosedAfterFiveSecondsReports30() {
		start(0, 0, 0);
		takeCalls();
		FacebookAdsManip.showAD(1);
		// Advancing 6 s before idling puts the close past the five-second mark, so the report is
		// 30 instead of the 0 of an immediate close.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
		assertEquals(Arrays.asList("1,30", "1,1"), takeCalls());
	}

	@Test
	public void interstitialClickedAndClosedAtOnceReports30() throws Exception {
		start(0, 0, 0);
		takeCalls();
		FacebookAdsManip.showAD(1);
		// The stand-in has no click of its own: the user's click reaches the ad's listener.
		Field ad = FacebookAdsManip.class.getDeclaredField("interstitialAd");
		Field listener = InterstitialAd.class.getDeclaredField("listener");
		ad.setAccessible(true);
		listener.setAccessible(true);
		((InterstitialAdListener) listener.get(ad.get(null))).onAdClicked(null);
		assertEquals(Arrays.asList("1,30", "1,1"), takeCalls());
	}

	@Test
	public void loadModes3And1LoadOnShow() {
		start(3, 0, 0);
		assertEquals(Arrays.asList("1,1"), takeCalls()); // only the video preloads
		// Mode 3 before its first load: the show waits on a load, then acts as mode 0.
		assertEquals(1, FacebookAdsManip.showAD(1));
		assertEquals(Arrays.asList("1,1", "1,0", "1,1"), takeCalls());
		// In modes 3 and 1 the tests expect 2 when the ad was already loaded and 1 when the show
		// first had to load it.
		assertEquals(2, FacebookAdsManip.showAD(1));
		assertEquals(Arrays.asList("1,0", "1,1"), takeCalls());
		// Mode 1 loads only for a show.
		FacebookAdsManip.initConfig(1, 2, "", "", "", 0, 0);
		assertEquals(2, FacebookAdsManip.showAD(1));
		assertEquals(Arrays.asList("1,0"), takeCalls());
		assertEquals(0, FacebookAdsManip.checkADState());
		assertEquals(1, FacebookAdsManip.showAD(1));
		assertEquals(Arrays.asList("1,1", "1,0"), takeCalls());
	}

	@Test
	public void loadErrorWithRetryDelayLoadsAgain() {
		// The error is taken by the first load after it is set, which here is the interstitial's,
		// as the comment below confirms.
		AdSettings.setNextLoadError(AdError.NETWORK_ERROR.getErrorCode());
		start(0, 3, 0);
		assertEquals(Arrays.asList("1,1"), takeCalls()); // the video; the interstitial failed
		assertEquals(0, FacebookAdsManip.checkADState());
		// Idling 3 s of main-looper time reaches the retry that requestDelay 3 scheduled, so
		// checkADState turns from 0 to 1.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(Arrays.asList("1,1"), takeCalls());
		assertEquals(1, FacebookAdsManip.checkADState());
	}

	@Test
	public void bannerLoadsShowsAndHides() {
		start(0, 0, 1);
		// loadAD returns the id it was given, 5, which is then the key for every later banner
		// call.
		assertEquals(5, FacebookAdsManip.loadAD(5, 0, 2, 0, 0, 36, 0, 36, 0, 1));
		GameThread.idle(activity);
		assertEquals(1, FacebookAdsManip.isBannerLoadedById(5));
		AdView banner = find(activity.getWindow().getDecorView(), AdView.class);
		assertEquals(1, FacebookAdsManip.showBannerById(5, 0, 0));
		// Showing with 0,0 leaves the banner loaded but GONE; 1,1 makes it VISIBLE.
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(1, FacebookAdsManip.showBannerById(5, 1, 1));
		assertEquals(View.VISIBLE, banner.getVisibility());
		GameThread.idle(activity);
		assertEquals(1, FacebookAdsManip.isBannerLoadedById(5));
	}

	@Test
	public void failedBannerHandsItsSlotToAdmob() {
		AdmobManip.initConfig(0, 2, "", "", "", "", 0, 1);
		AdmobManip.init();
		AdmobManip.permission();
		start(0, 0, 1);
		// Set after start so that start's interstitial load does not take the error and the banner
		// load does.
		AdSettings.setNextLoadError(AdError.NO_FILL.getErrorCode());
		FacebookAdsManip.loadAD(7, 0, 0, 0, 0, 0, 0, 0, 0, 1);
		// Admob loads the same id 7, so the slot the failed Facebook banner gives up has a loaded
		// Admob banner to show.
		AdmobManip.loadAD(7, 0, 0, 0, 0, 0, 0, 0, 0, 1);
		GameThread.idle(activity);
		// 2 is what the test expects from a banner whose load failed.
		assertEquals(2, FacebookAdsManip.isBannerLoadedById(7));
		assertEquals(1, AdmobManip.isBannerLoadedById(7));
		View admob = find(activity.getWindow().getDecorView(), com.google.android.gms.ads.AdView.class);
		assertEquals(View.VISIBLE, admob.getVisibility());
	}

	@Test
	public void adLinkOpensStorePage() {
		FacebookAdsManip.adLink("com.example.game");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.example.game", intent.getDataString());
	}
}
