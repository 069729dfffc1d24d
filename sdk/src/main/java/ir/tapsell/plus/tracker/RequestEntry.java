/*
 * Holds one ad request's data for a local zone: the zone id the request was made with, its
 * waterfall, a request state that starts at SEND_REQUEST, and one tracker per network zone.
 */
package ir.tapsell.plus.tracker;

import ir.tapsell.plus.model.RequestStateEnum;
import ir.tapsell.plus.model.WaterfallModel;
import ir.tapsell.plus.model.ZoneModelTracker;

import java.util.LinkedHashMap;

class RequestEntry {
    private String zoneId;
    private WaterfallModel waterfall;
    private RequestStateEnum state;
    private final LinkedHashMap<String, ZoneModelTracker> trackers;

    public RequestEntry(String zoneId, WaterfallModel waterfall) {
        this.zoneId = zoneId;
        this.waterfall = waterfall;
        state = RequestStateEnum.SEND_REQUEST;
        trackers = new LinkedHashMap<>();
    }

    public String getZoneId() {
        return zoneId;
    }

    public WaterfallModel getWaterfall() {
        return waterfall;
    }

    public RequestStateEnum getState() {
        return state;
    }

    public void setState(RequestStateEnum state) {
        this.state = state;
    }

    /**
     * Keyed by network zone id. A repeated id replaces the tracker but keeps its first place in
     * iteration order.
     */
    public void addTracker(String zoneId, ZoneModelTracker zoneTracker) {
        trackers.put(zoneId, zoneTracker);
    }

    public LinkedHashMap<String, ZoneModelTracker> getTrackers() {
        return trackers;
    }
}
