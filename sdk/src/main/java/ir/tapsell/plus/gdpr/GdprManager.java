/*
 * Runs the SDK's GDPR consent flow and pushes the result into the loaded ad network adapters. init
 * reads the stored consent. If it is unknown, init uses a cached EU location or asks
 * LocationDetector, which calls back onLocationDetermined. handleLocation then either shows the
 * consent dialog, whose answer returns through onAccepted or onDeclined, or decides consent
 * itself. Decisions go through applyConsent, and onComplete follows on the stored GdprCallback
 * when one is set.
 */
package ir.tapsell.plus.gdpr;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import ir.tapsell.plus.GdprCallback;
import ir.tapsell.plus.PrefStore;
import ir.tapsell.plus.config.ConfigHolder;
import ir.tapsell.plus.gdpr.adnetwork.AdNetworkAdapter;
import ir.tapsell.plus.gdpr.dialog.GdprDialogCallback;
import ir.tapsell.plus.gdpr.dialog.GdprDialogPresenter;
import ir.tapsell.plus.gdpr.location.LocationCallback;
import ir.tapsell.plus.gdpr.location.LocationDetector;
import ir.tapsell.plus.gdpr.mapping.GdprStatusMapper;
import ir.tapsell.plus.gdpr.status.ConsentStatus;
import ir.tapsell.plus.gdpr.status.LocationStatus;
import ir.tapsell.plus.model.AdNetworkEnum;

import java.util.Map;

/**
 * This class manages GdPR process.
 */
public class GdprManager implements LocationCallback, GdprDialogCallback {

    private static GdprManager instance = null;

    /**
     * Cached copy of the consent; isApproved ignores it and reads preferences instead.
     */
    private static ConsentStatus gdprStatus = ConsentStatus.GDPR_UNKNOWN;

    public static GdprManager getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new GdprManager();
        }
    }


    private GdprCallback callback;

    /**
     * Stores 2 for approved and 1 for declined, the ids GdprStatusMapper maps back in loadConsent.
     * Only adapters already in the registry are told. A network loaded later through initAdNetwork
     * gets nothing from this call. Config is initialised only on approval.
     */
    private static void applyConsent(Context context, boolean isApproved) {
        if (isApproved) {
            gdprStatus = ConsentStatus.GDPR_APPROVED;
            PrefStore.getInstance().putInt("PREF_GDPR_CONSENT", 2);
            ConfigHolder.getInstance().init(context);
            for (Map.Entry<AdNetworkEnum, AdNetworkAdapter<?>> entry : AdNetworkRegistry.getInstance().getAdapters().entrySet()) {
                entry.getValue().setConsent(context, true);
            }
        } else {
            gdprStatus = ConsentStatus.GDPR_DECLINE;
            PrefStore.getInstance().putInt("PREF_GDPR_CONSENT", 1);
            for (Map.Entry<AdNetworkEnum, AdNetworkAdapter<?>> entry : AdNetworkRegistry.getInstance().getAdapters().entrySet()) {
                entry.getValue().setConsent(context, false);
            }
        }
    }

    /**
     * Stored 2 gives approved, 1 declined and 0 unknown. Any other value gives null, which init
     * treats as known consent and completes at once.
     */
    private static ConsentStatus loadConsent() {
        int savedStatusId = PrefStore.getInstance().getInt("PREF_GDPR_CONSENT");
        return GdprStatusMapper.getInstance().getStatusById(savedStatusId);
    }

    /**
     * Inside the EU the user decides, and onComplete comes later from onAccepted or onDeclined.
     * Unknown location declines consent. Every other value approves it, including the null that
     * GdprStatusMapper returns for an unrecognised stored name. Any exception falls back to
     * declined and still completes.
     */
    private void handleLocation(Activity activity, LocationStatus status) {
        try {
            if (status == LocationStatus.INSIDE_EU){
                new GdprDialogPresenter(activity, this).show();
            } else if (status == LocationStatus.UNKNOWN_LOCATION) {
                applyConsent(activity,false);
                if (getCallback() != null)
                    getCallback().onComplete();
            } else {
                applyConsent(activity,true);
                if (getCallback() != null)
                    getCallback().onComplete();
            }
        } catch (NullPointerException e) {
            Log.e("GDPR","activity destroyed and can not continue gdpr handling because of that gdpr set false");
            applyConsent(activity, false);
            if (getCallback() != null)
                getCallback().onComplete();
        } catch (Exception e) {
            Log.e("GDPR","unexpected error occurred and can not continue gdpr handling because of that gdpr set false");
            applyConsent(activity, false);
            if (getCallback() != null)
                getCallback().onComplete();
        }
    }

    private GdprCallback getCallback() {
        return callback;
    }

    private void setCallback(GdprCallback callback) {
        this.callback = callback;
    }

    /**
     * The callback is set first because every completion path reads it. With stored consent the
     * flow ends immediately, without a location check. Only inside or outside EU results are
     * cached, so an earlier failed lookup leads to a new network request here.
     */
    public void init(Activity activity, GdprCallback callback) {
        setCallback(callback);
        gdprStatus = loadConsent();
        if(gdprStatus == ConsentStatus.GDPR_UNKNOWN){
            LocationStatus savedLocationStatus = LocationDetector.getSavedLocation();
            if(savedLocationStatus == LocationStatus.UNKNOWN_LOCATION){
                LocationDetector detector = new LocationDetector(this);
                detector.requestLocation(activity);
            }else{
                handleLocation(activity,savedLocationStatus);
            }
        }else{
            if(getCallback() != null){
                getCallback().onComplete();
            }
        }
    }

    /**
     * Lets the app change the decision through the same storage and adapter updates as the dialog,
     * but without calling onComplete.
     */
    public void updateConsent(Context context, boolean isApproved) {
        applyConsent(context,isApproved);
    }

    /**
     * The answer goes only to the given listener; this manager's consent changes only if that
     * listener passes it on, for example through updateConsent.
     */
    public void showConsentDialog(Activity activity,GdprDialogCallback listener){
        new GdprDialogPresenter(activity,listener).show();
    }

    public boolean isApproved(){
        return loadConsent() == ConsentStatus.GDPR_APPROVED;
    }

    /**
     * Adapters created here receive no consent from this class until applyConsent next runs.
     */
    public void initAdNetwork(AdNetworkEnum network){
        AdNetworkRegistry.getInstance().loadAdapter(network);
    }

    public AdNetworkAdapter<?> getAdNetwork(AdNetworkEnum network){
        return AdNetworkRegistry.getInstance().getAdapter(network);
    }

    @Override
    public void onAccepted(Activity activity) {
        applyConsent(activity,true);
        if (getCallback() != null)
            getCallback().onComplete();
    }

    @Override
    public void onDeclined(Activity activity) {
        applyConsent(activity, false);
        if (getCallback() != null)
            getCallback().onComplete();
    }

    @Override
    public void onLocationDetermined(Activity activity, LocationStatus locationStatus) {
        Log.e("LOCStat", "in updating location: " + locationStatus.name());
        handleLocation(activity,locationStatus);
    }
}
