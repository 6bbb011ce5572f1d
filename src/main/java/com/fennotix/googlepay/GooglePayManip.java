/*
 * Static bridge between a game activity and Google Play in-app billing, built on IabHelper.
 * setActivity must come first, then pushChannelProductId for each game product, then init. init
 * starts billing setup on the UI thread; on success it queries inventory, consumes any outstanding
 * purchases, and then either launches the pending purchase or fetches the pending prices.
 * paymentBuy and querySkuDetails rerun setup when billing is not ready and otherwise call the
 * service directly. All state is in static fields shared by these callbacks, and results go back
 * through GooglePayListener's notifyResult, notifySuccessResult and notifyProductInfoResult.
 */
package com.fennotix.googlepay;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.fennotix.googlepay.util.IabHelper;
import com.fennotix.googlepay.util.IabResult;
import com.fennotix.googlepay.util.Inventory;
import com.fennotix.googlepay.util.Purchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import t4.common.T4Activity;

public class GooglePayManip 
{	
	/**
	 * Request code passed to every launchPurchaseFlow call, so the purchase activity's result can
	 * be matched when it comes back through onActivityResult.
	 */
	static final int RC_REQUEST = 10001;
	static final String TAG = "GooglePay";

	/**
	 * Set by setActivity; showTips, init, sdkInit and every billing call dereference it, so it
	 * must be set before any of them.
	 */
	static T4Activity m_activity = null;
	
	static GooglePayListener m_google_pay_listener = null;	
	/**
	 * Store SKU of the purchase in progress. A non-null value tells the inventory and consume
	 * callbacks to launch the purchase flow; failure and success paths reset it to null.
	 */
	static String m_channel_product_id = null;
	/**
	 * Set true only in a successful setup callback. checkCondition_IsSupportPay also requires a
	 * live helper and service, so this flag alone does not mean billing is usable.
	 */
	static boolean m_is_init_success = false;
	/**
	 * Set when querySkuDetails had to rerun setup. The inventory or consume callback then calls
	 * queryProductPriceInfos once and clears it.
	 */
	static boolean m_is_have_not_complete_query_product = false;
	/**
	 * Maps the game's product id to the store SKU. paymentBuy resolves one entry, and
	 * querySkuDetails sends every value and maps the answers back to keys.
	 */
	static HashMap<Integer, String> m_channel_product_list = new HashMap<Integer, String>(); 	
	/**
	 * Replaced by the key passed to init before sdkInit builds the IabHelper with it.
	 */
	static String m_appkey = "APP_KEY";
		
	/**
	 * Holds the last successful purchase so the UI-thread runnable that consumes it can reach it
	 * later; each new purchase overwrites it.
	 */
	static Purchase m_purchase;
	/**
	 * Game product id of the current purchase, reported back in notifyResult and
	 * notifySuccessResult.
	 */
	static int _productId;

