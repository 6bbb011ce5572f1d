package com.fennotix.googlepay.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-app products the user owns, as read by IabHelper.queryInventoryAsync.
 */
public class Inventory {
	/**
	 * Filled on the query worker before the result is posted; getAllPurchases hands out this same
	 * list.
	 */
	List<Purchase> m_purchases = new ArrayList<Purchase>();

	public List<Purchase> getAllPurchases() {
		return m_purchases;
	}
}
