package com.fennotix.googlepay.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase, read from the purchase JSON that Google Play signed (IabHelper checks the
 * signature before it makes one from a purchase result).
 */
public class Purchase {
	String m_sku;
	String m_token;

	public Purchase(String purchase_data) throws JSONException {
		JSONObject o = new JSONObject(purchase_data);
		// optString does not throw on a missing field; only malformed JSON makes the constructor
		// throw.
		m_sku = o.optString("productId");
		m_token = o.optString("purchaseToken");
	}

	public String getSku() {
		return m_sku;
	}

	public String getToken() {
		return m_token;
	}
}
