/*
 * Fetches ad configuration from a server, turns it into ordered show sequences and banner loads,
 * and plays a sequence by trying one ad entry after another. A POST to port 8078 returns a "data"
 * array. setConfigNew or adSetting routes each element to parseMode (which fills m_map_ad), to
 * loadBanner, or to platform load settings. showAD picks a sequence by id and walks it through
 * showADByOrder and continueShowAD while platforms return 0. finishShowAD calls cancelADShow on
 * other platforms that have interstitial entries, then clears the single static cursor
 * (cur_adSetting, cur_ad_order) that ifFinish reports on, so a new showAD replaces any sequence
 * still open.
 */
package com.fennotix.adsutils;

import android.content.Intent;
import android.util.Log;

import com.fennotix.admob.AdmobManip;
import com.fennotix.facebookads.FacebookAdsManip;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import t4.common.T4Activity;

public class AdsUtilsManip {
	/**
	 * Set by setActivity; exit and selectPhoto act on T4Activity.getInstance() instead of this
	 * field.
	 */
	static T4Activity m_activity;
	static AdsUtilsListener m_adsutils_listener;
	static final String TAG = "AdsUtils";
	/**
	 * Host used in every request URL; init replaces it, and every request goes to port 8078 on it.
	 */
	private static String SERVER_IP = "11111"; //ip of the product server
	private static String GAME_NAME = "22222";
	/**
	 * Last segment of the package name, from setPackageName; httpRequestAsynch sends it as
	 * "partner" and sends nothing while it is still empty.
	 */
	private static String PACKAGE_NAME = "";
	/**
	 * Sequence being shown; null means none is in progress, which ifFinish reports as 1.
	 */
	private static ADSetting cur_adSetting = null;
	/**
	 * 1-based position last tried in cur_adSetting; it is pre-incremented before each lookup, so 0
	 * means nothing has been tried yet.
	 */
	private static int cur_ad_order = 0;
	/**
	 * Last banner id handed out; loadBanner increments before use, so the first banner gets 1001.
	 */
	private static int m_banner_id = 1000;
	
	public static final MediaType JSON
	= MediaType.parse("application/json; charset=utf-8");
	
	/**
	 * Show sequences keyed by the "id" of type-1 config entries; showAD looks them up by its type
	 * argument. The map is concurrent because getResult can fill it from OkHttp's callback thread.
	 */
	private static Map<Integer, ADSetting> m_map_ad = new ConcurrentHashMap<Integer, ADSetting>();
	
	public static void exit()
	{
		Log.e(TAG, "exit");
		T4Activity.getInstance().promptExit();
	}
	
	public static void adLink()
	{
	}
			
	
	public static void setActivity(T4Activity activity)
	{
		m_activity = activity;
	}
	
	// keeps only the part after the last '.'
	public static void setPackageName(String pkgName)
	{
		int iPos;
		String ch_dot = ".";
		
		// Each pass drops everything up to the first remaining dot: "com.foo.game" becomes
		// "foo.game", then "game". A name with no dot is kept whole.
		iPos = pkgName.indexOf(ch_dot);
		PACKAGE_NAME = pkgName;
		
		while (iPos >= 0)
		{
			PACKAGE_NAME = PACKAGE_NAME.substring(iPos+1);
			iPos = PACKAGE_NAME.indexOf(ch_dot);
		}
	}
	
	public static void onDestroy()
	{
	}
    
	public static void selectPhoto() {
	T4Activity.getInstance().choosePhoto();
	}

