// Stand-in for the Google Mobile Ads interstitial, an ad service that is not rebuilt here: no ad
// ever loads, so isLoaded() is always false and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        // Always false here, whereas the library returns true once an ad loads.
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdListener adListener) {
    }
}
