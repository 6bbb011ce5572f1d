// Stand-in for the Facebook Audience Network SDK's AdSettings: its ads come only from Facebook's
// servers, which can't be reached here. Also holds the test hook that makes the next load fail.
package com.facebook.ads;

public class AdSettings {
    private static int nextLoadError = 0;

    // Test devices only change what Facebook's servers send, and there are none here.
    public static void addTestDevice(String deviceIdHash) {
    }

    // Test hook: the next loadAd of any ad answers onError with this code (0: no error).
    public static void setNextLoadError(int errorCode) {
        nextLoadError = errorCode;
    }

    // Returns the error for a load that starts now: the hook's code once, else NO_FILL when there
    // is no placement to fill, else null.
    static AdError takeLoadError(String placementId) {
        int code = nextLoadError;
        nextLoadError = 0;
        if (code != 0) return new AdError(code, "Error " + code);
        return placementId == null || placementId.isEmpty() ? AdError.NO_FILL : null;
    }
}
