/*
 * Runs the ads config bridge against a local HttpServer under Robolectric, with shadows replacing
 * three native callbacks so Facebook reports, AdMob reports and saved player attributes land in
 * one list as readable strings. One test reads network config and ad orders from the server and
 * checks the request bodies and the banner and attribute they produce. Another walks a show order
 * across networks, and a third checks parseMode's return codes on bad orders.
 */
package com.fennotix.adsutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.fennotix.admob.AdmobListener;
import com.fennotix.admob.AdmobManip;
import com.fennotix.facebookads.FacebookAdsListener;
import com.fennotix.facebookads.FacebookAdsManip;
import com.sun.net.httpserver.HttpServer;
import com.syvirex.the708b.The9;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import t4.common.GameThread;

// The ad config comes from a config server that this test runs on 127.0.0.1:8078, the port the
// code names; it records each request's body and answers with canned JSON per path.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AdsUtilsManipTest.ShadowFacebookAdsListener.class,
		AdsUtilsManipTest.ShadowAdmobListener.class, AdsUtilsManipTest.ShadowAdsUtilsListener.class})
public class AdsUtilsManipTest {
	// Every shadowed native call in order, such as fb 1, admob 2,50 or top=1001.
	static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	// Copy-on-write, since the server thread adds bodies while the test reads them.
	static final List<String> bodies = new CopyOnWriteArrayList<String>();
	// Canned JSON per request path, written with single quotes.
	static final Map<String, String> replies = new HashMap<String, String>();

	@Implements(FacebookAdsListener.class)
	public static class ShadowFacebookAdsListener {
		@Implementation
		protected static void nativeNotifyAdState(int platType, int statType, int state, String msg) {
			// Keeps only statType.
			calls.add("fb " + statType);
		}
	}

	@Implements(AdmobListener.class)
	public static class ShadowAdmobListener {
		@Implementation
		protected static void nativeNotifyAdState(int platType, int statType, int state) {
			calls.add("admob " + platType + "," + statType);
		}
	}

	@Implements(AdsUtilsListener.class)
	public static class ShadowAdsUtilsListener {
		@Implementation
		protected static void nativeSavePlayerAttr(String attr_name, int attr_value) {
			// Stored as name=value; the config test expects top=1001 for its banner entry whose
			// desc is top.
			calls.add(attr_name + "=" + attr_value);
		}
	}

	private HttpServer server;
	private The9 activity;

	@Before
	public void setUp() throws Exception {
		// Binds the fixed port before the activity exists; if the port is in use, setUp fails.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8078), 0);
		server.createContext("/", exchange -> {
			bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// Single quotes in the canned JSON become double quotes before sending.
			byte[] reply = replies.get(exchange.getRequestURI().getPath()).replace('\'', '"').getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		activity = Robolectric.buildActivity(The9.class).setup().get();
		// Cleared after setup, so calls made while the activity is created are not counted.
		calls.clear();
		bodies.clear();
	}

	@After
	public void tearDown() {
		// A zero delay frees the port at once for the next test.
		server.stop(0);
	}

	// Starts loading on both networks and idles the game's thread so their first reports arrive.
	private void startAds() {
		FacebookAdsManip.init();
		AdmobManip.init();
		AdmobManip.permission();
		GameThread.idle(activity);
	}

	@Test
	public void configFromServerSetsNetworkConfigBannersAndOrders() throws Exception {
		// One config entry of type 3 with network settings and one of type 2 describing a banner
		// whose desc is top.
		replies.put("/platConfig", "{'data':[{'type':3,'ad_load_mode':0,'delay':2,'refresh':0,'request_delay':0,"
				+ "'fb_banner_open':1,'admob_banner_open':1},{'type':2,'desc':'top','sizeType':0,'posType':2,"
				+ "'width':0,'height':0,'left':0,'top':0,'right':0,'bottom':0,'show':1}]}");
		startAds();
		AdsUtilsManip.init("127.0.0.1", "mygame");
		// The answer is handled on OkHttp's thread; the banner it names loads on the main looper.
		for (int i = 0; i < 500 && FacebookAdsManip.isBannerLoadedById(1001) != 1; i++) {
			Thread.sleep(10);
			GameThread.idle(activity);
		}
		assertEquals(1, FacebookAdsManip.isBannerLoadedById(1001));
		assertTrue(calls.contains("top=1001"));
		// The first config request carries the708b as partner; the later ones carry mygame, the
		// name given to init.
		assertTrue(bodies.get(0).contains("\"partner\":\"the708b\""));

		// Second round: no network config, and an order for id 2 that tries AdMob's video before
		// Facebook's.
		replies.put("/platConfig", "{'data':[]}");
		replies.put("/adlist", "{'data':[{'type':1,'id':2,'ad_order':'admob.video>facebook.video'}]}");
		AdsUtilsManip.sendHttpRequest();
		AdsUtilsManip.adSettingRequest();
		assertTrue(bodies.get(1).contains("\"partner\":\"mygame\""));
		// The ad-list body ends with the partner field.
		assertTrue(bodies.get(2).endsWith("\"partner\":\"mygame\"}"));
		calls.clear();
		assertEquals(1, AdsUtilsManip.showAD(2));
		GameThread.idle(activity);
		// AdMob comes first in order 2 and shows its video, so Facebook reports nothing.
		assertEquals(Arrays.asList("admob 2,50", "admob 2,1"), calls);
	}

	@Test
	public void showWalksOrderToFirstNetworkThatShows() {
		AdsUtilsManip.parseMode(1, "facebook.inter>admob.video");
		FacebookAdsManip.initConfig(0, 2, "", "", "", 0, 0);
		AdmobManip.initConfig(0, 2, "", "", "", "", 0, 0);
		// Facebook's next load gets no fill, so it has no interstitial when order 1 reaches it.
		AdSettings.setNextLoadError(AdError.NO_FILL.getErrorCode());
		startAds();
		calls.clear();
		assertEquals(1, AdsUtilsManip.showAD(1)); // Facebook has no interstitial: AdMob's video shows
		GameThread.idle(activity);
		assertEquals(Arrays.asList("admob 2,50", "admob 2,1"), calls);

		// In mode 1 Facebook loads for the show, which stays open until the load finishes it.
		FacebookAdsManip.initConfig(1, 2, "", "", "", 0, 0);
		calls.clear();
		assertEquals(1, AdsUtilsManip.showAD(1));
		// 0 while Facebook's on-demand load is pending; idling the game's thread lets it load and
		// show.
		assertEquals(0, AdsUtilsManip.ifFinish());
		GameThread.idle(activity);
		assertEquals(1, AdsUtilsManip.ifFinish());
		assertEquals(Arrays.asList("fb 1", "fb 0"), calls);
	}

	@Test
	public void parseModeRejectsBadOrders() {
		// Codes as seen here: 1 for an empty order, 0 when accepted, 2 for an order starting with
		// >.
		assertEquals(1, AdsUtilsManip.parseMode(5, ""));
		assertEquals(0, AdsUtilsManip.parseMode(8, "facebook.inter"));
		assertEquals(2, AdsUtilsManip.parseMode(5, ">admob.video"));
		assertEquals(10, AdsUtilsManip.showAD(5)); // no setting
		// Neither order can show: one names an unknown network and the other a banner, so showAD
		// returns 0 for both.
		AdsUtilsManip.parseMode(6, "unity.inter>admob.video");
		AdsUtilsManip.parseMode(7, "facebook.banner>admob.video");
		assertEquals(0, AdsUtilsManip.showAD(6)); // a setting with no order
		assertEquals(0, AdsUtilsManip.showAD(7));
	}
}
