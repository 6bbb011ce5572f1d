// Stand-in for the Facebook Audience Network SDK's Ad: its ads come only from Facebook's servers,
// which can't be reached here. The code only passes it to listeners.
package com.facebook.ads;

public interface Ad {
}
