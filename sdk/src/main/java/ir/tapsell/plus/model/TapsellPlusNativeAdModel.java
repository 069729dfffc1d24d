package ir.tapsell.plus.model;

import ir.tapsell.plus.adNetworks.general.nativeAdType.GeneralNativeAdModel;

/**
 * A native ad opened for a host that draws it itself; the network's data rides along.
 */
public class TapsellPlusNativeAdModel extends TapsellPlusAdModel {
    private final GeneralNativeAdModel generalNativeAdModel;

    public TapsellPlusNativeAdModel(String responseId, String zoneId, GeneralNativeAdModel generalNativeAdModel) {
        super(responseId, zoneId);
        this.generalNativeAdModel = generalNativeAdModel;
    }

    public GeneralNativeAdModel getGeneralNativeAdModel() {
        return generalNativeAdModel;
    }
}
