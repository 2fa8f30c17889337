// Stand-in for the Google Mobile Ads SDK's banner view: no ad service is reached, no ad is shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the request; no ad is ever loaded. */
    public void loadAd(AdRequest request) {
        // Overwrites the view's tag, which the SDK's banner leaves alone.
        setTag(request);
    }
}
