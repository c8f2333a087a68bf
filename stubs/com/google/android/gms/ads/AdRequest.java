/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest: a request carries nothing here.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    /** The code a listener gets when no ad network answers. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
