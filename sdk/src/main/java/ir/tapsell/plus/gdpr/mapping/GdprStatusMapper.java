/*
 * Translates stored preference values back into states: consent ids 0, 1 and 2, and the two
 * location names LocationDetector writes.
 */
package ir.tapsell.plus.gdpr.mapping;

import ir.tapsell.plus.gdpr.status.ConsentStatus;
import ir.tapsell.plus.gdpr.status.LocationStatus;

import java.util.HashMap;
import java.util.Map;

public class GdprStatusMapper {

    private static GdprStatusMapper instance = null;

    private GdprStatusMapper() {
        statusById.put(2, ConsentStatus.GDPR_APPROVED);
        statusById.put(1, ConsentStatus.GDPR_DECLINE);
        statusById.put(0, ConsentStatus.GDPR_UNKNOWN);

        locationByName.put("GDPR_EU", LocationStatus.INSIDE_EU);
        locationByName.put("GDPR_OUTSIDE_EU", LocationStatus.OUTSIDE_EU);
    }

    public static GdprStatusMapper getInstance() {
        if (instance == null) {
            createInstance();
        }

        return instance;
    }

    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new GdprStatusMapper();
        }
    }
    /**
     * Instance initialisers run before the constructor body, so these maps already exist when the
     * constructor fills them, although they are declared later.
     */
    Map<Integer, ConsentStatus> statusById = new HashMap<>();
    Map<String, LocationStatus> locationByName = new HashMap<>();

    public LocationStatus getLocationByName(String name){
        return locationByName.get(name);
    }

    /**
     * An id outside 0 to 2 returns null.
     */
    public ConsentStatus getStatusById(int id){
        return statusById.get(id);
    }
}
