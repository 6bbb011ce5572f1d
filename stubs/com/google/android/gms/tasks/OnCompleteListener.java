// Stand-in for Google Play services' OnCompleteListener: the sign-in service is not rebuilt and its
// library is only in Google's own repository.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