	public static int showAD(int type)
	{
		// Returns 10 when no sequence exists for type, and 0 when order 1 is missing or every
		// entry returned 0. Returns 1 when an entry reported 2, after finishShowAD has run.
		// Otherwise it returns the platform's own value.
		int ret_ad = 10;
		Log.e(TAG, "showAD 1");
		if (AdsUtilsManip.m_map_ad == null || AdsUtilsManip.m_map_ad.size() == 0)
			return ret_ad;
		
		Log.e(TAG, "showAD 2");
		
		// Resetting the cursor makes the pre-increment below read order 1, and it drops any
		// sequence left open by an earlier call.
		AdsUtilsManip.cur_ad_order = 0;
		AdsUtilsManip.cur_adSetting = AdsUtilsManip.m_map_ad.get(type);
		if (AdsUtilsManip.cur_adSetting == null)
			return ret_ad;

		Log.e(TAG, "showAD 3");
		
		ADData adData = AdsUtilsManip.cur_adSetting.getOrder(++AdsUtilsManip.cur_ad_order);
		if (adData != null) {
			ret_ad = showADByOrder(adData);
			// A 0 means that entry did not show, so the next order is tried. Example with orders
			// {1: (1,1), 2: (2,2)}: order 1 returns 0, continueShowAD shows order 2, gets 2,
			// finishes and returns 1, and the loop ends. Only a 2 from a platform finishes the
			// sequence; any other nonzero value stops the loop and leaves cur_adSetting set.
			while (ret_ad == 0) {
				ret_ad = continueShowAD();
				// -1 means the list ran out; continueShowAD has already called finishShowAD, so
				// only the return value is mapped to 0.
				if (ret_ad == -1) {
					ret_ad = 0;
					break;
				}
			}
			
			// Only the first entry can leave 2 here, because continueShowAD maps 2 to 1 itself.
			// Finishing with that entry's platform keeps its own show from being cancelled.
			if (ret_ad == 2) {
				finishShowAD(1, adData.m_plat_type);
				ret_ad = 1;
			}
		}
		else {
			// cur_adSetting stays set on this path, so ifFinish still reports 0.
			AdsUtilsManip.cur_ad_order = 0;
			ret_ad = 0;
		}
		
		return ret_ad;
	}
	
	public static int continueShowAD()
	{
		// Advances the shared cursor one position and shows that entry. When no sequence is in
		// progress it returns 0 and does nothing. It returns -1 after finishing when the next
		// position is missing, 1 after finishing when the platform returns 2, and otherwise the
		// platform's value.
		int ret_ad = 0;
		
		if (AdsUtilsManip.cur_adSetting != null) {
			ADData adData = AdsUtilsManip.cur_adSetting.getOrder(++AdsUtilsManip.cur_ad_order);
			if (adData == null) {
				finishShowAD(0, 0);
				ret_ad = -1;
			}
			else {
				ret_ad = showADByOrder(adData);
				if (ret_ad == 2) {
					finishShowAD(1, adData.m_plat_type);
					ret_ad = 1;
				}
			}
		}
		
		return ret_ad;
	}
	
	public static void finishShowAD(int result, int plat_type)
	{
		// Calls cancelADShow for every interstitial (type 1) entry whose platform differs from
		// plat_type, then clears the cursor. Passing 0 matches no platform, so every such entry is
		// cancelled, and a platform listed twice is cancelled twice.
		if (AdsUtilsManip.cur_adSetting != null) {
		    Iterator<Map.Entry<Integer, ADData>> iterator = AdsUtilsManip.cur_adSetting.ad_order.entrySet().iterator();
			while(iterator.hasNext()){  
				Map.Entry<Integer, ADData> entrys  = iterator.next();  
				ADData adData = entrys.getValue();
				if (adData.m_ad_type == 1 && plat_type != adData.m_plat_type) {
					switch (adData.m_plat_type) {
					case 1:
						FacebookAdsManip.cancelADShow();
						break;
					case 2:
						AdmobManip.cancelADShow();
						break;
					}
				}
			} 
			
			AdsUtilsManip.cur_ad_order = 0;
			AdsUtilsManip.cur_adSetting = null;
		}
	}
	
	public static int ifFinish(){
		// Returns 1 when no sequence is in progress and 0 while one is still held.
		if(AdsUtilsManip.cur_adSetting == null){
			return 1;
		}
		else{
			return 0;
		}
	}	
	
	public static int showADByOrder(ADData adData)
	{
		// Dispatches on the platform code from parseAdType: 1 goes to FacebookAdsManip, 2 to
		// AdmobManip. Any other code returns 0, which showAD treats as a cue to try the next
		// entry.
		int ret_ad = 0;
		
		Log.e(TAG, "showADByOrder m_plat_type = " + adData.m_plat_type + ", m_ad_type = " + adData.m_ad_type);
		if (adData.m_plat_type == 1) {
			ret_ad = FacebookAdsManip.showAD(adData.m_ad_type);
		}
		else if (adData.m_plat_type == 2) {
			ret_ad = AdmobManip.showAD(adData.m_ad_type);
		}
		
		return ret_ad;
	}
	
