/*
 * Tests GooglePayManip's in-app billing flow against a billing service that Robolectric binds for
 * it. bindPlay registers the service for the bind intent, init hands over the Base64 public key of
 * a fresh RSA pair, and settle gives the helper's own threads time before running what they
 * posted. Purchases are signed with the matching private key or with a foreign one and returned
 * through onActivityResult with request code 10001. A listener shadow records pay and price
 * reports, and owned() asks the service which purchases are still unconsumed, which shows whether
 * the helper consumed one.
 */
package com.fennotix.googlepay;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.InAppBillingService;
import com.syvirex.the708b.The9;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import t4.common.GameThread;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GooglePayManipTest.ShadowGooglePayListener.class)
public class GooglePayManipTest {
    @Implements(GooglePayListener.class)
    public static class ShadowGooglePayListener {
        /**
         * Each entry is the call's arguments in order: six for a pay result, two for a price
         * result.
         */
        static final List<List<Object>> calls = new ArrayList<>();

        @Implementation
        protected void nativeNotifyPayResult(int result, int serviceResult, String errorMsg, String receipt,
                String transData, String signature) {
            calls.add(Arrays.asList(result, serviceResult, errorMsg, receipt, transData, signature));
        }

        @Implementation
        protected void nativeNotifyProductInfoResult(int productId, String price) {
            calls.add(Arrays.asList(productId, price));
        }
    }

    The9 activity;
    InAppBillingService play;
    KeyPair keys;

    @Before
    public void setUp() throws Exception {
        ShadowGooglePayListener.calls.clear();
        activity = Robolectric.buildActivity(The9.class).setup().get();
        play = Robolectric.setupService(InAppBillingService.class);
        // A new pair each test: the public key goes to init, and the private key signs purchases
        // that should pass.
        keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // The product list persists between tests, so it is cleared and product 1 is mapped to
        // gem_100, the id that purchaseData uses.
        GooglePayManip.clearChannelProductIdList();
        GooglePayManip.pushChannelProductId(1, "gem_100");
    }

    /** Does the host's part: Play's billing service answers the helper's bind. */
    void bindPlay() {
        // Without this registration init finds no billing service, which
        // initWithoutServiceShowsPlayServicesHint relies on.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", InAppBillingService.class.getName()), play.onBind(null));
    }

    void init() throws Exception {
        // getEncoded on an RSA public key gives its X.509 encoding, which is sent Base64-encoded.
        GooglePayManip.init(Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        settle();
    }

    /** The helper answers from its own threads: give them time, then run what they posted. */
    void settle() throws Exception {
        // 20 rounds of 20 ms give the background threads about 400 ms, and each round runs
        // whatever they posted to the loopers.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            GameThread.idle(activity);
        }
    }

    /**
     * The token becomes the receipt in a successful report, so each test uses its own token to
     * tell the reports apart.
     */
    static String purchaseData(String token) {
        return "{\"productId\":\"gem_100\",\"purchaseToken\":\"" + token + "\"}";
    }

    static String sign(PrivateKey key, String data) throws Exception {
        // SHA1withRSA over the UTF-8 bytes, Base64-encoded; the success test shows the helper
        // accepts a signature made this way.
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initSign(key);
        s.update(data.getBytes(UTF_8));
        return Base64.getEncoder().encodeToString(s.sign());
    }

    List<String> owned() throws Exception {
        // An empty INAPP_PURCHASE_DATA_LIST means nothing is left unconsumed.
        return IInAppBillingService.Stub.asInterface(play.onBind(null))
                .getPurchases(3, activity.getPackageName(), "inapp", null)
                .getStringArrayList("INAPP_PURCHASE_DATA_LIST");
    }

    /** Buys product 1; Play holds the purchase and the purchase screen answers with it. */
    void buyAndAnswer(String data, String signature) throws Exception {
        bindPlay();
        init();
        GooglePayManip.paymentBuy(1, "Gems", 0.99f, "order-1");
        settle();
        // The purchase is put into the service before the answer arrives, so the service already
        // holds it when the helper acts on that answer.
        play.addPurchase(data, signature);
        // 10001 is the purchase screen's request code, as checked in
        // buyingKnownProductOpensPurchaseScreenAndCancelFails.
        shadowOf(activity).callOnActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", signature));
        settle();
    }