	/**
	 * Non-cancelable dialog. The positive button is labelled "Cancel" and does nothing, while the
	 * caller's action sits on the negative button under ok_desc.
	 */
	public static void showTips(String msg,String ok_desc,
		DialogInterface.OnClickListener click_ok_listener)
	{
		android.app.AlertDialog.Builder tips = new android.app.AlertDialog.Builder(m_activity);
		
		tips.setCancelable(false);
		tips.setMessage(msg);
		tips.setTitle("Tips");		
				
		tips.setPositiveButton("Cancel", new DialogInterface.OnClickListener() 
		{				
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
			}
		});		
		tips.setNegativeButton(ok_desc, click_ok_listener);
		tips.create().show();
	}
		
	/**
	 * Assigned in init; the check methods dereference it, so calling them before init throws
	 * NullPointerException.
	 */
	static PackageManager m_packageManager=null;
	/**
	 * Appends each installed package name to the caller's list without clearing it first. Flag 0
	 * asks for no extra package details.
	 */
	public static void getInstalledPackagesName(List<String> installed_packages_name)
	{
		Log.d(TAG, "getInstalledPackagesName");
		
		List<PackageInfo> pInfo=m_packageManager.getInstalledPackages(0);	
		if(pInfo!=null)
		{
			 for(int i=0;i<pInfo.size();i++)
			 {
				 String package_name=pInfo.get(i).packageName;
				 installed_packages_name.add(package_name);				 
			 }
		}
	}

	/**
	 * Shared by the three tip methods. Their click listeners read it when the button is pressed,
	 * not when the dialog is built, so they use whatever value the last check assigned.
	 */
	static String m_package_name=null;
	/**
	 * Treats the Play Store as installed when it has a launch intent. Otherwise it shows a dialog
	 * whose button opens the market details page for that package, and returns false.
	 */
	public static boolean checkConditionTips_GooglePlayStore(String error_desc)
	{
		Log.d(TAG, "checkConditionTips_GooglePlayStore");

		m_package_name="com.android.vending";
		Intent intent=m_packageManager.getLaunchIntentForPackage(m_package_name);
		if(intent!=null)
		{
			return true;
		}
		
		showTips(error_desc + "，You need to install Google Play。", "Install", new DialogInterface.OnClickListener() 
		{			
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				 Uri uri=Uri.parse("market://details?id="+m_package_name);        
		         Intent it=new Intent(Intent.ACTION_VIEW,uri);  
		         m_activity.startActivity(it);
			}
		});
		Log.d(TAG, "not install: " + m_package_name);	
		return false;
	}
	
	
	/**
	 * Checks Play Services by looking up its package name in the full installed-package list, not
	 * by launch intent. A miss shows an install dialog and returns false.
	 */
	public static boolean checkConditionTips_GooglePlayServices(String error_desc)
	{
		Log.d(TAG, "checkConditionTips_GooglePlayServices");
		
		List<String> installed_packages_name=new ArrayList<String>();
		getInstalledPackagesName(installed_packages_name);			
		m_package_name="com.google.android.gms";
		if(installed_packages_name.contains(m_package_name)==true)
		{
			return true;
		}
		
		showTips(error_desc + "，You need to install Google Play Services。", "Install", new DialogInterface.OnClickListener() 
		{			
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				 Uri uri=Uri.parse("market://details?id="+m_package_name);        
		         Intent it=new Intent(Intent.ACTION_VIEW,uri);  
		         m_activity.startActivity(it);
			}
		});
		Log.d(TAG, "not install: " + m_package_name);	
		return false;
	}	
	
	/**
	 * Returns true when billing is supported. Otherwise it offers to open the Play Store app so
	 * the user can sign in; if the Store has no launch intent at click time, it only prints a
	 * message.
	 */
	public static boolean checkConditionTips_IsInitSuccess(String error_desc)
	{
		Log.d(TAG, "checkConditionTips_IsInitSuccess");
		
		if(checkCondition_IsSupportPay()==true)
		{
			return true;
		}
				
		m_package_name="com.android.vending";
		showTips(error_desc + "，You need to Login Google play Account", "Login", new DialogInterface.OnClickListener() 
		{			
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
	            Intent intent = m_packageManager.getLaunchIntentForPackage(m_package_name);
	            if (intent == null) 
	            {
	                System.out.println("APP com.android.vending not found!");
	            } 
	            else 
	            {
	                m_activity.startActivity(intent);
	            }
			}
		});
		Log.d(TAG, "not login google account, goto app: " + m_package_name);	
		return false;
	}	
	
	/**
	 * Queries the service with API version 3 only after setup succeeded and the helper and its
	 * service exist. In-app support (response 0) decides the result; the subscription check is
	 * only logged, and a RemoteException leaves false.
	 */
	public static boolean checkCondition_IsSupportPay()
	{
		boolean rt = false;
		Log.d(TAG, "checkCondition_IsSupportPay");		
		String packageName = m_activity.getPackageName();		
		if(m_is_init_success==true && mHelper!= null && mHelper.mService != null)
		{
			try 
			{
				// getPackageName above runs before the null checks, so this method needs
				// m_activity even when billing was never set up.
				int ret = mHelper.mService.isBillingSupported(3,
						packageName, "inapp");
				if (ret != 0) 
				{
					Log.d(TAG, "checkCondition_IsSupportPay: ITEM_TYPE_INAPP == false");					
				}
				else
				{
					ret = mHelper.mService.isBillingSupported(
							3, packageName,
							"subs");
					if (ret != 0) 
					{
						Log.d(TAG, "checkCondition_IsSupportPay: ITEM_TYPE_SUBS == false");	
					}
					rt = true;
				}				
			} 
			catch (RemoteException e) 
			{
				Log.d(TAG, "checkCondition_IsSupportPay: ITEM_TYPE_SUBS == false");	
				e.printStackTrace();
			}
		}
		else
		{
			Log.d(TAG, "checkCondition_IsSupportPay null");	
		}
		
		return rt;
	}
	
	/**
	 * Linear scan whose result equals a map get. It returns null for an unregistered id, which
	 * paymentBuy turns into a failure result.
	 */
	public static String findChannelProductId(int product_id)
	{
		Log.d(TAG, "findChannelProductId");
		for (Integer key : m_channel_product_list.keySet())
		{
			if(product_id == key)
			{
				return m_channel_product_list.get(key);
			}
        }
		
		return null;
	}
	
	public static void clearChannelProductIdList()
	{
		Log.d(TAG, "clearChannelProductIdList");
		m_channel_product_list.clear();
	}
	
	/**
	 * put replaces any earlier SKU registered for the same product id.
	 */
	public static void pushChannelProductId(int product_id, String channel_product_id)
	{
		Log.d(TAG, "pushChannelProductId product_id =" + product_id+ "channel_product_id=" + channel_product_id);
		m_channel_product_list.put(product_id, channel_product_id);
	}
	
	public static void setActivity(T4Activity activity)
	{
		m_activity = activity;
	}
	
	/**
	 * Must follow setActivity and the pushChannelProductId calls, whose map it only logs. The
	 * PackageManager and listener are created before the UI-thread work because the setup callback
	 * and check methods use them.
	 */
	static public void init(final String base64EncodedPublicKey)
    {	 	     
		m_appkey = base64EncodedPublicKey;
		for (Integer key : m_channel_product_list.keySet())
		{
            Log.d(TAG, "key(" + key + ")" + "value(" + m_channel_product_list.get(key) + ")");
        }
	            
		m_packageManager=m_activity.getPackageManager();			
		m_google_pay_listener = new GooglePayListener(m_activity);			
		m_activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				sdkInit(new IabHelper.OnIabSetupFinishedListener() 
		        {		            
		        	public void onIabSetupFinished(IabResult result) 
		            {
		                Log.d(TAG, "init: call onIabSetupFinished enter");
		                
		                // On failure the three checks run in order and stop at the first one that
		                // fails, so the user sees at most one tip dialog. Every branch returns
		                // without retrying setup.
		                if (!result.isSuccess()) 
		                {
		                	complain("Problem setting up in-app billing: " + result);
		                	if(checkConditionTips_GooglePlayServices("In this Game")==false)
		                	{
		                		return;
		                	}
		                	
		                	if(checkConditionTips_GooglePlayStore("In this Game")==false)
		                	{
		                		return;
		                	}
		                		                	
		                	if(checkConditionTips_IsInitSuccess("In this Game")==false)
		                	{
		                		return;
		                	}
		                    return;
		                }
	
		                m_is_init_success = true;
		                 
		                Log.d(TAG, "Setup successful. Querying inventory.");
		                // The inventory listener consumes leftover purchases first, so an earlier
		                // unconsumed SKU does not block a new purchase of it.
		                mHelper.queryInventoryAsync(mGotInventoryListener);
		            }
		        });
			}	
		});	  
    }
	
	/**
	 * Disposes any earlier helper so only one IabHelper is live, and assigns mHelper before
	 * startSetup so the callbacks see the new instance.
	 */
	static public void sdkInit(
		IabHelper.OnIabSetupFinishedListener listener)
    {
		Log.d(TAG, "sdkInit enter");
	    if(mHelper != null)
	    {
            mHelper.dispose();
            mHelper = null;
        }       	        
	    mHelper = new IabHelper(m_activity, m_appkey);       
	    mHelper.enableDebugLogging(false);   
     
        mHelper.startSetup(listener);
    }   
	
	/**
	 * waresname, price and cpOrderId are only logged. An unregistered productId reports
	 * notifyResult(1, productId, "") at once. If billing is not ready, setup reruns and the
	 * purchase launches later from the inventory or consume callback; otherwise it launches
	 * directly with an empty payload.
	 */
	static public void paymentBuy(int productId, String waresname, float price, String cpOrderId)
    {
		m_activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				Log.d(TAG, "productId:" + productId +",waresname:" + waresname +",price:" + price +",cpOrderId:" + cpOrderId);
				m_channel_product_id = findChannelProductId(productId);
	        	Log.d(TAG, "m_channel_product_id:" + m_channel_product_id);
	    		if(m_channel_product_id == null)
	    		{
	    			// 1 is the code every failure path here reports, and 0 marks success in
	    			// notifySuccessResult.
	    			m_google_pay_listener.notifyResult(1, productId, "");
	    			return;
	    		} 
	    		    
	    		_productId = productId;
	    		
	    		if(checkCondition_IsSupportPay() == false)
	    		{
	    			sdkInit(new IabHelper.OnIabSetupFinishedListener() 
			        {
						@Override
						public void onIabSetupFinished(IabResult result) 
			            {
							Log.d(TAG, "doBilling: call onIabSetupFinished enter");
			                
							if (!result.isSuccess()) 
							{
			                	complain("Problem setting up in-app billing: " + result);
			                	if(checkConditionTips_GooglePlayServices("To buy Diamonds")
			                			&& checkConditionTips_GooglePlayStore("To buy Diamonds"))
			                	{
			                		checkConditionTips_IsInitSuccess("To buy Diamonds");
			                	}
			                	// Clearing the pending SKU stops later inventory or consume
			                	// callbacks from launching a purchase the caller was already told
			                	// had failed.
			                	m_channel_product_id = null;
			                	m_google_pay_listener.notifyResult(
			                			1, _productId, "");
			                    return;
			                }
		
			                m_is_init_success = true;
			                 
			                Log.d(TAG, "Setup successful. Querying inventory.");
			                mHelper.queryInventoryAsync(mGotInventoryListener);
			            }
			        });	
	    		}
	    		else
	    		{
					Log.d(TAG, "paymentBuy 6");  
					String payload = "";
					if(mHelper == null)
					{
						Log.d(TAG, "mHelper == null"); 
						return;
					}
					
					// Exceptions from launchPurchaseFlow are only logged, and no result is sent to
					// the listener on this path.
					try
					{
						mHelper.launchPurchaseFlow(m_activity, m_channel_product_id,
								RC_REQUEST, mPurchaseFinishedListener, payload);
					} 
					catch (IllegalStateException ex)
					{
						Log.d(TAG, "IllegalStateException: ");
						ex.printStackTrace();
					} catch(Exception e){
						Log.d(TAG, "=======================Exception: ");
						Log.e(TAG, e.getMessage());
					}
					Log.d(TAG, "paymentBuy: enter done");
	    		}
			}
		});		
    }
	
	/**
	 * Turns a RemoteException or JSONException from querySkuDetails into the failure result
	 * notifyProductInfoResult(0, null).
	 */
	static public void queryProductPriceInfos()
    {
		Log.d(TAG, "queryProductPriceInfos enter.");	
		try 
		{
			querySkuDetails();
		} 
		catch (RemoteException e) 
		{
			e.printStackTrace();
			m_google_pay_listener.notifyProductInfoResult(0, null);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
			m_google_pay_listener.notifyProductInfoResult(0, null);
		}	
	}  
	
	/**
	 * Runs on the UI thread. If billing is not ready, it reruns setup and sets the pending-price
	 * flag so prices are fetched after inventory handling. Otherwise it sends every registered SKU
	 * to getSkuDetails and maps each returned productId back to its game id by scanning the map
	 * values.
	 */
	static public void querySkuDetails()
        throws RemoteException, JSONException
	{
		Log.d(TAG, "querySkuDetails");		
		m_activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				try
				{
					if(checkCondition_IsSupportPay() == false)
		    		{
		    			sdkInit(new IabHelper.OnIabSetupFinishedListener() 
				        {
							@Override
							public void onIabSetupFinished(IabResult result) 
				            {
								Log.d(TAG, "querySkuDetails: call onIabSetupFinished enter");
				                
								if (!result.isSuccess()) 
								{
				                	complain("Problem setting up in-app billing: " + result);
				                	m_google_pay_listener.notifyProductInfoResult(0, null);
				                    return;
				                }
			
				                m_is_init_success = true;
				                m_is_have_not_complete_query_product = true;
				                 
				                Log.d(TAG, "querySkuDetails: Setup successful. Querying inventory.");
				                mHelper.queryInventoryAsync(mGotInventoryListener);
				            }
				        });		    			 		    			
		    		} 
		    		else 
		    		{
		    			ArrayList<String> skuList = new ArrayList<String>();
		    			for (Integer key : m_channel_product_list.keySet()) 
		    			{
		    				skuList.add(m_channel_product_list.get(key));
		    			}
		    			
		    			Bundle querySkus = new Bundle();
		    			querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
		    			Bundle skuDetails = mHelper.mService.getSkuDetails(3,
		    					m_activity.getPackageName(), "inapp", querySkus);
		    			int response = skuDetails.getInt("RESPONSE_CODE");
		    			if (response == 0) 
		    			{
		    				ArrayList<String> responseList = 
		    						skuDetails.getStringArrayList("DETAILS_LIST");
		    				for (String thisResponse : responseList) 
		    				{
		    					JSONObject object = new JSONObject(thisResponse);
		    					String channel_product_id = object.getString("productId");
		    					String price = object.getString("price");
		    					for (Integer key : m_channel_product_list.keySet()) 
		    					{
		    						String value = m_channel_product_list.get(key);
		    						if ( channel_product_id.equals( value ) ) 
		    						{
		    							// For example, with map {1:"gem_a", 2:"gem_b"}, a returned
		    							// detail for "gem_b" reports notifyProductInfoResult(2,
		    							// price). SKUs that match no value are skipped.
		    							m_google_pay_listener.notifyProductInfoResult(key, price);
		    							break;
		    						}
		    					}
		    				}
		    			}
		    			
		    			// Sent after the per-product results whatever the response code, so (0,
		    			// null) marks both the end of the list and failure.
		    			m_google_pay_listener.notifyProductInfoResult(0, null);
		    		}  
				}
				catch (RemoteException e)
				{
					m_google_pay_listener.notifyProductInfoResult(0, null);
				}
				catch (JSONException e) 
				{
					m_google_pay_listener.notifyProductInfoResult(0, null);
				}
			}
		});
	} 
	
	/**
	 * Disposing and nulling the helper makes the inventory and purchase callbacks return early if
	 * they fire afterwards.
	 */
	static public void onDestroy()
    {	
		System.out.println("googlepay sdk onDestroy enter");
	    Log.d(TAG, "Destroying helper.");
	    if (mHelper != null) 
	    {
	        mHelper.dispose();
	        mHelper = null;
	    }
	}
	
	/**
	 * mHelper must be non-null here. When the helper handles the result and the intent reports
	 * code 0, it reads purchaseToken from the purchase JSON and reports notifySuccessResult(0,
	 * _productId, "", token, data, signature).
	 */
	static public void onActivityResult(int requestCode, int resultCode,Intent intent)
    {		
		Log.d(TAG, "onActivityResult enter.");
		if (mHelper.handleActivityResult(requestCode, resultCode, intent))
	    {		
			if(intent==null)
			{
				return;
			}
			
	        Log.d(TAG, "onActivityResult intent: " + intent);
	        
	        // A missing RESPONSE_CODE extra defaults to 0 and is treated as success.
	        int responseCode = intent.getIntExtra("RESPONSE_CODE", 0);
	        Log.d(TAG, "onActivityResult handled by IABUtil responseCode = " + responseCode);			
			if (responseCode == 0) 
			{
				String purchaseData = intent.getStringExtra("INAPP_PURCHASE_DATA");
				Log.d(TAG, "onActivityResult handled by IABUtil purchaseData received");
				String dataSignature = intent.getStringExtra("INAPP_DATA_SIGNATURE");
				Log.d(TAG, "onActivityResult handled by IABUtil dataSignature = " + dataSignature);
				
				try
				{
					JSONObject jo = new JSONObject(purchaseData);
					String purchaseToken = jo.getString("purchaseToken");
					Log.d(TAG, "onActivityResult handled by IABUtil purchaseToken received");
					
					if (responseCode == 0) 
					{
						m_channel_product_id = null;
						Log.d(TAG, "onActivityResult handled notifySuccessResult.");
						m_google_pay_listener.notifySuccessResult(0, _productId,
								"", purchaseToken, purchaseData, dataSignature);
					}
				} 
				catch (JSONException e)
				{
					// A purchase JSON that fails to parse is only logged, and no result reaches
					// the listener.
					Log.d(TAG, "onActivityResult JSONException.");
				}				
				
		        Log.d(TAG, "onActivityResult handled by IABUtil.");
		        return;
			}
	    }
	}
		
    static IabHelper mHelper;
    
    /**
     * Runs after each successful setup. It returns early if the helper was disposed or the query
     * failed. A non-null purchase list is consumed and the flow continues in
     * mConsumeMultiFinishedListener; otherwise the same pending-purchase and pending-price
     * decision is made here.
     */
    static IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() 
    {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) 
        {
            Log.d(TAG, "Query inventory finished.");
            
            if (mHelper == null)
            {
            	return;
            }

            if (result.isFailure()) 
            {
            	complain("Failed to query inventory: " + result);
                return;
            }

            List<Purchase> all_purchase = inventory.getAllPurchases();
            if(all_purchase != null)
            {
            	Log.d(TAG, "We have gas. Consuming it.");            		
            	mHelper.consumeAsync(all_purchase, mConsumeMultiFinishedListener);
            	return;
            }
            
            
            // A pending purchase takes priority over a pending price query, the same order the
            // consume callback uses.
            if(m_channel_product_id != null) 
            {
            	String payload = "";
            	mHelper.launchPurchaseFlow(m_activity, m_channel_product_id,
        				RC_REQUEST, mPurchaseFinishedListener, payload);
            } 
            else
            {
            	if( m_is_have_not_complete_query_product == true  ) 
            	{
            		queryProductPriceInfos();
            		m_is_have_not_complete_query_product = false;
            	}
            
            	Log.d(TAG, "onQueryInventoryFinished: enter done");
            }
		}
     };

     /**
      * Ignores the per-purchase consume results and continues with the pending purchase if one
      * exists, else with the pending price query.
      */
     static IabHelper.OnConsumeMultiFinishedListener mConsumeMultiFinishedListener = 
    		 new IabHelper.OnConsumeMultiFinishedListener() 
     {
    	 public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results)
    	 {
    		 Log.d(TAG, "onConsumeMultiFinished");
    		 
    		 if(m_channel_product_id != null) 
    		 {
    			 String payload = ""; 
    			 mHelper.launchPurchaseFlow(m_activity, m_channel_product_id,
    					 RC_REQUEST, mPurchaseFinishedListener, payload); 		 
    		 } 
    		 else if( m_is_have_not_complete_query_product == true  ) 
    		 {
    			 queryProductPriceInfos(); 		
    			 m_is_have_not_complete_query_product = false; 		
    		 }
    	 }
     };

    /**
     * On failure it clears the pending SKU and reports notifyResult(1, ...) on the UI thread, then
     * runs the three checks in order so at most one tip dialog appears. On success it only
     * consumes the purchase; the success result is reported from onActivityResult.
     */
    static  IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() 
    {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
        {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
            
            if (mHelper == null) 
            {
            	return;
            }

            if (result.isFailure()) 
            {
                complain("Error purchasing: " + result);
                m_activity.runOnUiThread(new Runnable()
        		{
        			public void run()
        			{
        				m_channel_product_id = null;
        				m_google_pay_listener.notifyResult(1, _productId, "");
        			}
        		});
                
            	if(checkConditionTips_GooglePlayServices("To buy Diamonds")==false)
            	{
            		return;
            	}
            	
            	if(checkConditionTips_GooglePlayStore("To buy Diamonds")==false)
            	{
            		return;
            	}
            		                	
            	if(checkConditionTips_IsInitSuccess("To buy Diamonds")==false)
            	{
            		return;
            	}
                return;
            }
            
            m_purchase = purchase;
            m_activity.runOnUiThread(new Runnable()
    		{
    			public void run()
    			{
    				// Consumed with a null listener, so nothing is notified about the consume's
    				// outcome.
    				mHelper.consumeAsync(m_purchase, null);
    			}
    		});
            Log.d(TAG, "Purchase successful.");
        }
    };

    /**
     * Only writes a debug log line; it neither shows anything to the user nor notifies the
     * listener.
     */
    static void complain(String message) 
    {
        Log.d(TAG, "**** googlepay Error: " + message);
    }
}