	public static void httpRequestAsynch()
	{
		
		// Posts the partner request to /platConfig without blocking. OkHttp runs it on its own
		// thread and drops failures; a successful body goes to getResult on that thread, so
		// m_map_ad and platform settings change off the caller's thread.
		String strJson;
		String url = "http://" + SERVER_IP + ":8078/platConfig";
		if(PACKAGE_NAME == ""){
			return;
		}
		else
		{

			strJson = "{\"version\":0,\"id\":2,\"partner\":\"" + PACKAGE_NAME + "\"}";			
		}
		Log.e(TAG, "httpRequestAsynch jason = " + strJson);
        OkHttpClient mOkHttpClient = new OkHttpClient();
        RequestBody body = RequestBody.create(JSON, strJson);
		Request request = new Request.Builder().url(url).post(body).build();
		 Call call = mOkHttpClient.newCall(request);
    	   call.enqueue(new Callback() {
               @Override
               public void onFailure(Request request, IOException e) {

               }

               @Override
              public void onResponse(Response response) throws IOException{
            	
            	  if (response.isSuccessful())
                  {    	           	                           
      		            // string() reads and closes the body; the else branch closes it explicitly
      		            // so the connection is released.
      		            String  result = response.body().string();
      		            Log.e(TAG, "sendHttpRequest, result.toString(): " + result);            		                 		               	              		           
                        getResult(result);
                   }
                  else response.body().close();
               }
	
           });
	
	}			
	public static void getResult( String  result) {
		
	   // Expects an object whose "data" array holds config objects and applies each one through
	   // setConfigNew in array order. A parse error, a missing "data" or a non-object element is
	   // caught and printed, and elements applied before it stay in place.
	   try{					
  			JSONObject  configObject = new JSONObject( result);
  			if (configObject == null) {
  				Log.d(TAG, "sendHttpRequest: reponse failed");
  			} else {
  				Log.d(TAG, "sendHttpRequest: configObject.toString()" + configObject.toString());
  				JSONArray configs = configObject.getJSONArray("data");
  				Log.d(TAG, "configs.length: " + configs.length());
  				for (int i = 0; i < configs.length(); i++) {			
  					JSONObject configObj = (JSONObject) configs.get(i);	
  						setConfigNew(configObj);
  				}
  			}		
  		} catch (Exception e) {

  			e.printStackTrace();

  		}
		
	}
	public static void sendHttpRequest() {
		// Blocking counterpart of httpRequestAsynch: it sends the same /platConfig request with
		// GAME_NAME as partner over HttpURLConnection on the calling thread, which Android does
		// not allow to be the main thread. Response lines are joined with newlines and handled as
		// in getResult, and finally closes the connection even on error.
		HttpURLConnection conn = null;
		try {
			Log.e(TAG, "sendHttpRequest start server_ip = " + SERVER_IP + ", game_name = " + GAME_NAME);

			String strJson;
			String url = "http://" + SERVER_IP + ":8078/platConfig";
			strJson = "{\"version\":0,\"id\":2,\"partner\":\"" + AdsUtilsManip.GAME_NAME + "\"}";			
			URL url2 = new URL(url);
			
			conn = (HttpURLConnection) url2.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			// 获取URLConnection对象对应的输出流
			try (OutputStream os = conn.getOutputStream()) {
				os.write(strJson.getBytes("UTF-8"));
			}
			BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
			StringBuilder result = new StringBuilder();
			String line;
			while ((line = br.readLine()) != null) {
				result.append(line + "\n");
			}
			Log.e(TAG, "sendHttpRequest, result.toString(): " + result.toString());

			JSONObject configObject = new JSONObject(result.toString());
			if (configObject == null) {
				Log.d(TAG, "sendHttpRequest: reponse failed");
			} else {
				Log.d(TAG, "sendHttpRequest: configObject.toString()" + configObject.toString());
				JSONArray configs = configObject.getJSONArray("data");
				Log.d(TAG, "configs.length: " + configs.length());
				for (int i = 0; i < configs.length(); i++) {			
					JSONObject configObj = (JSONObject) configs.get(i);
						setConfigNew(configObj);
				}
				
			}
		} catch (Exception e) {

			e.printStackTrace();

		} finally {
			if (conn != null) conn.disconnect();
		}

	}
	
