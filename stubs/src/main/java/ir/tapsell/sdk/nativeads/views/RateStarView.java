// Stand-in for the ad SDK's ir.tapsell.sdk.nativeads.views.RateStarView: a rating view a native template may hold.
package ir.tapsell.sdk.nativeads.views;

import android.content.Context;
import android.view.View;

public class RateStarView extends View {
    public RateStarView(Context context) {
        super(context);
    }
}
