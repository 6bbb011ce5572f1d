/*
 * Plain holder for one ad view, with its id, edge offsets, position type and show, loaded and
 * layout flags.
 */
package com.fennotix.facebookads;

import com.facebook.ads.AdView;

public class ADData {
	public int id = 0;
	public int left = 0;
	public int top = 0;
	public int right = 0;
	public int bottom = 0;
	public int posType = 0;
	public int show = 0;
	public int loaded = 0;
	public int add2layout = 0;
	public AdView view = null;
}
