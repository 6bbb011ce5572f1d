// Stand-in for the Facebook Audience Network SDK's AdSize: its ads come only from Facebook's
// servers, which can't be reached here.
package com.facebook.ads;

public class AdSize {
    // A width of -1 fills the parent's width.
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(-1, 250);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
