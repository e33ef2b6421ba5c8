// Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
