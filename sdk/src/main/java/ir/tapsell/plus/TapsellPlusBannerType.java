package ir.tapsell.plus;

/**
 * Unity sends the first six as codes 1 to 6, in declaration order; see TapsellTypeMapper.
 */
public enum TapsellPlusBannerType implements NoProguard {
    BANNER_320x50,
    BANNER_320x100,
    BANNER_250x250,
    BANNER_300x250,
    BANNER_468x60,
    BANNER_728x90,
    BANNER_320x90,
    BANNER_160x600
}
