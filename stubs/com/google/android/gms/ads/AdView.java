// Stand-in for Google Mobile Ads, which is not served: a banner that stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad is ever served, so nothing is loaded. */
    public void loadAd(AdRequest adRequest) {
    }
}
