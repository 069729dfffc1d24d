/*
 * Reads and updates a RequestEntry's waterfall and state, but only when the inherited isValid
 * accepts the entry. Otherwise reads return null or UNKNOWN and the state write is skipped.
 */
package ir.tapsell.plus.tracker;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.model.RequestStateEnum;
import ir.tapsell.plus.model.WaterfallModel;
import ir.tapsell.plus.model.ZoneModel;

import java.util.List;

class WaterfallRequestHelper extends BaseTrackerManager {
    private WaterfallModel getValidWaterfall(RequestEntry entry) {
        if (isValid(entry)) return entry.getWaterfall();
        return null;
    }

    public String getRequestId(RequestEntry entry) {
        WaterfallModel waterfallModel = getValidWaterfall(entry);
        return waterfallModel == null ? null : waterfallModel.getRequestId();
    }

    public RequestStateEnum getRequestState(RequestEntry entry) {
        return isValid(entry) ? entry.getState() : RequestStateEnum.UNKNOWN;
    }

    public void setRequestState(RequestEntry entry, RequestStateEnum state) {
        if (isValid(entry)) entry.setState(state);
    }

    /**
     * A linear scan in waterfall order that returns the first zone whose id equals zoneId. A null
     * list or no match gives null.
     */
    public ZoneModel findZoneById(RequestEntry entry, String zoneId) {
        List<ZoneModel> waterfallZones = getWaterfallZones(entry);
        if (waterfallZones != null) {
            for (ZoneModel zoneModel : waterfallZones) {
                if (zoneModel.getZoneId().equals(zoneId)) {
                    Logger.log(false, "AdNetwork is ", zoneModel.getName().name());
                    return zoneModel;
                }

            }
        }
        return null;
    }

    /**
     * Returns the network zones in waterfall order. WaterfallStore walks this list to add one
     * tracker per zone.
     */
    List<ZoneModel> getWaterfallZones(RequestEntry entry) {
        WaterfallModel waterfallModel = getValidWaterfall(entry);
        return waterfallModel == null ? null : waterfallModel.getWaterfall();
    }
}
