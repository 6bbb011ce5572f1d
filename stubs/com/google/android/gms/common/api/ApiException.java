// Stand-in for Google Play services' ApiException: the sign-in service is not rebuilt and its
// library is only in Google's own repository. A failed call with its status code.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(int statusCode) {
        super(statusCode + ": ");
    }
}
