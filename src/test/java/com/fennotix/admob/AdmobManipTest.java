/*
 * Drives the AdMob bridge under Robolectric with The9, and a shadow of AdmobListener records each
 * native report as a platType,statType,state string. The tests cover load modes 0, 1 and 3, banner
 * load, show and hide by id, retry after a load error, the close code for an interstitial shown
 * over five seconds, and banner teardown. takeCalls idles the game's thread through GameThread
 * before it copies and clears the reports, while syncGameThread waits on that thread alone so a
 * test can step the main looper one task at a time.
 */
package com.fennotix.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.fennotix.adsutils.AdsUtilsManip;
import com.fennotix.facebookads.FacebookAdsManip;
import com.google.android.gms.ads.MobileAds;
import com.syvirex.the708b.The9;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import t4.common.GameThread;

// AdmobManip's statics outlive each test: names order the tests (mode 1 needs no interstitial
// loaded yet, and only the mode 3 test sets m_loadInter_inited).
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdmobManipTest.ShadowAdmobListener.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdmobManipTest {
	/**
	 * Replaces the native call, keeping each report as platType,statType,state.
	 */
	@Implements(AdmobListener.class)
	public static class ShadowAdmobListener {
		/**
		 * Synchronized, so adds from other threads and the copy in takeCalls do not interleave.
		 */
		static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

		@Implementation
		protected static void nativeNotifyAdState(int platType, int statType, int state) {
			calls.add(platType + "," + statType + "," + state);
		}
	}

	private The9 activity;

	@Before
	public void setUp() {
		// The list is static, so each test starts from an empty one.
		ShadowAdmobListener.calls.clear();
		activity = Robolectric.buildActivity(The9.class).setup().get();
		// A last argument of 0 lets AdMob banners load without waiting for loadBannerByID, as the
		// e_ test shows.
		FacebookAdsManip.initConfig(0, 2, "", "", "", 0, 0);
	}

	/**
	 * Configures AdMob with the given load mode, request delay and banner flag, calls init and
	 * permission, then idles the game's thread.
	 */
	private void start(int mode, int requestDelay, int bannerSet) {
		AdmobManip.initConfig(mode, 2, "", "", "", "", requestDelay, bannerSet);
		AdmobManip.init();
		AdmobManip.permission();
		GameThread.idle(activity);
	}

	/**
	 * Returns the reports made since the last take, in arrival order.
	 */
	private List<String> takeCalls() {
		GameThread.idle(activity);
		List<String> got = new ArrayList<String>(ShadowAdmobListener.calls);
		ShadowAdmobListener.calls.clear();
		return got;
	}

	// Waits for the game's thread alone, leaving the main looper's queue as it is.
	private void syncGameThread() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// Posted last, so once it counts down every runnable posted earlier to that thread has
		// run.
		activity.runOnGLThread(done::countDown);
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void a_modeOneLoadsInterstitialOnShowAndShowsItOnceLoaded() {
		// In mode 1 start reports only 2,1,0; the interstitial's 1,1,0 and 1,0,0 come after
		// showAD(1), and checkADState(1) then reads 0.
		start(1, 0, 0);
		assertEquals(Arrays.asList("2,1,0"), takeCalls());
		assertEquals(1, AdmobManip.showAD(1));
		assertEquals(Arrays.asList("1,1,0", "1,0,0"), takeCalls());
		assertEquals(0, AdmobManip.checkADState(1));
	}

	@Test
	public void b2_bannerRefreshAndDestroyBeforeAnyBannerLeaveTheUiThreadRunning() throws Exception {
		// The banner flag is on; the loop gives the refresh tick up to 500 × 10 ms = 5 s of real
		// time to reach the main looper.
		start(0, 0, 1);
		AdmobManip.setBannerRefresh(1);
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		for (int i = 0; i < 500 && main.isIdle(); i++) Thread.sleep(10);
		assertFalse(main.isIdle()); // the refresh tick is queued
		GameThread.idle(activity);
		AdmobManip.loadBannerByID(1); // as Facebook's banner delay asks
		// The test passes if neither this nor the idle after it throws, with no banner ever
		// loaded.
		AdmobManip.onDestroy();
		GameThread.idle(activity);
	}

	@Test
	public void b_modeZeroAdsReportLoadedClosedAndRewarded() {
		// Mode 0 loads both kinds at start, so checkADState(1) is 1 before any show.
		start(0, 0, 0);
		assertTrue(takeCalls().containsAll(Arrays.asList("1,1,0", "2,1,0")));
		assertEquals(1, AdmobManip.checkADState(1));
		assertEquals(1, AdmobManip.showAD(1));
		assertEquals(Arrays.asList("1,0,0", "1,1,0"), takeCalls());
		assertEquals(1, AdmobManip.showAD(2));
		// Showing the video reports 2,50 and then 2,1.
		assertEquals(Arrays.asList("2,50,0", "2,1,0"), takeCalls());
	}

	@Test
	public void c_interstitialOnScreenOverFiveSecondsClosesWith30() {
		start(0, 0, 0);
		takeCalls();
		assertEquals(1, AdmobManip.showAD(1));
		// Six seconds on screen, past the five in the test name, turn the close report into 1,30
		// where b_ saw 1,0.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
		assertEquals(Arrays.asList("1,30,0", "1,1,0"), takeCalls());
	}

	@Test
	public void d_loadErrorWithRetryDelayLoadsAgain() {
		// Error 3 fails the next load; with request delay 5 the video loads again only after the
		// main looper advances 5 s.
		MobileAds.setNextLoadError(3);
		start(0, 5, 0);
		assertFalse(takeCalls().contains("2,1,0"));
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(Arrays.asList("2,1,0"), takeCalls());
	}

	@Test
	public void e2_reusedIdKeepsItsNewBannerWhenTheOldOneFails() {
		start(0, 0, 1);
		MobileAds.setNextLoadError(3);
		// Two loads for id 5: the first is set to fail, and its late failure must not mark the
		// second banner unloaded.
		AdmobManip.loadAD(5, 0, 0, 0, 0, 0, 0, 0, 0, 1);
		AdmobManip.loadAD(5, 0, 0, 0, 0, 0, 0, 0, 0, 1);
		GameThread.idle(activity);
		assertEquals(1, AdmobManip.isBannerLoadedById(5));
	}

	@Test
	public void e_bannersLoadShowAndHide() {
		start(0, 0, 1);
		// loadAD returns the id it was given; id 8, passed 2 in its second and third arguments,
		// becomes the medium rectangle read below.
		assertEquals(7, AdmobManip.loadAD(7, 0, 0, 0, 0, 0, 0, 0, 0, 1));
		AdmobManip.loadAD(8, 2, 2, 0, 0, 0, 0, 0, 0, 1);
		GameThread.idle(activity);
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The banners sit in the last child added to the content view, in load order.
		ViewGroup layout = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
		View banner = layout.getChildAt(0);
		View medium = layout.getChildAt(1);
		// As ids 7, 8 and 9 show, isBannerLoadedById answers 1 for loaded, 2 for failed and 0 for
		// not yet loaded.
		assertEquals(1, AdmobManip.isBannerLoadedById(7));
		assertEquals(View.VISIBLE, banner.getVisibility());
		// A second argument of 0 hides the banner as INVISIBLE, and 1 shows it.
		AdmobManip.showBannerById(7, 0, 0);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		AdmobManip.showBannerById(7, 1, 0);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// The medium rectangle has no ad unit id: its load fails and it stays hidden.
		assertEquals(2, AdmobManip.isBannerLoadedById(8));
		AdmobManip.showBannerById(8, 1, 0);
		assertEquals(View.INVISIBLE, medium.getVisibility());
		// With Facebook banners permitted, the AdMob banner waits for loadBannerByID.
		FacebookAdsManip.initConfig(0, 2, "", "", "", 0, 1);
		AdmobManip.loadAD(9, 0, 0, 0, 0, 0, 0, 0, 0, 1);
		GameThread.idle(activity);
		assertEquals(0, AdmobManip.isBannerLoadedById(9));
		AdmobManip.loadBannerByID(9);
		GameThread.idle(activity);
		assertEquals(1, AdmobManip.isBannerLoadedById(9));
		// Destroyed banners answer no more loads: a failing reload on display goes unreported.
		AdmobManip.onDestroy();
		MobileAds.setNextLoadError(3);
		AdmobManip.showBannerById(7, 1, 1);
		GameThread.idle(activity);
		assertEquals(1, AdmobManip.isBannerLoadedById(7));
	}

	@Test
	public void f_modeThreeLoadsOnDemandOnceAndItsFailedPreloadLeavesAWaitingShowAlone() throws Exception {
		// Facebook is in load mode 1 and AdMob in mode 3, so at start no interstitial load is
		// reported.
		FacebookAdsManip.initConfig(1, 2, "", "", "", 0, 0);
		FacebookAdsManip.init();
		start(3, 0, 0);
		assertFalse(takeCalls().contains("1,1,0"));
		// Order 9 tries AdMob's interstitial first, then Facebook's.
		AdsUtilsManip.parseMode(9, "admob.inter>facebook.inter");
		assertEquals(1, AdmobManip.showAD(1));
		MobileAds.setNextLoadError(3);
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		main.runOneTask(); // loaded: shown
		main.runOneTask(); // closed: the preload starts, and will fail
		// Lets the game's thread handle the close before the show below.
		syncGameThread();
		// Not loaded, so the show goes on to Facebook, which loads on demand: a waiting show.
		assertEquals(1, AdsUtilsManip.showAD(9));
		main.runOneTask(); // the preload fails
		// 0: the waiting show stays open after AdMob's preload fails.
		assertEquals(0, AdsUtilsManip.ifFinish());
		// Only AdMob's on-demand load and show were reported; the failed preload adds nothing.
		assertEquals(Arrays.asList("1,1,0", "1,0,0"), takeCalls());
	}
}
