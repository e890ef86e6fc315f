// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad listener whose
// callbacks do nothing until the app overrides them.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** The ad was closed. */
    public void onAdClosed() {
    }

    /** The ad was loaded. */
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int error) {
    }
}
