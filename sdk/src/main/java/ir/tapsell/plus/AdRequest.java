/*
 * Mutable holder for one ad load request: zone, ad type, optional banner container and type,
 * resolved zone, start time and callback.
 */
package ir.tapsell.plus;

import android.view.ViewGroup;

import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.ZoneModel;

public class AdRequest {
    public String zoneId;

    public AdTypeEnum adType;

    public ViewGroup viewGroup;

    public TapsellPlusBannerType bannerType;

    public ZoneModel zone;

    public long requestTime;

    public AdRequestCallback callback;
}
