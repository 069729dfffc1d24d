package ir.tapsell.plus.utils;

import ir.tapsell.plus.TapsellPlusBannerType;

/**
 * Maps the banner size code that Unity sends (1 to 6) to the banner type.
 */
public class TapsellTypeMapper {

    /**
     * @return the banner type, or null for an unknown code, which the request's parameter check
     * then rejects
     */
    public static TapsellPlusBannerType convert(int bannerSize) {
        switch (bannerSize) {
            case 1:
                return TapsellPlusBannerType.BANNER_320x50;
            case 2:
                return TapsellPlusBannerType.BANNER_320x100;
            case 3:
                return TapsellPlusBannerType.BANNER_250x250;
            case 4:
                return TapsellPlusBannerType.BANNER_300x250;
            case 5:
                return TapsellPlusBannerType.BANNER_468x60;
            case 6:
                return TapsellPlusBannerType.BANNER_728x90;
            default:
                return null;
        }
    }
}
