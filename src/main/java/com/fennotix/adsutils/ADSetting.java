/*
 * One show sequence: entries keyed by 1-based order under a config id; a missing order returns
 * null, and the show loop treats that as the end of the sequence.
 */
package com.fennotix.adsutils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ADSetting {
	public Map<Integer, ADData> ad_order = new ConcurrentHashMap<Integer, ADData>(); 
	public int m_id = 0;
	
	ADSetting(int id)
	{
		m_id = id;
	}
	
	public ADData getOrder(int order) {
		return ad_order.get(order);
	}
	
	public void add(int order, ADData ad_data) {
		ad_order.put(order, ad_data);
	}
}
