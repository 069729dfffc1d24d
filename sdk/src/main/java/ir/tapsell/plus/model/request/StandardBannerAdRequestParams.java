/*
 * Per-network banner parameters made of a copy of the general parameters plus the banner type,
 * created by StandardBannerAdRequestParameters through the protected copy constructor.
 */
package ir.tapsell.plus.model.request;

import ir.tapsell.plus.TapsellPlusBannerType;

public class StandardBannerAdRequestParams extends GeneralAdRequestParams {
    private final TapsellPlusBannerType tapsellPlusBannerType;

    protected StandardBannerAdRequestParams(GeneralAdRequestParams generalAdRequestParams, TapsellPlusBannerType tapsellPlusBannerType) {
        super(generalAdRequestParams);
        this.tapsellPlusBannerType = tapsellPlusBannerType;
    }

    public TapsellPlusBannerType getTapsellPlusBannerType() {
        return tapsellPlusBannerType;
    }
}
