/*
 * Keeps one RequestEntry per zone local id in a shared instance created on first use. All lookups
 * and updates go through two helpers, WaterfallRequestHelper for the waterfall, request id and
 * state, and ZoneTrackerManager for the per-network trackers. Almost every method checks for an
 * entry first and returns null or UNKNOWN, or does nothing, when there is none. Zone lookups first
 * ask the tracker manager for a network zone id, then resolve it to a ZoneModel in the stored
 * waterfall.
 */
package ir.tapsell.plus.tracker;

import androidx.annotation.Nullable;

import ir.tapsell.plus.adnetwork.AdNetworkError;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.RequestStateEnum;
import ir.tapsell.plus.model.WaterfallModel;
import ir.tapsell.plus.model.ZoneModel;
import ir.tapsell.plus.model.ZoneModelTracker;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

class WaterfallStore {
    private static WaterfallStore instance;

    /**
     * The helpers are static, so any store instance uses the same two, while the requests map
     * belongs to each instance.
     */
    private static WaterfallRequestHelper waterfallHelper;
    private static ZoneTrackerManager networkHelper;

    /**
     * Keyed by zone local id. A new request for the same local id replaces the entry and with it
     * all its trackers.
     */
    private final HashMap<String, RequestEntry> requests;

    public WaterfallStore() {
        requests = new HashMap<>();
    }

    /**
     * Created on first use. Every caller gets the same store, so all managers share its requests.
     */
    protected static WaterfallStore getInstance() {
        if (instance == null) {
            instance = new WaterfallStore();
        }
        return instance;
    }

    private static WaterfallRequestHelper getWaterfallHelper() {
        if (waterfallHelper == null) {
            waterfallHelper = new WaterfallRequestHelper();
        }

        return waterfallHelper;
    }

    public static ZoneTrackerManager getNetworkHelper() {
        if (networkHelper == null) {
            networkHelper = new ZoneTrackerManager();
        }

        return networkHelper;
    }

    private RequestEntry getRequest(String zoneLocalId) {
        return requests.get(zoneLocalId);
    }

    private boolean containsRequest(String zoneLocalId) {
        return requests.containsKey(zoneLocalId);
    }

    @Nullable
    private ZoneModel getZoneById(String zoneLocalId, String zoneId) {
        if (containsRequest(zoneLocalId))
            return getWaterfallHelper().findZoneById(getRequest(zoneLocalId), zoneId);
        return null;
    }

    /**
     * Adds a tracker for each zone of the waterfall in waterfall order. Nothing is added when the
     * helper returns no list.
     */
    private void registerZoneNetworks(String zoneLocalId) {
        List<ZoneModel> waterfallZones = getWaterfallHelper().getWaterfallZones(getRequest(zoneLocalId));
        if (waterfallZones != null) {
            for (ZoneModel zoneModel : waterfallZones) {
                addZoneNetwork(zoneLocalId, zoneModel.getZoneId(), zoneModel.getName());
            }
        }
    }

    private void addZoneNetwork(String zoneLocalId, String zoneId, AdNetworkEnum adNetwork) {
        if (containsRequest(zoneLocalId))
            getNetworkHelper().addZone(getRequest(zoneLocalId), zoneId, adNetwork);
    }

    void addRequest(String zoneId, String zoneLocalId, WaterfallModel waterfallModel) {
        // The entry keeps the zone id the request was made with. getRequestZoneId returns it,
        // while getRequestIdOf returns the waterfall's own request id.
        final RequestEntry entry = new RequestEntry(zoneId, waterfallModel);
        // The entry must be stored before registerZoneNetworks, which looks it up by local id and
        // adds nothing without it.
        requests.put(zoneLocalId, entry);
        registerZoneNetworks(zoneLocalId);
    }

    RequestStateEnum getRequestState(String zoneLocalId) {
        if (containsRequest(zoneLocalId)) {
            return getWaterfallHelper().getRequestState(getRequest(zoneLocalId));
        }
        return RequestStateEnum.UNKNOWN;
    }

    String getRequestIdOf(String zoneLocalId) {
        if (containsRequest(zoneLocalId)) {
            return getWaterfallHelper().getRequestId(getRequest(zoneLocalId));
        }
        return null;
    }

    void setRequestState(String zoneLocalId, RequestStateEnum state) {
        if (containsRequest(zoneLocalId)) {
            getWaterfallHelper().setRequestState(getRequest(zoneLocalId), state);
        }
    }

    void markNetworkRequested(String zoneLocalId, String zoneId) {
        if (containsRequest(zoneLocalId)) {
            getNetworkHelper().markRequested(getRequest(zoneLocalId), zoneId);
        }
    }

    void markNetworkRequestError(String zoneLocalId, AdNetworkError networkError) {
        if (containsRequest(zoneLocalId)) {
            getNetworkHelper().markRequestError(getRequest(zoneLocalId), networkError);
        }
    }

    void markNetworkShowError(String zoneLocalId, AdNetworkError networkError) {
        if (containsRequest(zoneLocalId)) {
            getNetworkHelper().markShowError(getRequest(zoneLocalId), networkError);
        }
    }

    void markNetworkShown(String zoneLocalId, String zoneId) {
        if (containsRequest(zoneLocalId)) {
            getNetworkHelper().markShown(getRequest(zoneLocalId), zoneId);
        }
    }

    void markNetworkFilled(String zoneLocalId, String zoneId) {
        if (containsRequest(zoneLocalId)) {
            getNetworkHelper().markFilled(getRequest(zoneLocalId), zoneId);
        }
    }

    void markNetworkWon(String zoneLocalId, String zoneId) {
        if (containsRequest(zoneLocalId)) {
            getNetworkHelper().markWon(getRequest(zoneLocalId), zoneId);
        }
    }

    ZoneModel getNextZone(String zoneLocalId) {
        if (containsRequest(zoneLocalId)) {
            // Used by the request waterfall to pick its next zone from getFirstNotRequestedZone. A
            // null result ends the waterfall with an error.
            return getZoneById(zoneLocalId, getNetworkHelper().getFirstNotRequestedZone(getRequest(zoneLocalId)));
        }
        return null;
    }

    ZoneModel getCurrentZone(String zoneLocalId) {
        if (containsRequest(zoneLocalId)) {
            // Used by show to pick the zone to try next from getFirstFilledUnshownZone. A null
            // result ends the show with an error.
            return getZoneById(zoneLocalId, getNetworkHelper().getFirstFilledUnshownZone(getRequest(zoneLocalId)));
        }
        return null;
    }

    String getRequestZoneId(String zoneLocalId) {
        if (containsRequest(zoneLocalId)) {
            // Returns the zone id the request was made with, which show callbacks report instead
            // of the network zone id.
            return getRequest(zoneLocalId).getZoneId();
        }
        return null;
    }

    LinkedHashMap<String, ZoneModelTracker> getTrackers(String zoneLocalId) {
        if (containsRequest(zoneLocalId)) {
            return getNetworkHelper().getAllTrackers(getRequest(zoneLocalId));
        }
        return null;
    }

    ZoneModel getCachedZone(String zoneLocalId) {
        if (containsRequest(zoneLocalId)) {
            // Used to clear, destroy or click an ad that is already on screen. It resolves the
            // zone that getFirstFilledShownZone returns.
            return getZoneById(zoneLocalId, getNetworkHelper().getFirstFilledShownZone(getRequest(zoneLocalId)));
        }
        return null;
    }
}
