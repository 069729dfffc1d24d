// Stand-in for the ad SDK's ir.tapsell.sdk.nativeads.TapsellNativeBannerViewManager: an inflated native template and the parent it is shown in.
package ir.tapsell.sdk.nativeads;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class TapsellNativeBannerViewManager {
    private final ViewGroup parentView;
    private final View adView;

    TapsellNativeBannerViewManager(ViewGroup parentView, View adView) {
        this.parentView = parentView;
        this.adView = adView;
    }

    /**
     * Fills the template's views (found by the SDK's tapsell_nativead_* ids) from the banner and
     * puts the template in the parent in place of what it held. Images are not fetched: the logo
     * gets a plain placeholder.
     */
    void bind(TapsellNativeBanner banner, View.OnClickListener onClick) {
        setText("tapsell_nativead_title", banner.title);
        setText("tapsell_nativead_description", banner.description);
        setText("tapsell_nativead_cta", banner.callToActionText);
        setText("tapsell_nativead_sponsored", "Ad");
        View logo = adView.findViewById(sdkId("tapsell_nativead_logo"));
        if (logo instanceof ImageView) {
            ((ImageView) logo).setImageDrawable(new ColorDrawable(Color.rgb(200, 230, 201)));
        }
        View cta = adView.findViewById(sdkId("tapsell_nativead_cta"));
        (cta != null ? cta : adView).setOnClickListener(onClick);
        if (adView.getParent() != parentView) {
            if (adView.getParent() instanceof ViewGroup) ((ViewGroup) adView.getParent()).removeView(adView);
            parentView.removeAllViews();
            parentView.addView(adView);
        }
    }

    private void setText(String idName, String text) {
        View view = adView.findViewById(sdkId(idName));
        if (view instanceof TextView) ((TextView) view).setText(text);
    }

    /**
     * The id of that name in the SDK's R class, which aapt generates with the app's resources;
     * 0 (no view) when there is none.
     */
    static int sdkId(String name) {
        try {
            return Class.forName("ir.tapsell.sdk.R$id").getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }
}
