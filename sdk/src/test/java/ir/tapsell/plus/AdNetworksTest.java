/*
 * Drives each network adapter through AdNetworkManager under Robolectric. init builds the
 * network's AdNetworkModel from JSON. request builds a ZoneModel and records the listener
 * callbacks into events. requestAndShow shows the ad only when the request filled, then records
 * the show callbacks into the same list. Every step idles the main looper, so posted callbacks
 * have run before the list is read. The events, container, nativeHolder and platform fields are
 * shared by the helpers, so a test sets nativeHolder or platform before the request or show it
 * should affect.
 */
package ir.tapsell.plus;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import ir.tapsell.plus.adNetworks.general.nativeAdType.GeneralNativeAdModel;
import ir.tapsell.plus.adNetworks.general.nativeAdType.TapsellNativeAdModel;
import ir.tapsell.plus.adnetwork.AdNetworkError;
import ir.tapsell.plus.adnetwork.AdNetworkEvent;
import ir.tapsell.plus.adnetwork.AdNetworkListener;
import ir.tapsell.plus.adnetwork.AdNetworkManager;
import ir.tapsell.plus.adnetwork.ShowCallback;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdNetworkModel;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.SdkPlatform;
import ir.tapsell.plus.model.ZoneModel;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.model.request.StandardBannerAdRequestParameters;
import ir.tapsell.plus.model.show.NativeAdShowParameter;
import ir.tapsell.plus.model.show.NativeVideoShowParameter;
import ir.tapsell.plus.model.show.ShowParameter;
import ir.tapsell.plus.model.show.StandardBannerShowParameter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Each network as the waterfall drives it: AdNetworkManager starts it with its ids, requests a
 * zone of it, shows the filled ad, and the stand-in SDK's events come back. The show events are
 * named by what WaterfallManager, the listener of the program, makes of each callback.
 */
