/*
 * Keeps, per zone, the networks that have a loaded ad and a count of load errors. ShowManager and
 * StateManager read this through isAvailable and getAvailableAds, and clear drops both maps'
 * entries for a zone once a show finishes or fails.
 */
package ir.tapsell.plus;

import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.AvailableAds;

import java.util.HashMap;

public class ResponseManager {

    private HashMap<String, AvailableAds> availableAds = new HashMap<>();
    private HashMap<String, Integer> errorCounts = new HashMap<>();

    private static ResponseManager instance;

    public static ResponseManager getInstance() {
        if (instance == null) {
            TapsellLog.debug(false, "ResponseManager", "make instance");
            instance = new ResponseManager();
        }
        return instance;
    }

    private ResponseManager() {
    }

    void putAvailableAd(String zoneId, AdTypeEnum adTypeEnum, AdNetworkEnum adNetworkEnum) {
        TapsellLog.debug(false, "ResponseManager", "put " + adNetworkEnum.name());
        AvailableAds availableAdNetworks = availableAds.get(zoneId);
        if (availableAdNetworks == null) {
            availableAds.put(zoneId, new AvailableAds(adTypeEnum, adNetworkEnum));
        } else {
            // For a zone that already has an entry, the ad type argument is ignored, so the zone
            // keeps the type from its first loaded network.
            availableAdNetworks.availableAdNetwork.put(adNetworkEnum, true);
        }
    }

    Integer incrementErrorCount(String zoneId) {
        TapsellLog.debug(false, "ResponseManager", "put error " + zoneId);
        Integer lastCount = errorCounts.get(zoneId);
        if (lastCount == null) {
            lastCount = 0;
        }
        // The count starts at 1 for a zone with no prior errors; a second call returns 2, and so
        // on until clear resets it.
        Integer errorCount = lastCount + 1;
        errorCounts.put(zoneId, errorCount);
        return errorCount;
    }

    public void clear(String zoneId) {
        TapsellLog.debug(false, "ResponseManager", "clear");
        availableAds.remove(zoneId);
        errorCounts.remove(zoneId);
    }

    boolean isAvailable(String zoneId) {
        TapsellLog.debug(false, "ResponseManager", "is available? " + zoneId);
        AvailableAds ads = availableAds.get(zoneId);
        if (ads == null) {
            return false;
        } else {
            // An entry whose network map is empty counts as not available.
            return ads.availableAdNetwork.size() > 0;
        }
    }

    AvailableAds getAvailableAds(String zoneId) {
        return availableAds.get(zoneId);
    }
}
