/*
 * Wraps the billing service behind callback listeners. startSetup binds the service and stores its
 * interface in mService, which every later call reads, so queries, consumes and purchases belong
 * after the setup listener reports success and before dispose. Inventory reads and consumes each
 * run on a new thread and post their listener call through m_handler, so those listeners run on
 * the main looper's thread. A purchase takes two steps: launchPurchaseFlow stores the request code
 * and listener, and handleActivityResult, fed the activity's result, clears that listener and
 * reports to it. Each outcome is an IabResult holding the service's code or a negative local code.
 */
package com.fennotix.googlepay.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Talks to Google Play's in-app billing service (API 3) for in-app products: binds it, reads the
 * owned purchases, consumes them, and runs the purchase screen, checking each purchase's signature
 * against the app's public key.
 */
public class IabHelper {
	static final String TAG = "IabHelper";

	/**
	 * Passed to every service call here; isBillingSupported checks that the service offers this
	 * version for in-app items.
	 */
	static final int API_VERSION = 3;
	/**
	 * Item type sent with the support check, the owned-purchases read and the buy request;
	 * consumePurchase takes no type.
	 */
	static final String ITEM_TYPE_INAPP = "inapp";

	/**
	 * The service's success code; IabResult.isSuccess compares against it.
	 */
	static final int BILLING_RESPONSE_RESULT_OK = 0;
	// Our own codes, below the service's.
	static final int ERROR_NO_SERVICE = -1;
	static final int ERROR_REMOTE = -2;
	/**
	 * Used when purchase JSON fails to parse or a purchase result carries no data.
	 */
	static final int ERROR_BAD_DATA = -3;
	/**
	 * Reported when the signature check fails; handleActivityResult then returns false.
	 */
	static final int ERROR_VERIFICATION = -4;
	/**
	 * Reported for any result code from the purchase screen other than RESULT_OK.
	 */
	static final int ERROR_CANCELLED = -5;
	/**
	 * Reported when the purchase screen's intent sender cannot be started.
	 */
	static final int ERROR_SEND_INTENT = -6;

	/**
	 * Hears whether binding and the in-app support check succeeded.
	 */
	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	/**
	 * On a parse failure the inventory still holds the purchases parsed before the bad entry; on
	 * other failures it is empty.
	 */
	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/**
	 * Parallel lists: the i-th result belongs to the i-th purchase, since consume adds exactly one
	 * result per purchase in order.
	 */
	public interface OnConsumeMultiFinishedListener {
		void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
	}

	/**
	 * The purchase is null on every failure; only success carries a parsed Purchase.
	 */
	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	/**
	 * Set when the service connects and nulled on disconnect or dispose; the async calls copy it
	 * before starting their thread.
	 */
	public IInAppBillingService mService;

	/**
	 * Supplies the package name for every service call and holds the binding.
	 */
	Context m_context;
	/**
	 * Base64 X.509 key that verify decodes on each check.
	 */
	String m_public_key;
	boolean m_debug_log = false;
	/**
	 * Kept so dispose can unbind; null means there is no binding to undo.
	 */
	ServiceConnection m_service_conn;
	/**
	 * Bound to the main looper so async results are delivered on the main thread.
	 */
	Handler m_handler = new Handler(Looper.getMainLooper());

	/**
	 * Request code of the pending purchase; results with any other code are ignored.
	 */
	int m_request_code;
	/**
	 * Set when the buy intent comes back OK, and cleared when the result is handled, the screen
	 * fails to start or dispose runs; non-null marks a purchase flow as open.
	 */
	OnIabPurchaseFinishedListener m_purchase_listener;

	/**
	 * Only stores its arguments; nothing is bound until startSetup.
	 */
	public IabHelper(Context ctx, String base64PublicKey) {
		m_context = ctx;
		m_public_key = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable) {
		m_debug_log = enable;
	}

	void logDebug(String msg) {
		if (m_debug_log) {
			Log.d(TAG, msg);
		}
	}