@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Labels from both the request listener and the show callback, in arrival order; request
     * clears the list, so each request-and-show cycle is judged alone.
     */
    private final List<String> events = new ArrayList<>();
    private AdNetworkManager manager;
    private Activity activity;
    /**
     * The view group most recently made by newContainer; assertions about banner and native views
     * read it, so it always refers to the latest show.
     */
    private FrameLayout container;
    /**
     * Null until a test calls programTemplate, so a native banner show must come after that call.
     */
    private AdHolder nativeHolder;
    /**
     * Android unless a test switches it; the value goes into every request and show parameter
     * built afterwards.
     */
    private SdkPlatform platform = SdkPlatform.Android;

    @Before
    public void setUp() {
        // A new manager per test, so networks initialized in one test are not reused by another.
        manager = new AdNetworkManager();
        // setup() moves the activity through create, start and resume, so adapters receive a live
        // activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void tapsellServesEveryFormat() {
        init(AdNetworkEnum.TAPSELL, "{'id':'tapsell-key'}");
        // Tapsell's interstitial reports a reward just like its rewarded video, so both formats
        // expect the same four events.
        List<String> fullScreen = asList("filled", "opened", "rewarded", "closed");
        assertEquals(fullScreen, requestAndShow(AdNetworkEnum.TAPSELL, AdTypeEnum.REWARDED_VIDEO, "t-rv"));
        assertEquals(fullScreen, requestAndShow(AdNetworkEnum.TAPSELL, AdTypeEnum.INTERSTITIAL, "t-int"));
        assertEquals(asList("filled", "opened"), requestAndShow(AdNetworkEnum.TAPSELL, AdTypeEnum.STANDARD_BANNER, "t-bn"));
        // The banner view was added to the container made for this show.
        assertEquals(1, container.getChildCount());

        // The template must exist before showParameter reads nativeHolder for the native banner
        // show.
        nativeHolder = programTemplate();
        assertEquals(asList("filled", "opened"), requestAndShow(AdNetworkEnum.TAPSELL, AdTypeEnum.NATIVE_BANNER, "t-nb"));
        // The title is read from the template inflated into the latest container, which shows the
        // ad's data was bound into it.
        assertTrue(text(container, ir.tapsell.sdk.R.id.tapsell_nativead_title).startsWith("Native ad t-nb"));

        // Native video gets a new container through its video holder, so the title check below
        // reads that view, not the banner template.
        assertEquals(asList("filled", "opened"), requestAndShow(AdNetworkEnum.TAPSELL, AdTypeEnum.NATIVE_VIDEO, "t-nv"));
        assertTrue(text(container, ir.tapsell.sdk.R.id.tapsell_nativead_title).startsWith("Video ad t-nv"));

        // An empty zone id fails at request time with this message, so no show follows.
        assertRefused(AdNetworkEnum.TAPSELL, AdTypeEnum.REWARDED_VIDEO, "Zone id is empty");
    }

    @Test
    public void aBannerSizeTheNetworkLacksFailsTheRequest() {
        init(AdNetworkEnum.TAPSELL, "{'id':'tapsell-key'}");
        // Tapsell has no 728x90 banner, so the request reports an error and never fills.
        request(AdNetworkEnum.TAPSELL, AdTypeEnum.STANDARD_BANNER, "t-bn-728", TapsellPlusBannerType.BANNER_728x90);
        assertEquals(asList("error:This Banner Size is not Valid for Tapsell!"), events);
    }

    @Test
    public void adMobServesEveryFormat() {
        init(AdNetworkEnum.AD_MOB, "{'id':'admob-app'}");
        assertEquals(asList("filled", "opened", "rewarded", "closed"), requestAndShow(AdNetworkEnum.AD_MOB, AdTypeEnum.REWARDED_VIDEO, "a-rv"));
        assertEquals(asList("filled", "opened", "closed"), requestAndShow(AdNetworkEnum.AD_MOB, AdTypeEnum.INTERSTITIAL, "a-int"));
        assertEquals(asList("filled", "opened"), requestAndShow(AdNetworkEnum.AD_MOB, AdTypeEnum.STANDARD_BANNER, "a-bn"));
        assertEquals(1, container.getChildCount());

        nativeHolder = programTemplate();
        assertEquals(asList("filled", "opened"), requestAndShow(AdNetworkEnum.AD_MOB, AdTypeEnum.NATIVE_BANNER, "a-nb"));
        // AdMob fills the same template differently: the zone id lands in the title, the ad text
        // in the description, and the action label in the CTA.
        assertTrue(text(container, ir.tapsell.sdk.R.id.tapsell_nativead_title).startsWith("a-nb"));
        assertTrue(text(container, ir.tapsell.sdk.R.id.tapsell_nativead_description).startsWith("Native ad a-nb"));
        assertEquals("Open", text(container, ir.tapsell.sdk.R.id.tapsell_nativead_cta));

        assertRefused(AdNetworkEnum.AD_MOB, AdTypeEnum.REWARDED_VIDEO, "Invalid request: empty ad unit id or no AdRequest");
    }

    @Test
    public void aHostThatDrawsNativeBannersGetsTheFieldsOrLoadsTheAdItself() {
        init(AdNetworkEnum.TAPSELL, "{'id':'tapsell-key'}");
        init(AdNetworkEnum.AD_MOB, "{'id':'admob-app'}");
        // From here on, requests and shows carry the Unity platform, which changes how native
        // banners are delivered.
        platform = SdkPlatform.Unity;
        List<String> tapsell = requestAndShow(AdNetworkEnum.TAPSELL, AdTypeEnum.NATIVE_BANNER, "t-host");
        // Tapsell fills, and then hands its native model to the show callback as data instead of
        // drawing it, giving exactly two events.
        assertEquals(2, tapsell.size());
        assertTrue(tapsell.get(1), tapsell.get(1).startsWith("native ad:Native ad t-host"));
        // AdMob under Unity reports onAdShown on the request listener instead of filling, so
        // requestAndShow skips the show and returns that single event.
        assertEquals(asList("handed over"), requestAndShow(AdNetworkEnum.AD_MOB, AdTypeEnum.NATIVE_BANNER, "a-host"));
    }

    @Test
    public void adColonyServesItsFormats() {
        init(AdNetworkEnum.AD_COLONY, "{'id':'adcolony-app'}");
        assertEquals(asList("filled", "opened", "rewarded", "closed"), requestAndShow(AdNetworkEnum.AD_COLONY, AdTypeEnum.REWARDED_VIDEO, "c-rv"));
        assertEquals(asList("filled", "opened", "closed"), requestAndShow(AdNetworkEnum.AD_COLONY, AdTypeEnum.INTERSTITIAL, "c-int"));
        assertEquals(asList("filled", "opened"), requestAndShow(AdNetworkEnum.AD_COLONY, AdTypeEnum.STANDARD_BANNER, "c-bn"));
        // An AdColony banner with an empty zone ends as not filled rather than as a specific
        // validation message.
        assertRefused(AdNetworkEnum.AD_COLONY, AdTypeEnum.STANDARD_BANNER, "onRequestNotFilled");
    }

    @Test
    public void appLovinServesItsFormats() {
        init(AdNetworkEnum.APPLOVIN, "{'id':'applovin-key'}");
        assertEquals(asList("filled", "opened", "rewarded", "closed"), requestAndShow(AdNetworkEnum.APPLOVIN, AdTypeEnum.REWARDED_VIDEO, "l-rv"));
        assertEquals(asList("filled", "opened", "closed"), requestAndShow(AdNetworkEnum.APPLOVIN, AdTypeEnum.INTERSTITIAL, "l-int"));
        assertEquals(asList("filled", "opened"), requestAndShow(AdNetworkEnum.APPLOVIN, AdTypeEnum.STANDARD_BANNER, "l-bn"));
        assertRefused(AdNetworkEnum.APPLOVIN, AdTypeEnum.REWARDED_VIDEO, "onRewardedVideoAdFailedToLoad");
    }

    @Test
    public void chartboostServesItsFormats() {
        init(AdNetworkEnum.CHARTBOOST, "{'id':'chartboost-app','signature':'chartboost-sig'}");
        assertEquals(asList("filled", "opened", "rewarded", "closed"), requestAndShow(AdNetworkEnum.CHARTBOOST, AdTypeEnum.REWARDED_VIDEO, "b-rv"));
        assertEquals(asList("filled", "opened", "closed"), requestAndShow(AdNetworkEnum.CHARTBOOST, AdTypeEnum.INTERSTITIAL, "b-int"));
        assertRefused(AdNetworkEnum.CHARTBOOST, AdTypeEnum.REWARDED_VIDEO, "INVALID_LOCATION");
    }

    @Test
    public void facebookServesItsFormats() {
        init(AdNetworkEnum.FACEBOOK, "{'id':'facebook-app'}");
        assertEquals(asList("filled", "opened", "rewarded", "closed"), requestAndShow(AdNetworkEnum.FACEBOOK, AdTypeEnum.REWARDED_VIDEO, "f-rv"));
        assertEquals(asList("filled", "opened", "closed"), requestAndShow(AdNetworkEnum.FACEBOOK, AdTypeEnum.INTERSTITIAL, "f-int"));
        assertRefused(AdNetworkEnum.FACEBOOK, AdTypeEnum.REWARDED_VIDEO, "Empty placement id");
    }

    @Test
    public void mintegralServesItsFormats() {
        init(AdNetworkEnum.MINTEGRAL, "{'id':'mintegral-app','key':'mintegral-key'}");
        assertEquals(asList("filled", "opened", "rewarded", "closed"), requestAndShow(AdNetworkEnum.MINTEGRAL, AdTypeEnum.REWARDED_VIDEO, "m-rv"));
        assertEquals(asList("filled", "opened", "closed"), requestAndShow(AdNetworkEnum.MINTEGRAL, AdTypeEnum.INTERSTITIAL, "m-int"));
        assertEquals(asList("filled", "opened"), requestAndShow(AdNetworkEnum.MINTEGRAL, AdTypeEnum.STANDARD_BANNER, "m-bn"));
        assertRefused(AdNetworkEnum.MINTEGRAL, AdTypeEnum.REWARDED_VIDEO, "onVideoLoadFail: Unit id is empty");
    }

    @Test
    public void unityAdsServesItsFormats() {
        init(AdNetworkEnum.UNITY_ADS, "{'id':'unity-game'}");
        assertEquals(asList("filled", "opened", "rewarded", "closed"), requestAndShow(AdNetworkEnum.UNITY_ADS, AdTypeEnum.REWARDED_VIDEO, "u-rv"));
        assertEquals(asList("filled", "opened", "closed"), requestAndShow(AdNetworkEnum.UNITY_ADS, AdTypeEnum.INTERSTITIAL, "u-int"));
        assertEquals(asList("filled", "opened"), requestAndShow(AdNetworkEnum.UNITY_ADS, AdTypeEnum.STANDARD_BANNER, "u-bn"));
        assertRefused(AdNetworkEnum.UNITY_ADS, AdTypeEnum.REWARDED_VIDEO, "Placement is not ready!");
    }

    @Test
    public void vungleServesItsFormats() {
        init(AdNetworkEnum.VUNGLE, "{'id':'vungle-app'}");
        assertEquals(asList("filled", "opened", "rewarded", "closed"), requestAndShow(AdNetworkEnum.VUNGLE, AdTypeEnum.REWARDED_VIDEO, "v-rv"));
        assertEquals(asList("filled", "opened", "closed"), requestAndShow(AdNetworkEnum.VUNGLE, AdTypeEnum.INTERSTITIAL, "v-int"));
        assertRefused(AdNetworkEnum.VUNGLE, AdTypeEnum.REWARDED_VIDEO, "Placement id is empty");
    }

    private void init(AdNetworkEnum network, String params) {
        // The network's enum name and the given id JSON are put into one model; the single quotes
        // parse because Gson.fromJson reads leniently.
        manager.initAdNetwork(activity, network, new Gson().fromJson(
                "{'adNetwork':'" + network + "','params':" + params + "}", AdNetworkModel.class));
        idle();
    }

    private List<String> requestAndShow(AdNetworkEnum network, AdTypeEnum type, String networkZoneId) {
        // The 320x50 size is used only when the type is a standard banner; other types ignore it.
        String zoneLocalId = request(network, type, networkZoneId, TapsellPlusBannerType.BANNER_320x50);
        // Showing only when the single event is a fill keeps error and hand-over results as they
        // came, with nothing shown for them.
        if (events.equals(asList("filled"))) {
            manager.showAd(app, network, activity, showParameter(type, zoneLocalId), networkZoneId, type, showCallback());
            idle();
        }
        // A copy is returned because the next request clears the shared list.
        return new ArrayList<>(events);
    }

    /**
     * An ad of an empty network zone: the stand-in refuses it, and the error reaches the listener.
     */
    private void assertRefused(AdNetworkEnum network, AdTypeEnum type, String message) {
        // An empty network zone id leads each network to reject the request with its own error
        // message.
        request(network, type, "", TapsellPlusBannerType.BANNER_320x50);
        assertEquals(asList("error:" + message), events);
    }

    private String request(AdNetworkEnum network, AdTypeEnum type, String networkZoneId, TapsellPlusBannerType size) {
        // Clearing here is what makes events hold only this request and any show that follows it.
        events.clear();
        // The network zone id is used both as zoneId and as the unitId extra parameter, so an
        // adapter reading either gets the same value.
        ZoneModel zone = new Gson().fromJson("{'name':'" + network + "','zoneId':'" + networkZoneId
                + "','extraParams':{'unitId':'" + networkZoneId + "'}}", ZoneModel.class);
        // Only standard banners carry a size; every other type uses the base parameters.
        AdRequestParameters parameters = type == AdTypeEnum.STANDARD_BANNER
                ? new StandardBannerAdRequestParameters(null, "plus-zone", type, platform, size)
                : new AdRequestParameters(null, "plus-zone", type, platform);
        manager.requestAd(app, activity, parameters, zone, new AdNetworkListener() {
            @Override
            public void onError(AdNetworkError adNetworkError) {
                events.add("error:" + adNetworkError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(AdNetworkEnum adNetwork, String adNetworkZoneId, String zoneLocalId) {
                events.add("filled");
            }

            @Override
            public void onAdShown(AdNetworkEnum adNetwork, String adNetworkZoneId, String zoneLocalId) {
                events.add("handed over");
            }
        });
        idle();
        // The zone local id is read back from the parameters after the request, so the show can
        // refer to the same zone.
        return parameters.getZoneLocalId();
    }

    private ShowParameter showParameter(AdTypeEnum type, String zoneLocalId) {
        // Standard banners and native video each get a new container; native banners use the
        // template set beforehand, and full-screen types need only the base parameter.
        switch (type) {
            case STANDARD_BANNER:
                return new StandardBannerShowParameter(null, zoneLocalId, type, platform, newContainer());
            case NATIVE_BANNER:
                return new NativeAdShowParameter(null, zoneLocalId, type, platform, nativeHolder);
            case NATIVE_VIDEO:
                return new NativeVideoShowParameter(null, zoneLocalId, type, platform,
                        new TapsellPlusVideoAdHolder.Builder().setAdContainer(newContainer()).build());
            default:
                return new ShowParameter(null, zoneLocalId, type, platform);
        }
    }

    private ShowCallback showCallback() {
        // Each show callback becomes the label the assertions expect; a click is recorded as a
        // refresh.
        return new ShowCallback() {
            @Override
            public void onAdShown(AdNetworkEvent event) {
                events.add("opened");
            }

            @Override
            public void onAdClosed(AdNetworkEvent event) {
                events.add("closed");
            }

            @Override
            public void onAdClicked(AdNetworkEvent event) {
                events.add("refreshed");
            }

            @Override
            public void onAdRewarded(AdNetworkEvent event) {
                events.add("rewarded");
            }

            @Override
            public void onNativeAdShown(GeneralNativeAdModel nativeAdModel) {
                // The cast holds for the Tapsell native model that the Unity-platform test
                // receives here.
                events.add("native ad:" + ((TapsellNativeAdModel) nativeAdModel).getTitle());
            }

            @Override
            public void onAdFailed(AdNetworkError error) {
                events.add("show error:" + error.getErrorMessage());
            }
        };
    }

    /**
     * The program's own native template, as TapsellPlus.getDefaultAdHolder makes it.
     */
    private AdHolder programTemplate() {
        return new AdHolder(new NativeManager.Builder().setParentView(newContainer())
                .setContentViewTemplate(R.layout.tapsell_content_banner_ad_template).inflateTemplate(activity));
    }

    private ViewGroup newContainer() {
        // The shared field is replaced on every call, so container always tracks the newest view
        // group.
        container = new FrameLayout(activity);
        return container;
    }

    private static String text(ViewGroup root, int id) {
        // A missing id or a view that is not a TextView throws, which fails the test.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs everything queued on the main looper, so callbacks posted by adapters and their
        // SDKs have fired before events is read.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
