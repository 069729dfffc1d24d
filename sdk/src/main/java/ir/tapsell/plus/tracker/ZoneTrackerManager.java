/*
 * Records what happens to each ad zone tried for one ad request: when it is added, requested,
 * filled, won and shown, and any request or show error, each with a current-time stamp in that
 * zone's tracker. Every operation first checks the request entry with isValid. If the check fails,
 * a mark call does nothing and a query returns null; a lookup of a zone that was never added is
 * ignored the same way. A zone must be added with addZone before any mark call can affect it. The
 * getFirst queries walk the entry's insertion-ordered tracker map, so zones are picked in the
 * order they were added.
 */
package ir.tapsell.plus.tracker;

import ir.tapsell.plus.adnetwork.AdNetworkError;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.ZoneModelTracker;

import java.util.LinkedHashMap;
import java.util.Map;

class ZoneTrackerManager extends BaseTrackerManager {

    /**
     * Returns null both when the entry fails validation and when zoneId was never added, so every
     * caller treats the two cases alike.
     */
    private ZoneModelTracker getTracker(RequestEntry requestEntry, String zoneId) {
        LinkedHashMap<String, ZoneModelTracker> trackers = getTrackerMap(requestEntry);
        if (trackers != null) {
            return trackers.get(zoneId);
        }
        return null;
    }

    private LinkedHashMap<String, ZoneModelTracker> getTrackerMap(RequestEntry requestEntry) {
        if (isValid(requestEntry))
            return requestEntry.getTrackers();
        else
            return null;
    }

    /**
     * Must come before every mark call for zoneId, because marks for an unknown zone are dropped
     * without any error.
     */
    void addZone(RequestEntry requestEntry, String zoneId, AdNetworkEnum adNetworkEnum) {
        if (isValid(requestEntry)) {
            requestEntry.addTracker(zoneId, new ZoneModelTracker(adNetworkEnum));
        }
    }

    /**
     * The timestamp is taken when the caller reports the event, so it shows when the attempt was
     * recorded, not when the network acted.
     */
    void markRequested(RequestEntry requestEntry, String zoneId) {
        if (isValid(requestEntry)) {
            ZoneModelTracker tracker = getTracker(requestEntry, zoneId);
            if (tracker != null) {
                tracker.setHasTriedToRequest(true);
                tracker.setRequestTimestamp(System.currentTimeMillis());
            }
        }
    }

    /**
     * The zone id comes from the error object itself, so an error whose zone id matches no added
     * zone is discarded.
     */
    void markRequestError(RequestEntry requestEntry, AdNetworkError adNetworkError) {
        if (isValid(requestEntry)) {
            ZoneModelTracker tracker = getTracker(requestEntry, adNetworkError.getAdNetworkZoneId());
            if (tracker != null) {
                tracker.setHasErrorInRequest(true);
                tracker.setRequestErrorMessage(adNetworkError.getErrorMessage());
                tracker.setRequestErrorCode(adNetworkError.getErrorCode());
                tracker.setRequestErrorTimestamp(System.currentTimeMillis());
            }
        }
    }

    /**
     * Uses the same lookup as markRequestError but writes the show-side fields, so request and
     * show failures stay separate on one tracker.
     */
    void markShowError(RequestEntry requestEntry, AdNetworkError adNetworkError) {
        if (isValid(requestEntry)) {
            ZoneModelTracker tracker = getTracker(requestEntry, adNetworkError.getAdNetworkZoneId());
            if (tracker != null) {
                tracker.setHasErrorInShow(true);
                tracker.setShowErrorMessage(adNetworkError.getErrorMessage());
                tracker.setShowErrorCode(adNetworkError.getErrorCode());
                tracker.setShowErrorTimestamp(System.currentTimeMillis());
            }
        }
    }

    void markShown(RequestEntry requestEntry, String zoneId) {
        if (isValid(requestEntry)) {
            ZoneModelTracker tracker = getTracker(requestEntry, zoneId);
            if (tracker != null) {
                tracker.setHasTriedToShow(true);
                tracker.setShowTimestamp(System.currentTimeMillis());
            }
        }
    }

    void markFilled(RequestEntry requestEntry, String zoneId) {
        if (isValid(requestEntry)) {
            ZoneModelTracker tracker = getTracker(requestEntry, zoneId);
            if (tracker != null) {
                tracker.setHasFilled(true);
                tracker.setFillTimestamp(System.currentTimeMillis());
            }
        }
    }

    void markWon(RequestEntry requestEntry, String zoneId) {
        if (isValid(requestEntry)) {
            ZoneModelTracker tracker = getTracker(requestEntry, zoneId);
            if (tracker != null) {
                tracker.setHasWin(true);
                tracker.setWinTimestamp(System.currentTimeMillis());
            }
        }
    }

    // Zones are kept in insertion order, so the first match is the earliest added zone.
    String getFirstNotRequestedZone(RequestEntry requestEntry) {
        if (isValid(requestEntry)) {
            LinkedHashMap<String, ZoneModelTracker> trackers = getTrackerMap(requestEntry);
            if (trackers != null) {
                // An errored request still counts as tried, because markRequestError sets an error
                // flag and leaves hasTriedToRequest as it was.
                for (Map.Entry<String, ZoneModelTracker> entry : trackers.entrySet()) {
                    if (!entry.getValue().hasTriedToRequest())
                        return entry.getKey();
                }
            }
        }
        return null;
    }

    /**
     * With zone A filled and shown, then zone B filled and not shown, added in that order, the
     * loop skips A and returns B.
     */
    String getFirstFilledUnshownZone(RequestEntry requestEntry) {
        if (isValid(requestEntry)) {
            LinkedHashMap<String, ZoneModelTracker> trackers = getTrackerMap(requestEntry);
            if (trackers != null) {
                for (Map.Entry<String, ZoneModelTracker> entry : trackers.entrySet()) {
                    if (entry.getValue().hasFilled() && !entry.getValue().hasTriedToShow()) {
                        return entry.getKey();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Uses the opposite show condition from getFirstFilledUnshownZone, so the same A and B example
     * returns A. It returns null when no added zone both filled and was shown.
     */
    String getFirstFilledShownZone(RequestEntry requestEntry) {
        if (isValid(requestEntry)) {
            LinkedHashMap<String, ZoneModelTracker> trackers = getTrackerMap(requestEntry);
            if (trackers != null) {
                for (Map.Entry<String, ZoneModelTracker> entry : trackers.entrySet()) {
                    if (entry.getValue().hasFilled() && entry.getValue().hasTriedToShow()) {
                        return entry.getKey();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns whatever map getTrackers gives, and makes no copy here.
     */
    LinkedHashMap<String, ZoneModelTracker> getAllTrackers(RequestEntry requestEntry) {
        if (isValid(requestEntry))
            return getTrackerMap(requestEntry);
        return null;
    }
}
