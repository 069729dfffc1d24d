/*
 * Mutable holder for one show call: zone id, listener, ad holder, cached flag and the zone model
 * chosen for Tapsell.
 */
package ir.tapsell.plus;

import ir.tapsell.plus.model.ZoneModel;

public class ShowRequest {
    public AdHolder holder;

    public AdShowListener listener;

    public String zoneId;

    public boolean isCached;

    public ZoneModel zone;
}
