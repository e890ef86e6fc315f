// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad listener whose
// callbacks do nothing until the app overrides them.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int error) {
    }
}
