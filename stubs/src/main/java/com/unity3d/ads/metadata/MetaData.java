// Stand-in for Unity Ads' MetaData: settings such as consent, accepted and not used (the stand-in serves the same ads either way).
package com.unity3d.ads.metadata;

import android.content.Context;

public class MetaData {
    public MetaData(Context context) {
    }

    public void set(String key, Object value) {
    }

    public void commit() {
    }
}