	public static void adSettingRequest() {
		// Same blocking request against /adlist, but each element goes to adSetting, which handles
		// only types 1 and 2, so type-3 load settings in this response are ignored.
		HttpURLConnection conn = null;
		try {
			Log.e(TAG, "adSettingRequest start server_ip = " + SERVER_IP + ", game_name = " + GAME_NAME);

			String strJson;
			String url = "http://" + SERVER_IP + ":8078/adlist";
			strJson = "{\"version\":0,\"id\":2,\"partner\":\"" + AdsUtilsManip.GAME_NAME + "\"}";			
			URL url2 = new URL(url);
			conn = (HttpURLConnection) url2.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			// 获取URLConnection对象对应的输出流
			try (OutputStream os = conn.getOutputStream()) {
				os.write(strJson.getBytes("UTF-8"));
			}
			BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
			StringBuilder result = new StringBuilder();
			String line;
			while ((line = br.readLine()) != null) {
				result.append(line + "\n");
			}
			Log.e(TAG, "sendHttpRequest, result.toString(): " + result.toString());

			JSONObject configObject = new JSONObject(result.toString());
			if (configObject == null) {
				Log.d(TAG, "sendHttpRequest: reponse failed");
			} else {
				Log.d(TAG, "sendHttpRequest: configObject.toString()" + configObject.toString());
				JSONArray configs = configObject.getJSONArray("data");
				Log.d(TAG, "configs.length: " + configs.length());
				for (int i = 0; i < configs.length(); i++) {			
					JSONObject configObj = (JSONObject) configs.get(i);
						adSetting(configObj);					
				}
			
//测试用 test
			for (int i = 1; i <= m_map_ad.size(); i++) {
				ADSetting adSetting = m_map_ad.get(i);
				if (adSetting != null) { 
					for (int order = 1; order <= adSetting.ad_order.size(); order++) {
						ADData adData = adSetting.ad_order.get(order);
						if (adData != null) {
							Log.d(TAG, "m_plat_type: "+adData.m_plat_type+"m_ad_type: "+adData.m_ad_type);
						}
						
						
					}
				}
			}
				
			}
		} catch (Exception e) {

			e.printStackTrace();

		} finally {
			if (conn != null) conn.disconnect();
		}

	}
	
	public static void setConfigNew(JSONObject configObj) {
		// Dispatches one config element on "type". Type 1 stores a show sequence for "id", type 2
		// loads a banner, and type 3 sets load mode, delay and request delay for both platforms
		// with empty ad ids. Other types are ignored.
		try {
			int type = configObj.getInt("type");
			if (type == 1) {
				int id = configObj.getInt("id");
				String ad_order = configObj.getString("ad_order");
				parseMode(id, ad_order);
			}
			else if (type == 2) {
				loadBanner(configObj);					
			}
			else if (type == 3) {
				// Every key is read before any platform call, so a missing key throws before
				// anything is applied and the whole element is skipped.
				int ad_load_mode = configObj.getInt("ad_load_mode");
				int delay = configObj.getInt("delay");
				int refresh = configObj.getInt("refresh");
				int request_delay = configObj.getInt("request_delay");
				int fb_banner_open = configObj.getInt("fb_banner_open");
				int admob_banner_open = configObj.getInt("admob_banner_open");
				
				FacebookAdsManip.initConfig(ad_load_mode, delay, "", "", "", request_delay, fb_banner_open);
				AdmobManip.initConfig(ad_load_mode, delay, "", "", "", "", request_delay, admob_banner_open);
				// Refresh is set only when it is positive, and only on platforms whose banner flag
				// is 1.
				if (refresh > 0) {
					if (fb_banner_open == 1)
						FacebookAdsManip.setBannerRefresh(refresh);
					if (admob_banner_open == 1)
						AdmobManip.setBannerRefresh(refresh);
				}
			}
		} catch (JSONException e) {
			Log.d("AdsFB", "ads configs cathc:");
		}
	}
	
