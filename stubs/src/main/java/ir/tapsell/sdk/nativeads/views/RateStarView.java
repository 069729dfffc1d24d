// Stand-in for the ad SDK's ir.tapsell.sdk.nativeads.views.RateStarView: a rating view a native template may hold.
package ir.tapsell.sdk.nativeads.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RateStarView extends View {
    public RateStarView(Context context) {
        super(context);
    }

    public RateStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
