/*
 * Checks the validation that request, show and initialize parameters go through, plus the
 * filtering of the user agent. Each request or show parameter object is built with one field wrong
 * at a time, and its ParameterResult message must name that field. Since several bad fields appear
 * together in some cases, the order of the checks is pinned as well. Initialize must report a bad
 * app id through its failure callback before returning, and AndroidUtils.getUserAgent must reduce
 * http.agent to printable ASCII or fall back to a fixed value.
 */
package ir.tapsell.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import ir.tapsell.plus.model.AdNetworkError;
import ir.tapsell.plus.model.AdNetworks;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.ParameterResult;
import ir.tapsell.plus.model.SdkPlatform;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.model.request.StandardBannerAdRequestParameters;
import ir.tapsell.plus.model.show.NativeAdShowParameter;
import ir.tapsell.plus.model.show.ShowParameter;
import ir.tapsell.plus.model.show.StandardBannerShowParameter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The checks every request, show and initialize passes before any server or network is asked,
 * and the user agent every call to the server carries.
 */
@RunWith(RobolectricTestRunner.class)
public class ParameterRulesTest {
    /**
     * These override nothing; they serve only as non-null arguments where a callback or listener
     * must be present.
     */
    private final AdRequestCallback requestCallback = new AdRequestCallback() {
    };
    private final AdShowListener showListener = new AdShowListener() {
    };

    @After
    public void clearAgent() {
        // http.agent is a JVM-wide system property, so it is cleared to keep one test's value out
        // of the others.
        System.clearProperty("http.agent");
    }

    @Test
    public void requestCheckNamesTheFirstBadParameter() {
        // Zone, type and platform are all bad here, yet the zone is reported: zone is checked
        // before type, and type before platform, as the next two lines show by fixing one more
        // each time.
        assertError("Zone Id is not Valid!", new AdRequestParameters(requestCallback, "", AdTypeEnum.UNKNOWN, null).checkRequestParameter());
        assertError("Ad Type is not Valid!", new AdRequestParameters(requestCallback, "zone", AdTypeEnum.UNKNOWN, SdkPlatform.Android).checkRequestParameter());
        assertError("SDK Platform is not Valid!", new AdRequestParameters(requestCallback, "zone", AdTypeEnum.INTERSTITIAL, null).checkRequestParameter());
        assertFalse(new AdRequestParameters(requestCallback, "zone", AdTypeEnum.REWARDED_VIDEO, SdkPlatform.Android).checkRequestParameter().hasError());

        assertError("Zone Id is not Valid!", new StandardBannerAdRequestParameters(requestCallback, null, AdTypeEnum.STANDARD_BANNER, SdkPlatform.Android, null).checkRequestParameter());
        // A banner request with a valid zone still fails on a null banner type; BANNER_320x50
        // passes.
        assertError("Banner Type is not Valid!", new StandardBannerAdRequestParameters(requestCallback, "zone", AdTypeEnum.STANDARD_BANNER, SdkPlatform.Android, null).checkRequestParameter());
        assertFalse(new StandardBannerAdRequestParameters(requestCallback, "zone", AdTypeEnum.STANDARD_BANNER, SdkPlatform.Android, TapsellPlusBannerType.BANNER_320x50).checkRequestParameter().hasError());
    }

    @Test
    public void showCheckNeedsAResponseIdAListenerAndAnEmptyContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);

        // An empty response id is reported before the null listener, and the listener before a
        // null ad type.
        assertError("Response Id is not Valid!", new ShowParameter(null, "", AdTypeEnum.INTERSTITIAL, SdkPlatform.Android).checkShowParameters());
        assertError("AdShowListener Should not be null!", new ShowParameter(null, "response", AdTypeEnum.INTERSTITIAL, SdkPlatform.Android).checkShowParameters());
        assertError("Ad Type is not Valid!", new ShowParameter(showListener, "response", null, SdkPlatform.Android).checkShowParameters());

        // A banner show needs a container that is non-null and has no children: an empty one
        // passes, and adding a view makes the same call fail.
        assertError("adContainer should not be null!", new StandardBannerShowParameter(showListener, "response", AdTypeEnum.STANDARD_BANNER, SdkPlatform.Android, null).checkShowParameters());
        assertFalse(new StandardBannerShowParameter(showListener, "response", AdTypeEnum.STANDARD_BANNER, SdkPlatform.Android, container).checkShowParameters().hasError());
        container.addView(new View(activity));
        assertError("adContainer should not have child!", new StandardBannerShowParameter(showListener, "response", AdTypeEnum.STANDARD_BANNER, SdkPlatform.Android, container).checkShowParameters());

        // Only an Android app must give a holder; a host that draws the ad itself gives none.
        assertError("adHolder should not be null!", new NativeAdShowParameter(showListener, "response", AdTypeEnum.NATIVE_BANNER, SdkPlatform.Android, null).checkShowParameters());
        // The same null holder passes when the platform is Unity.
        assertFalse(new NativeAdShowParameter(showListener, "response", AdTypeEnum.NATIVE_BANNER, SdkPlatform.Unity, null).checkShowParameters().hasError());
    }

    @Test
    public void initializeRejectsAnAppIdThatIsNoPlainPathSegment() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> failures = new ArrayList<>();
        TapsellPlusInitListener listener = new TapsellPlusInitListener() {
            @Override
            public void onInitializeSuccess(AdNetworks adNetworks) {
                failures.add("success");
            }

            @Override
            public void onInitializeFailed(AdNetworks adNetworks, AdNetworkError adNetworkError) {
                failures.add(adNetworks + ": " + adNetworkError.getErrorMessage());
            }
        };

        // Empty, null, containing a space, or containing a slash and query: each id is refused.
        TapsellPlus.initialize(activity, "", listener);
        TapsellPlus.initialize(activity, null, listener);
        TapsellPlus.initialize(activity, "app id", listener);
        TapsellPlus.initialize(activity, "app/id?x", listener);

        // The list is checked without running the looper, so each refusal must reach
        // onInitializeFailed before initialize returns; the entry reads adNetworks, here
        // TAPSELLPLUS, then the message.
        assertEquals(4, failures.size());
        for (String failure : failures) {
            assertEquals("TAPSELLPLUS: App Id is not Valid!", failure);
        }
    }

    @Test
    public void userAgentKeepsOnlyPrintableAscii() {
        // The trailing tab and the non-ASCII characters are dropped, but the printable space
        // before them stays, giving "...Android 15; )".
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15; \u0645\u062f\u0644)\t");
        assertEquals("Dalvik/2.1.0 (Linux; U; Android 15; )", AndroidUtils.getUserAgent());

        // When nothing printable is left, as here, or the property is unset, the fixed
        // "Android-Agent" is returned.
        System.setProperty("http.agent", "\u0645\u062f\u0644\n");
        assertEquals("Android-Agent", AndroidUtils.getUserAgent());

        System.clearProperty("http.agent");
        assertEquals("Android-Agent", AndroidUtils.getUserAgent());
    }

    /**
     * Only the message is compared; the other fields of the result are not checked.
     */
    private static void assertError(String expected, ParameterResult result) {
        assertEquals(expected, result.getErrorMessage());
    }
}