	/**
	 * The listener hears from onServiceConnected, or at once if bindService refuses; binding is
	 * asynchronous, so callers must wait for the listener before querying or buying.
	 */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		m_service_conn = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// A null interface is reported as no service, and mService stays null.
				mService = IInAppBillingService.Stub.asInterface(service);
				if (mService == null) {
					listener.onIabSetupFinished(new IabResult(ERROR_NO_SERVICE, "Billing service not bound"));
					return;
				}
				try {
					// Any non-zero code is passed through to the listener unchanged.
					int response = mService.isBillingSupported(API_VERSION, m_context.getPackageName(), ITEM_TYPE_INAPP);
					if (response != BILLING_RESPONSE_RESULT_OK) {
						listener.onIabSetupFinished(new IabResult(response, "In-app billing API 3 not supported"));
						return;
					}
					listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful"));
				} catch (RemoteException e) {
					listener.onIabSetupFinished(new IabResult(ERROR_REMOTE, "RemoteException during setup"));
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// Calls that read mService see null until the service connects again.
				mService = null;
			}
		};

		// The explicit package restricts the bind to Google Play's billing service.
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		// On false nothing will connect, so the listener is told here.
		if (!m_context.bindService(intent, m_service_conn, Context.BIND_AUTO_CREATE)) {
			listener.onIabSetupFinished(new IabResult(ERROR_NO_SERVICE, "Billing service unavailable"));
		}
	}

	/**
	 * Clearing the purchase listener makes handleActivityResult ignore any later purchase result.
	 */
	public void dispose() {
		logDebug("dispose");
		// The guard keeps a second dispose from unbinding the same connection twice.
		if (m_service_conn != null) {
			m_context.unbindService(m_service_conn);
			m_service_conn = null;
		}
		mService = null;
		m_purchase_listener = null;
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		// Read once on the caller's thread; the worker uses this copy even if dispose nulls
		// mService meanwhile.
		final IInAppBillingService service = mService;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Inventory inventory = new Inventory();
				IabResult result;
				try {
					// The null continuation token asks for the first batch of owned purchases.
					Bundle owned = service.getPurchases(API_VERSION, m_context.getPackageName(), ITEM_TYPE_INAPP, null);
					int response = owned.getInt("RESPONSE_CODE");
					if (response == BILLING_RESPONSE_RESULT_OK) {
						// Each entry is one purchase's JSON; a parse failure leaves the loop and
						// keeps the entries already added.
						for (String data : owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST")) {
							inventory.m_purchases.add(new Purchase(data));
						}
						result = new IabResult(response, "Inventory read");
					} else {
						result = new IabResult(response, "Error reading owned purchases");
					}
				} catch (RemoteException e) {
					result = new IabResult(ERROR_REMOTE, "RemoteException reading owned purchases");
				} catch (JSONException e) {
					result = new IabResult(ERROR_BAD_DATA, "Bad purchase data in owned purchases");
				}
				// A final copy lets the posted Runnable capture the result.
				final IabResult answer = result;
				m_handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onQueryInventoryFinished(answer, inventory);
					}
				});
			}
		}).start();
	}

	/**
	 * Wraps the purchase in a one-element list so both overloads share consume; the single
	 * listener later reads index 0 of each list.
	 */
	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		List<Purchase> purchases = new ArrayList<Purchase>();
		purchases.add(purchase);
		consume(purchases, listener, null);
	}

	public void consumeAsync(List<Purchase> purchases, OnConsumeMultiFinishedListener listener) {
		consume(purchases, null, listener);
	}

	/**
	 * Consumes the purchases in order on one background thread, one service call each, and posts a
	 * single callback once all are done. A failure does not stop the loop: for three purchases
	 * where the second throws RemoteException, results are the first's code, ERROR_REMOTE (-2),
	 * then the third's code.
	 */
	void consume(final List<Purchase> purchases, final OnConsumeFinishedListener single_listener,
			final OnConsumeMultiFinishedListener multi_listener) {
		final IInAppBillingService service = mService;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<IabResult> results = new ArrayList<IabResult>();
				for (Purchase purchase : purchases) {
					try {
						// The token is the purchaseToken field of the purchase JSON.
						int response = service.consumePurchase(API_VERSION, m_context.getPackageName(), purchase.getToken());
						logDebug("consume " + purchase.getSku() + ": " + response);
						results.add(new IabResult(response, response == BILLING_RESPONSE_RESULT_OK ? "Consumed" : "Error consuming"));
					} catch (RemoteException e) {
						results.add(new IabResult(ERROR_REMOTE, "RemoteException consuming"));
					}
				}
				m_handler.post(new Runnable() {
					@Override
					public void run() {
						// The public overloads pass only one of the two listeners.
						if (single_listener != null) {
							single_listener.onConsumeFinished(purchases.get(0), results.get(0));
						}
						if (multi_listener != null) {
							multi_listener.onConsumeMultiFinished(purchases, results);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Asks the service for a buy intent and opens the purchase screen from act; the outcome
	 * arrives later through handleActivityResult with the same request code.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String payload) {
		try {
			Bundle buy = mService.getBuyIntent(API_VERSION, m_context.getPackageName(), sku, ITEM_TYPE_INAPP, payload);
			int response = buy.getInt("RESPONSE_CODE");
			if (response != BILLING_RESPONSE_RESULT_OK) {
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy " + sku), null);
				return;
			}
			PendingIntent pending = buy.getParcelable("BUY_INTENT");
			// Stored just before the screen starts, so handleActivityResult recognises the result.
			m_request_code = requestCode;
			m_purchase_listener = listener;
			// An empty fill-in Intent and zero flags start the pending intent unchanged.
			act.startIntentSenderForResult(pending.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (RemoteException e) {
			listener.onIabPurchaseFinished(new IabResult(ERROR_REMOTE, "RemoteException asking to buy " + sku), null);
		} catch (IntentSender.SendIntentException e) {
			// Clears the listener stored above, so a stray result with this request code is not
			// taken for this purchase.
			m_purchase_listener = null;
			listener.onIabPurchaseFinished(new IabResult(ERROR_SEND_INTENT, "Could not start the purchase screen"), null);
		}
	}

	/**
	 * Returns whether the result belongs to the purchase flow started here; if so, the purchase
	 * listener hears the outcome. A purchase that fails the signature check is rejected: false, so
	 * that the caller does not read it as bought.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// For example, with m_request_code 10001, a result for request 10002 returns false and
		// leaves the pending purchase open.
		if (requestCode != m_request_code || m_purchase_listener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = m_purchase_listener;
		// Cleared before any callback, so each launch is reported once and a listener that starts
		// another purchase keeps that new listener.
		m_purchase_listener = null;

		if (resultCode != Activity.RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(ERROR_CANCELLED, "Purchase cancelled"), null);
			return true;
		}
		if (data == null) {
			listener.onIabPurchaseFinished(new IabResult(ERROR_BAD_DATA, "No purchase data"), null);
			return true;
		}
		// A missing RESPONSE_CODE extra counts as success.
		int response = data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
		if (response != BILLING_RESPONSE_RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(response, "Purchase failed"), null);
			return true;
		}
		String purchase_data = data.getStringExtra("INAPP_PURCHASE_DATA");
		String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
		// Checked before parsing, so JSON that fails the check never becomes a Purchase.
		if (!verify(purchase_data, signature)) {
			listener.onIabPurchaseFinished(new IabResult(ERROR_VERIFICATION, "Signature verification failed"), null);
			return false;
		}
		try {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Purchase successful"), new Purchase(purchase_data));
		} catch (JSONException e) {
			listener.onIabPurchaseFinished(new IabResult(ERROR_BAD_DATA, "Bad purchase data"), null);
		}
		return true;
	}

	/**
	 * Checks Google Play's SHA1withRSA signature of the purchase data against the app's base64
	 * X.509 public key.
	 */
	boolean verify(String purchase_data, String signature) {
		// A null data or signature fails without touching the key.
		if (purchase_data == null || signature == null) {
			return false;
		}
		try {
			// The key is decoded and rebuilt on every call; a malformed key throws and is caught
			// below.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(m_public_key, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			// Verifies the UTF-8 bytes of the JSON string exactly as the service returned them.
			sig.update(purchase_data.getBytes("UTF-8"));
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			Log.e(TAG, "verify: " + e);
			return false;
		}
	}
}
