// Stand-in for Google Mobile Ads' banner AdView (not served here): an ad request never fills, so the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // No ad is ever served.
    }

    // loadAd under the optimizer's name.
    public void a(AdRequest request) {
        loadAd(request);
    }
}
