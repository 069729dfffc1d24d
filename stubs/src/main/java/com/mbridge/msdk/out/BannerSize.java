// Stand-in for Mintegral's BannerSize: a size type, and width and height in dp for the custom type; the stand-in's banner does not use them.
package com.mbridge.msdk.out;

public class BannerSize {
    public BannerSize(int type, int width, int height) {
    }
}
