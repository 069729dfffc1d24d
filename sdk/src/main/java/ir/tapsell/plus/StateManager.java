/*
 * Tracks each zone's load lifecycle and its position in the waterfall. beginRequest decides
 * whether a new load should be sent, markDelivered and markFinished move the state forward, and
 * incrementStep walks the index through WaterfallStore's zone list. A zone with no recorded state
 * counts as both finished and delivered.
 */
package ir.tapsell.plus;

import ir.tapsell.plus.model.RequestStateEnum;
import ir.tapsell.plus.model.WaterfallState;

import java.util.HashMap;

public class StateManager {

    private HashMap<String, WaterfallState> waterfallStates = new HashMap<>();
    private static StateManager instance = null;

    public static StateManager getInstance() {
        if (instance == null) {
            TapsellLog.debug(false, "StateManager", "make instance");
            instance = new StateManager();
        }
        return instance;
    }

    private StateManager() {
    }

    RequestStateEnum beginRequest(String zoneId) {
        TapsellLog.debug(false, "StateManager", "new request");
        WaterfallState state = waterfallStates.get(zoneId);

        if (state == null) {
            TapsellLog.debug(false, "StateManager", "waterFallState is null -> new request");
            waterfallStates.put(zoneId, new WaterfallState(RequestStateEnum.IN_REQUEST));
            return RequestStateEnum.SEND_REQUEST;
        } else if (state.state == RequestStateEnum.IN_REQUEST) {
            TapsellLog.debug(false, "StateManager", "waterFallState is in request");
            return RequestStateEnum.IN_REQUEST;
        }

        // Once the earlier request is over and ads are still loaded, the zone is ready and nothing
        // new is sent.
        if (ResponseManager.getInstance().isAvailable(zoneId)) {
            TapsellLog.debug(false, "StateManager", "responseManager is available");
            return RequestStateEnum.IS_READY;
        }
        TapsellLog.debug(false, "StateManager", "new request");

        state.state = RequestStateEnum.IN_REQUEST;
        // Reusing the state restarts the waterfall from its first network.
        state.step = 0;
        return RequestStateEnum.SEND_REQUEST;
    }

    void markDelivered(String zoneId) {
        TapsellLog.debug(false, "StateManager", "set delivered");
        WaterfallState state = waterfallStates.get(zoneId);
        if (state == null) {
            return;
        }
        state.state = RequestStateEnum.DELIVERED;
    }

    public void markFinished(String zoneId) {
        TapsellLog.debug(false, "StateManager", "set finished");
        WaterfallState state = waterfallStates.get(zoneId);
        if (state != null) {
            state.state = RequestStateEnum.FINISHED;
        }
    }

    /**
     * No entry means no load was ever started, which is treated as finished.
     */
    boolean isFinished(String zoneId) {
        WaterfallState state = waterfallStates.get(zoneId);
        if (state == null) {
            return true;
        } else {
            return state.state == RequestStateEnum.FINISHED;
        }
    }

    boolean isDelivered(String zoneId) {
        WaterfallState state = waterfallStates.get(zoneId);
        if (state == null) {
            return true;
        } else {
            return state.state == RequestStateEnum.DELIVERED;
        }
    }

    boolean incrementStep(String zoneId) {
        TapsellLog.debug(false, "StateManager", "inc state");
        WaterfallState state = waterfallStates.get(zoneId);
        if (state == null) {
            return false;
        }
        // The step stops at the last index. With three zones, calls move it 0 to 1 to 2, then
        // return false. getZones must return a list for this zone.
        if (state.state != RequestStateEnum.FINISHED
                && state.state != RequestStateEnum.DELIVERED
                && state.step < WaterfallStore.getInstance().getZones(zoneId).size() - 1) {
            state.step++;
            return true;
        } else {
            return false;
        }
    }

    int getStep(String zoneId) {
        // Throws if the zone has no state, so call this only after beginRequest for the zone.
        return waterfallStates.get(zoneId).step;
    }
}
