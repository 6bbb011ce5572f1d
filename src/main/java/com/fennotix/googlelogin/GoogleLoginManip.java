/*
 * Runs Google sign-in for a T4Activity using static state shared by all callers. setActivity must
 * be called first, then init, which posts the sign-in client setup to the UI thread. login opens
 * the sign-in screen, and the activity must pass its results to onActivityResult, which reads the
 * account and reports success or failure to native code through GoogleLoginListener. logout signs
 * out through the same client. Because init builds the client asynchronously, login and logout
 * depend on that posted runnable having already run.
 */
package com.fennotix.googlelogin;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import t4.common.T4Activity;

public class GoogleLoginManip  {
	static final String TAG = "GoogleBus";
	static final int GAME_WIDTH = 720;
	static final int GAME_HEIGHT = 1280;
	static T4Activity m_activity;

	static GoogleSignInClient mGoogleSignInClient;

	static GoogleLoginListener m_google_login_listener;
	/**
	 * Tags the sign-in request so onActivityResult can tell its result apart from other activity
	 * results.
	 */
	private static final int RC_GET_AUTH_CODE = 9003;




	public static void login()
	{
		Log.d(TAG, "login enter");
		Intent signInIntent = mGoogleSignInClient.getSignInIntent();
		// The outcome comes back through the activity's own onActivityResult, which must forward
		// it here.
		m_activity.startActivityForResult(signInIntent, RC_GET_AUTH_CODE);
	}

	public static void logout()
	{
		Log.d(TAG, "login logout");
		mGoogleSignInClient.signOut()
				.addOnCompleteListener(m_activity, new OnCompleteListener<Void>() {
					@Override
					public void onComplete(@NonNull Task<Void> task) {
					}
				});
	}


	public static void setActivity(T4Activity activity) {
		Log.d(TAG, "setActivity init enter1");
		m_activity = activity;
	}


	public static void onDestroy() {
		Log.d(TAG, "AdMob onDestroy start");
	}



	public static void init() {

		Log.d(TAG, "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx init enter");
		m_google_login_listener = new GoogleLoginListener(m_activity);

		// The client is assigned inside this runnable, so init can return before
		// mGoogleSignInClient is set.
		m_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
						.requestEmail()
						.build();
				mGoogleSignInClient = GoogleSignIn.getClient(m_activity, gso);

				Log.d(TAG, "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx init end 1");
			}});

		Log.d(TAG, "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx init end");
	}



	public static void onActivityResult(int requestCode, int resultCode,
										Intent data) {
		Log.d(TAG, "onActivityResult enter.");

		switch (requestCode) {
			case RC_GET_AUTH_CODE:
				Log.d(TAG, "onActivityResult check login result");
				// Rebuilds the sign-in outcome from the intent returned by the sign-in screen.
				Task<GoogleSignInAccount> task =
						GoogleSignIn.getSignedInAccountFromIntent(data);
				try {
					// getResult throws ApiException when sign-in did not succeed, which sends
					// control to the failure branch.
					GoogleSignInAccount account = task.getResult(ApiException.class);

					String email = account.getEmail();

					String google_id = account.getId();
					String token = account.getIdToken();

					Log.d(TAG, "onActivityResult:Sign-in success " + " email=" + email + "google_id=" + google_id);
					// The email goes into the native uuid argument, and result 0 marks success
					// with an empty error string.
					GoogleLoginListener.nativeNotifyLoginResult(email, google_id, token, 0, "");
				} catch (ApiException e) {
					Log.d(TAG, "onActivityResult:Sign-in failed", e);
					// Failure is reported as result 2, with empty strings for every text field.
					GoogleLoginListener.nativeNotifyLoginResult("", "", "", 2, "");
				}
				break;


			// Results for other request codes are ignored.
			default:
				break;
		}

	}

}
