// Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves: a banner view
// that fills its slot with a plain grey band once it loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(0xFF424242);
    }
}