    @Test
    public void initWithServiceSetsUpConsumesOwnedAndOnDestroyUnbinds() throws Exception {
        // A purchase already owned before init: afterwards it is gone and nothing was reported, so
        // init consumes it without telling the game.
        play.addPurchase(purchaseData("old"), sign(keys.getPrivate(), purchaseData("old")));
        bindPlay();
        init();
        assertTrue(GooglePayManip.checkCondition_IsSupportPay());
        assertTrue(owned().isEmpty());
        assertTrue(ShadowGooglePayListener.calls.isEmpty());

        GooglePayManip.onDestroy();
        // After onDestroy the application holds no bound service connection.
        assertTrue(shadowOf(activity.getApplication()).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void initWithoutServiceShowsPlayServicesHint() throws Exception {
        // With no bindPlay, init finds no service and shows a dialog whose message is checked
        // here.
        init();
        String hint = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(hint, hint.contains("You need to install Google Play Services"));
    }

    @Test
    public void buyingUnknownProductFails() throws Exception {
        bindPlay();
        init();
        GooglePayManip.paymentBuy(99, "Gems", 0.99f, "order-1");
        settle();
        // Product 99 was never pushed, so the buy fails with result 1, 99 in the second field and
        // empty strings elsewhere.
        assertEquals(List.of(List.of(1, 99, "", "", "", "")), ShadowGooglePayListener.calls);
    }

    @Test
    public void buyingKnownProductOpensPurchaseScreenAndCancelFails() throws Exception {
        bindPlay();
        init();
        GooglePayManip.paymentBuy(1, "Gems", 0.99f, "order-1");
        settle();
        // The purchase screen is started through an IntentSender, so it shows up as an
        // intent-sender request and not as a started activity.
        ShadowActivity.IntentSenderRequest screen = shadowOf(activity).getLastIntentSenderRequest();
        assertEquals(10001, screen.requestCode);

        shadowOf(activity).callOnActivityResult(screen.requestCode, Activity.RESULT_CANCELED,
                new Intent().putExtra("RESPONSE_CODE", 1));
        settle();
        // A cancelled screen answering with RESPONSE_CODE 1 gives result 1, with that 1 in the
        // second field.
        assertEquals(List.of(List.of(1, 1, "", "", "", "")), ShadowGooglePayListener.calls);
    }

    @Test
    public void purchaseSignedWithAppKeySucceedsAndIsConsumed() throws Exception {
        String data = purchaseData("tok-1");
        String signature = sign(keys.getPrivate(), data);
        buyAndAnswer(data, signature);
        // Success reports result 0 with the token as receipt and the raw data and signature; the
        // empty owned list shows the purchase was consumed.
        assertEquals(List.of(List.of(0, 1, "", "tok-1", data, signature)), ShadowGooglePayListener.calls);
        assertTrue(owned().isEmpty());
    }

    @Test
    public void purchaseWithBadSignatureFails() throws Exception {
        String data = purchaseData("tok-2");
        // Signed with a key from another pair, the signature fails against the app key: the buy is
        // reported as failed and the purchase stays owned.
        buyAndAnswer(data, sign(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate(), data));
        assertEquals(List.of(List.of(1, 1, "", "", "", "")), ShadowGooglePayListener.calls);
        assertEquals(List.of(data), owned());
    }

    @Test
    public void priceQueryReportsKnownPricesThenEnd() throws Exception {
        play.addProduct("gem_100", "$0.99");
        GooglePayManip.pushChannelProductId(2, "gem_500");
        bindPlay();
        init();
        GooglePayManip.queryProductPriceInfos();
        settle();
        // Only gem_100 has a price in the service, so product 2 gets no report; the list ends with
        // product 0 and a null price.
        assertEquals(Arrays.asList(Arrays.asList(1, "$0.99"), Arrays.asList(0, null)), ShadowGooglePayListener.calls);
    }
}