	public static void adSetting(JSONObject configObj) {
		// Handles types 1 and 2 as setConfigNew does; a missing key skips the element through the
		// caught JSONException.
		try {
			int type = configObj.getInt("type");
			if (type == 1) {
				int id = configObj.getInt("id");
				String ad_order = configObj.getString("ad_order");
				parseMode(id, ad_order);
			}
			else if (type == 2) {
				loadBanner(configObj);					
			}
		} catch (JSONException e) {
			Log.d("AdsFB", "ads configs cathc:");
		}
	}
	
	public static void loadBanner(JSONObject configObj) {
		try {
				// Every field is read before the id changes, so a missing field skips the banner
				// and leaves m_banner_id unchanged.
				int sizeType = configObj.getInt("sizeType");
				int posType = configObj.getInt("posType");
				int width = configObj.getInt("width");
				int height = configObj.getInt("height");
				int left = configObj.getInt("left");
				int top = configObj.getInt("top");
				int right = configObj.getInt("right");
				int bottom = configObj.getInt("bottom");
				int show = configObj.getInt("show");
				String banner_name = configObj.getString("desc");
				m_banner_id += 1;
				// The same new id goes with the "desc" name to native code and to both platform
				// loaders, so both platforms share one id; e.g. the first banner gets 1001, the
				// second 1002.
				AdsUtilsListener.nativeSavePlayerAttr(banner_name, m_banner_id);
				FacebookAdsManip.loadAD(m_banner_id, sizeType, posType, width, height, left, top, right, bottom, show);
				AdmobManip.loadAD(m_banner_id, sizeType, posType, width, height, left, top, right, bottom, show);
		} catch (JSONException e) {
			Log.d("AdsFB", "ads configs cathc:");
		}		
	}
	
	// parses an ad order like "facebook.inter>admob.video"
	public static int parseMode(int id, String str_ad_mode)
	{
		// Returns 1 for an empty string, 2 when it starts with '>', and 0 otherwise. Entries are
		// stored under orders 1, 2, and so on.
		int ret_ad = 0;
		
		if (str_ad_mode.isEmpty())
			return 1;
		
		int iPos;
		String ch_greater = ">";
		
		iPos = str_ad_mode.indexOf(ch_greater);
		if (iPos == 0)
			return 2;
		
		// an order of one entry has no '>'
		String strTmp = iPos < 0 ? str_ad_mode : str_ad_mode.substring(0, iPos);
		String strLeft = iPos < 0 ? "" : str_ad_mode.substring(iPos + 1);
		
		int order = 0;
		// The setting for id is created on first use and reused afterward. A later string
		// overwrites the orders it covers but keeps higher orders from an earlier, longer string:
		// a three-entry order followed by a one-entry order replaces order 1 and keeps orders 2
		// and 3.
		if (AdsUtilsManip.m_map_ad.get(id) == null) {
			ADSetting adSetting = new ADSetting(id);
			AdsUtilsManip.m_map_ad.put(id, adSetting);
		}
		else {
			ADSetting adSetting = AdsUtilsManip.m_map_ad.get(id);
			AdsUtilsManip.m_map_ad.put(id, adSetting);
		}
		
		// Trace for "facebook.inter>admob.video": order 1 gets "facebook.inter", stored as (1,1).
		// "admob.video" has no '>', so it becomes strTmp and strLeft is set to "". Order 2 gets
		// (2,2). The next pass finds the empty strLeft and breaks.
		while (strTmp.isEmpty() == false) {
			order++;
			// A rejected entry ends parsing but keeps the earlier ones:
			// "facebook.inter>foo.video>admob.video" stores only order 1.
			if (parseAdType(id, order, strTmp) > 0)
				break;
			
			iPos = strLeft.indexOf(ch_greater);
			if (iPos > 0) {
				strTmp = strLeft.substring(0, iPos);
				strLeft = strLeft.substring(iPos + 1);
			}
			else if (strLeft == "")
				break;
			else {
				strTmp = strLeft;
				strLeft = "";
			}			
		}
		
		if (order <= 0)
			ret_ad = 3;
		
		return ret_ad;
	}
	
