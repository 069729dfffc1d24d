// Stand-in for AdColony's AdColonyAdView: a filled banner that shows its ad id at its size.
package com.adcolony.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdColonyAdView extends FrameLayout {

    /**
     * The stub draws only a grey label with the ad id in place of a served creative.
     */
    AdColonyAdView(Context context, String adId, AdColonyAdSize size) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        TextView ad = new TextView(context);
        ad.setText(adId);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.LTGRAY);
        ad.setTextColor(Color.BLACK);
        addView(ad, new LayoutParams((int) (size.width * density), (int) (size.height * density)));
    }

    public void destroy() {
        removeAllViews();
    }
}
