/*
 * Declares native entry points that pass directories, the asset manager, APK paths, the VM,
 * transaction and price results, events and activity state to the native library, which must be
 * loaded before any call.
 */
package t4.common;

public class GameInterface {

    public static native void setExternalDir(String dir);

    public static native void setInternalDir(String dir);

    public static native void setAssetManager(Object assetManager);

    public static native void setAndroidApk(String apkPath, String libPath);

    public static native void setJavaVM();

    public static native void onTransactionResponse(int act, int retCode, String msg);

    public static native void sendGameEvent(String eventName, String args);

    public static native void nativeNotifyServiceProductPriceInfoResult(int nRetCode, String strResult);

    public static native void onActivityStateChange(int state);

}
