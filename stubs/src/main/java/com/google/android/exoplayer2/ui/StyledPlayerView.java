// Stand-in for ExoPlayer's StyledPlayerView: the player view a VAST preroll can be given (the program calls nothing on it).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class StyledPlayerView extends FrameLayout {
    public StyledPlayerView(Context context) {
        super(context);
    }
}
