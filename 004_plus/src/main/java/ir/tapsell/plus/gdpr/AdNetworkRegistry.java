package ir.tapsell.plus.gdpr;

import android.util.Log;

import ir.tapsell.plus.gdpr.adnetwork.AdNetworkAdapter;
import ir.tapsell.plus.gdpr.adnetwork.adapters.AdColonyAdapter;
import ir.tapsell.plus.gdpr.adnetwork.adapters.AdMobAdapter;
import ir.tapsell.plus.gdpr.adnetwork.adapters.AppLovinAdapter;
import ir.tapsell.plus.gdpr.adnetwork.adapters.ChartboostAdapter;
import ir.tapsell.plus.gdpr.adnetwork.adapters.FacebookAdapter;
import ir.tapsell.plus.gdpr.adnetwork.adapters.MintegralAdapter;
import ir.tapsell.plus.gdpr.adnetwork.adapters.TapsellAdapter;
import ir.tapsell.plus.gdpr.adnetwork.adapters.UnityAdsAdapter;
import ir.tapsell.plus.gdpr.adnetwork.adapters.VungleAdapter;
import ir.tapsell.plus.model.AdNetworkEnum;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/**
 * Loads ad-network adapters by class name on request and keeps one instance per network.
 */
public class AdNetworkRegistry {

    private static AdNetworkRegistry instance = null;

    public static AdNetworkRegistry getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new AdNetworkRegistry();
        }
    }

    /**
     * Both maps are static and shared. getAdapters hands out this live map, so a consent change
     * reaches every adapter loaded so far.
     */
    private static final HashMap<AdNetworkEnum, AdNetworkAdapter<?>> adapters = new HashMap<>();
    private static final HashMap<AdNetworkEnum, String> adapterClassNames = new HashMap<>();

    /**
     * Class names are only filled in here, so getInstance must run before instantiateAdapter. A
     * second construction rewrites the same entries.
     */
    public AdNetworkRegistry() {
        adapterClassNames.put(AdNetworkEnum.AD_COLONY, AdColonyAdapter.class.getName());
        adapterClassNames.put(AdNetworkEnum.AD_MOB, AdMobAdapter.class.getName());
        adapterClassNames.put(AdNetworkEnum.APPLOVIN, AppLovinAdapter.class.getName());
        adapterClassNames.put(AdNetworkEnum.CHARTBOOST, ChartboostAdapter.class.getName());
        adapterClassNames.put(AdNetworkEnum.FACEBOOK, FacebookAdapter.class.getName());
        adapterClassNames.put(AdNetworkEnum.MINTEGRAL, MintegralAdapter.class.getName());
        adapterClassNames.put(AdNetworkEnum.TAPSELL, TapsellAdapter.class.getName());
        adapterClassNames.put(AdNetworkEnum.UNITY_ADS, UnityAdsAdapter.class.getName());
        adapterClassNames.put(AdNetworkEnum.VUNGLE, VungleAdapter.class.getName());
    }

    private void putAdapter(AdNetworkEnum network, AdNetworkAdapter<?> adapter) {
        adapters.put(network, adapter);
    }

    /**
     * Each adapter class needs a public no-argument constructor. On a reflection failure the error
     * is logged and nothing is stored, so any earlier adapter for the network is kept. A network
     * with no name makes Class.forName throw NullPointerException, and a class that is not an
     * AdNetworkAdapter throws ClassCastException; neither is caught.
     */
    private void instantiateAdapter(AdNetworkEnum adNetwork) {
        String coName = adapterClassNames.get(adNetwork);
        Object newadapter = null;
        Class<?> newAdapterClass = null;
        try {
            newAdapterClass = Class.forName(coName);
            newadapter = newAdapterClass.getConstructor().newInstance();
            putAdapter(adNetwork, (AdNetworkAdapter<?>) newadapter);
        } catch (NoSuchMethodException exception) {
            Log.e("NoSuchMethodException", exception.getMessage());
            exception.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.e("IllegalAccessException", e.getMessage());
            e.printStackTrace();
        } catch (InstantiationException e) {
            Log.e("InstantiationException", e.getMessage());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Log.e("Invo", e.getMessage());
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            Log.e("ClassNotFoundException", e.getMessage());
            e.printStackTrace();
        }
    }

    public AdNetworkAdapter<?> getAdapter(AdNetworkEnum network) {
        return adapters.get(network);
    }

    public HashMap<AdNetworkEnum, AdNetworkAdapter<?>> getAdapters() {
        return adapters;
    }

    /**
     * Loading again replaces the stored adapter with a new instance.
     */
    public void loadAdapter(AdNetworkEnum network) {
        instantiateAdapter(network);
    }
}
