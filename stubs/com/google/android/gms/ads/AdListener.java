// Stand-in for the Google Mobile Ads listener, an ad service that is not rebuilt here: the stand-in
// ads never call it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
