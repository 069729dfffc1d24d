package ir.tapsell.plus.chartboost;

import ir.tapsell.plus.adnetwork.AdNetworkResponse;

/**
 * Chartboost keeps the cached ad itself, so the response holds only its location.
 */
public class ChartboostAdResponse extends AdNetworkResponse {

    protected ChartboostAdResponse(String location) {
        super(location);
    }
}
