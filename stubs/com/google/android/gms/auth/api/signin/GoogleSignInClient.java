// Stand-in for Google sign-in's GoogleSignInClient: the sign-in service is not rebuilt and its
// library is only in Google's own repository. Its sign-in screen is whatever activity answers
// ACTION_SIGN_IN; it holds no session, so signing out just completes.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    static final String TAG = "GoogleSignIn";
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).putExtra("requestEmail", options.requestEmail);
    }

    public Task<Void> signOut() {
        Log.d(TAG, "signOut");
        return new Task<>(null, null);
    }
}
