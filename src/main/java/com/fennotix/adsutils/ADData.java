/*
 * One ad-show entry: a platform code and an ad type code, as set by parseAdType.
 */
package com.fennotix.adsutils;

public class ADData {
	public int m_plat_type = 0;
	public int m_ad_type = 0;
	
	ADData(int plat_type, int ad_type)
	{
		m_plat_type = plat_type;
		m_ad_type = ad_type;
	}
}
