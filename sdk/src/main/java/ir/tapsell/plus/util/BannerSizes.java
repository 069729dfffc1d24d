/*
 * Translates the SDK's own banner type into each ad network's size representation, with one static
 * method per network plus a width*height string. Each method is a switch followed by a fallback,
 * so a banner type a network has no case for yields null and callers must check the result. Every
 * method except toAdColonySize switches on its argument directly and so throws
 * NullPointerException for a null type. The methods share no state and can be called in any order.
 */
package ir.tapsell.plus.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adcolony.sdk.AdColonyAdSize;
import com.applovin.sdk.AppLovinAdSize;
import com.google.android.gms.ads.AdSize;
import com.mbridge.msdk.out.BannerSize;
import com.unity3d.services.banners.UnityBannerSize;

import ir.tapsell.plus.TapsellPlusBannerType;
import ir.tapsell.sdk.bannerads.TapsellBannerType;

public class BannerSizes {

    @Nullable
    public static String toSizeString(@NonNull TapsellPlusBannerType bannerSize) {
        // Puts an asterisk between width and height, e.g. BANNER_728x90 gives 728*90; a type with
        // no case, such as BANNER_320x90, yields null.
        switch (bannerSize) {
            case BANNER_320x50:
                return "320*50";
            case BANNER_468x60:
                return "468*60";
            case BANNER_728x90:
                return "728*90";
            case BANNER_250x250:
                return "250*250";
            case BANNER_300x250:
                return "300*250";
            case BANNER_320x100:
                return "320*100";
            case BANNER_160x600:
                return "160*600";
        }
        return null;
    }

    @Nullable
    public static TapsellBannerType toTapsellBannerType(@NonNull TapsellPlusBannerType tapsellPlusBannerType) {
        // Covers only four sizes; for example, BANNER_468x60 has no case and returns null.
        switch (tapsellPlusBannerType) {
            case BANNER_320x50:
                return TapsellBannerType.BANNER_320x50;
            case BANNER_250x250:
                return TapsellBannerType.BANNER_250x250;
            case BANNER_300x250:
                return TapsellBannerType.BANNER_300x250;
            case BANNER_320x100:
                return TapsellBannerType.BANNER_320x100;
        }
        return null;
    }

    @Nullable
    public static AdSize toAdMobSize(@NonNull TapsellPlusBannerType bannerSize) {
        // Maps onto the named Google Mobile Ads constants, e.g. BANNER_320x100 becomes
        // AdSize.LARGE_BANNER; 250x250 and 160x600 fall through to null.
        switch (bannerSize) {
            case BANNER_320x50:
                return AdSize.BANNER;
            case BANNER_468x60:
                return AdSize.FULL_BANNER;
            case BANNER_728x90:
                return AdSize.LEADERBOARD;
            case BANNER_300x250:
                return AdSize.MEDIUM_RECTANGLE;
            case BANNER_320x100:
                return AdSize.LARGE_BANNER;
        }
        return null;
    }

    @Nullable
    public static AppLovinAdSize toAppLovinSize(@NonNull TapsellPlusBannerType bannerSize) {
        // Only three types map; BANNER_320x50 becomes AppLovinAdSize.BANNER, and every other type
        // falls through to null.
        switch (bannerSize) {
            case BANNER_320x50:
                return AppLovinAdSize.BANNER;
            case BANNER_728x90:
                return AppLovinAdSize.LEADER;
            case BANNER_300x250:
                return AppLovinAdSize.MREC;
        }
        return null;
    }

    @Nullable
    public static AdColonyAdSize toAdColonySize(@Nullable TapsellPlusBannerType bannerSize) {
        // This is the only method here that accepts null. It returns null before the switch,
        // because switching on a null enum throws NullPointerException.
        if (bannerSize == null) {
            return null;
        }
        switch (bannerSize) {
            case BANNER_320x50:
                return AdColonyAdSize.BANNER;
            case BANNER_728x90:
                return AdColonyAdSize.LEADERBOARD;
            case BANNER_300x250:
                return AdColonyAdSize.MEDIUM_RECTANGLE;
            case BANNER_160x600:
                return AdColonyAdSize.SKYSCRAPER;
        }
        return null;
    }

    @Nullable
    public static UnityBannerSize toUnitySize(@NonNull TapsellPlusBannerType bannerSize) {
        // Builds a new UnityBannerSize from the raw dimensions on each call, e.g. BANNER_468x60
        // gives new UnityBannerSize(468, 60); only three types map.
        switch (bannerSize) {
            case BANNER_320x50:
                return new UnityBannerSize(320, 50);
            case BANNER_468x60:
                return new UnityBannerSize(468, 60);
            case BANNER_728x90:
                return new UnityBannerSize(728, 90);
        }
        return null;
    }

    // The first argument is Mintegral's banner size type; width and height only apply to custom sizes.
    public static BannerSize toMintegralSize(@NonNull TapsellPlusBannerType bannerSize) {
        // Sizes paired with type 5 carry their own width and height, e.g. BANNER_160x600 gives (5,
        // 160, 600), while the rest pass zeros. A type with no case returns null.
        switch (bannerSize) {
            case BANNER_320x50:
                return new BannerSize(4, 0, 0);
            case BANNER_250x250:
                return new BannerSize(5, 250, 250);
            case BANNER_300x250:
                return new BannerSize(2, 0, 0);
            case BANNER_320x90:
                return new BannerSize(1, 0, 0);
            case BANNER_468x60:
                return new BannerSize(5, 468, 60);
            case BANNER_728x90:
                return new BannerSize(5, 728, 90);
            case BANNER_320x100:
                return new BannerSize(5, 320, 100);
            case BANNER_160x600:
                return new BannerSize(5, 160, 600);
        }
        return null;
    }
}
