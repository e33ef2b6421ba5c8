// Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves. A load answers
// loaded on the main looper, unless a test asked with failNextLoad for the next one to fail; a
// show reports shown, then (clicked, when a test asked for it, and) dismissed on the main looper.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private static Integer nextFailure;
    private static boolean clickNextShow;
    private FullScreenContentCallback callback;

    /** Test hook: the next load fails with this error code. */
    public static void failNextLoad(int code) {
        nextFailure = code;
    }

    /** Test hook: the user clicks the next ad shown. */
    public static void clickNextShow() {
        clickNextShow = true;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        Integer failure = nextFailure;
        nextFailure = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure != null) {
                loadCallback.onAdFailedToLoad(new LoadAdError(failure, "No ad for " + adUnitId));
            } else {
                loadCallback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        boolean click = clickNextShow;
        clickNextShow = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            callback.onAdShowedFullScreenContent();
            if (click) {
                callback.onAdClicked();
            }
            callback.onAdDismissedFullScreenContent();
        });
    }
}
