/*
 * MediaView subclass that makes each ImageView added to it keep its image's aspect ratio. Every
 * constructor runs init, which installs a hierarchy listener that adjusts image children as they
 * are added.
 */
package ir.tapsell.plus.imp.admob;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.formats.MediaView;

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

    /**
     * A ViewGroup holds one hierarchy listener, so this replaces any listener set earlier.
     */
    private void init() {
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // The listener sees only direct children; ImageViews nested deeper are left
                // untouched.
                if (child instanceof ImageView) {
                    ImageView imageView = (ImageView) child;
                    // With adjustViewBounds on, the ImageView resizes its bounds to keep the
                    // drawable's aspect ratio.
                    imageView.setAdjustViewBounds(true);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });
    }
}
