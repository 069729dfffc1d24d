/*
 * An AdMob MediaView subclass. Each of its constructors installs a hierarchy listener, so any
 * ImageView the view adds as a direct child gets adjustViewBounds enabled and keeps its image's
 * aspect ratio when sized.
 */
package ir.tapsell.plus.adNetworks.admob;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.nativead.MediaView;

import ir.tapsell.plus.NoProguard;

public class AdMobMediaView extends MediaView implements NoProguard {
    public AdMobMediaView(Context context) {
        super(context);
        init();
    }

    public AdMobMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdMobMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AdMobMediaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Only direct children are seen here; children that are not ImageViews are left
                // untouched, and removals need no handling.
                if (child instanceof ImageView) {
                    ((ImageView) child).setAdjustViewBounds(true);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });
    }
}
