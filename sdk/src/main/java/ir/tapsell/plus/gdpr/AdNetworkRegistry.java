/*
 * Keeps one process-wide table of GDPR consent adapters, one per ad network, created by reflection
 * on demand. The constructor maps each network to its manager class name. loadAdapter builds that
 * class through its public no-argument constructor and stores the object in a second static map.
 * getAdapter and getAdapters read only that second map, so a network has an adapter only after
 * loadAdapter succeeded for it.
 */
package ir.tapsell.plus.gdpr;

import android.util.Log;

import ir.tapsell.plus.gdpr.adnetwork.AdNetworkAdapter;
import ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation.AdColonyGdprManager;
import ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation.AdmobGdprManager;
import ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation.AppLovinGdprManager;
import ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation.CharboostGdprManager;
import ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation.FacebookGdprManager;
import ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation.MintegralGdprManager;
import ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation.TapsellGdprManager;
import ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation.UnityAdGdprManager;
import ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation.VungleGdprManager;
import ir.tapsell.plus.model.AdNetworkEnum;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class AdNetworkRegistry {

    private static AdNetworkRegistry instance = null;

    /**
     * Lazy singleton: the unlocked check skips the synchronized createInstance once an instance
     * exists, and createInstance checks again so threads racing past the first check still
     * construct only one.
     */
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
     * Static, so every AdNetworkRegistry object shares it; getAdapters hands out this map itself,
     * and GdprManager walks it to push consent to each loaded adapter.
     */
    private static final HashMap<AdNetworkEnum, AdNetworkAdapter<?>> adapters = new HashMap<>();
    private static final HashMap<AdNetworkEnum, String> adapterClassNames = new HashMap<>();

    /**
     * Because both maps are static, running this again only overwrites the same nine keys with the
     * same names.
     */
    public AdNetworkRegistry() {
        adapterClassNames.put(AdNetworkEnum.AD_COLONY, AdColonyGdprManager.class.getName());
        adapterClassNames.put(AdNetworkEnum.AD_MOB, AdmobGdprManager.class.getName());
        adapterClassNames.put(AdNetworkEnum.APPLOVIN, AppLovinGdprManager.class.getName());
        adapterClassNames.put(AdNetworkEnum.CHARTBOOST, CharboostGdprManager.class.getName());
        adapterClassNames.put(AdNetworkEnum.FACEBOOK, FacebookGdprManager.class.getName());
        adapterClassNames.put(AdNetworkEnum.MINTEGRAL, MintegralGdprManager.class.getName());
        adapterClassNames.put(AdNetworkEnum.TAPSELL, TapsellGdprManager.class.getName());
        adapterClassNames.put(AdNetworkEnum.UNITY_ADS, UnityAdGdprManager.class.getName());
        adapterClassNames.put(AdNetworkEnum.VUNGLE, VungleGdprManager.class.getName());
    }

    private void putAdapter(AdNetworkEnum network, AdNetworkAdapter<?> adapter) {
        adapters.put(network, adapter);
    }

    /**
     * Reflection failures are logged and swallowed, so nothing is stored and getAdapter keeps
     * returning null for that network. For example, a manager class without a public no-argument
     * constructor logs NoSuchMethodException and changes nothing.
     */
    private void instantiateAdapter(AdNetworkEnum adNetwork) {
        String className = adapterClassNames.get(adNetwork);
        Object newAdapter = null;
        Class<?> newAdapterClass = null;
        try {
            newAdapterClass = Class.forName(className);
            newAdapter = newAdapterClass.getConstructor().newInstance();
            // Loading the same network again replaces the earlier adapter with a fresh object.
            putAdapter(adNetwork, (AdNetworkAdapter<?>) newAdapter);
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
            // The wrapped cause is the exception thrown by the adapter's constructor, so that
            // cause is logged.
            Log.e("Invo", String.valueOf(e.getCause()));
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

    public void loadAdapter(AdNetworkEnum network) {
        instantiateAdapter(network);
    }
}
