// Stand-in for AdView (com.google.android.gms:play-services-ads, ad service, not served): a plain visible banner-sized
// placeholder; loadAd() shows the placeholder text, no ad is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.DKGRAY);
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    /**
     * Needs no ad size or unit ID, which the library checks before loading.
     */
    public void loadAd(AdRequest request) {
        setText("Ad");
    }
}