	public static int parseAdType(int id, int order, String str_ad_info)
	{
		// Splits at the first '.' into platform and ad type. It maps "facebook"/"admob" to 1/2 and
		// "inter"/"video" to 1/2, then stores the pair at order. Returns 0 when stored, 1 when no
		// setting exists for id, 2 with no dot or a leading dot, 3 for an unknown platform and 4
		// for an unknown type; e.g. "admob.video.x" yields type "video.x" and 4.
		int ret_ad = 0;
		
		if (str_ad_info == "")
			return 1;
		
		ADSetting adSetting = AdsUtilsManip.m_map_ad.get(id);
		if (adSetting == null)
			return 1;
		
		int iPos;		
		String ch_dot = ".";
		
		iPos = str_ad_info.indexOf(ch_dot);
		if (iPos <= 0)
			return 2;
		
		String str_plat_type = str_ad_info.substring(0, iPos);
		String str_ad_type = str_ad_info.substring(iPos + 1);
		
		int plat_type = 0;
		if (str_plat_type.equals("facebook"))
			plat_type = 1;
		else if (str_plat_type.equals("admob"))
			plat_type = 2;
		else 
			return 3;
		
		int ad_type = 0;
		if (str_ad_type.equals("inter"))
			ad_type = 1;
		else if (str_ad_type.equals("video"))
			ad_type = 2;
		else
			return 4;
		
		ADData adData = new ADData(plat_type, ad_type);
		adSetting.add(order, adData);
		
		return ret_ad;
	}
	
	public static void setConfig(JSONObject configObj) {
		try {
			// Applies one per-platform config with ad unit ids. Id 1 configures FacebookAdsManip
			// without plat_id or video_id, and id 2 configures AdmobManip. Request delay is fixed
			// at 0, banner open at 1, and refresh is set only when positive. Other ids read every
			// key but change nothing.
			int id = configObj.getInt("id");
			String plat_id = configObj.getString("plat_id");
			String banner_id = configObj.getString("banner_id");
			String interstitial_id = configObj.getString("interstitial_id");
			String medium_banner_id = configObj.getString("medium_banner_id");
			String video_id = configObj.getString("video_id");
			int ad_load_mode = configObj.getInt("ad_load_mode");
			int delay = configObj.getInt("delay");
			int refresh = configObj.getInt("refresh");
			Log.d(TAG, "ad_load_mode = " + ad_load_mode);			
			
			if (id == 1) {
				FacebookAdsManip.initConfig(ad_load_mode, delay, banner_id, interstitial_id, medium_banner_id, 0, 1);
				if (refresh > 0) {
					FacebookAdsManip.setBannerRefresh(refresh);
				}
			}
			else if (id == 2) {
				AdmobManip.initConfig(ad_load_mode, delay, plat_id, banner_id, interstitial_id, video_id, 0, 1);
				if (refresh > 0) {
					AdmobManip.setBannerRefresh(refresh);
				}				
			}
		} catch (JSONException e) {
			Log.d("AdsFB", "ads configs cathc:");
		}
	}
	
	public static void init(String server_ip, String game_name)
	{
		// Stores the server address and game name, then starts the async config request. That
		// request sends PACKAGE_NAME, not GAME_NAME, so setPackageName must run first or nothing
		// is sent.
		Log.d(TAG, "AdsUtilsManip init enter server_ip = " + server_ip + ", game_name = " + game_name);
		AdsUtilsManip.SERVER_IP = server_ip;
		AdsUtilsManip.GAME_NAME = game_name;
		
		AdsUtilsManip.httpRequestAsynch();
	}
	
	public static void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.d(TAG, "onActivityResult enter.");
	}
    
	public static int  showBannerById(int id, int show){
		   
          // Only logs; it returns 1 for every id and show value.
          Log.e(TAG, "AdsUtils showBannerById, id = " + id + ", show = " + show);  
		  return 1;
	
}
	
}
