// Stand-in for the Mintegral SDK (com.mbridge.msdk.oversea, not served on Maven Central): only the members
// the Mintegral adapter calls.
package com.mbridge.msdk.out;

public class BannerSize {
    public static final int MEDIUM_TYPE = 2;
    public static final int SMART_TYPE = 3;

    private final int type;
    private final int width;
    private final int height;

    public BannerSize(int type, int width, int height) {
        this.type = type;
        this.width = width;
        this.height = height;
    }

    public int getType() {
        return type;
    }

    /** Width in dp: given, or from the type (300 for medium rectangles, 320 otherwise). */
    public int getWidth() {
        return width > 0 ? width : type == MEDIUM_TYPE ? 300 : 320;
    }

    /** Height in dp: given, or from the type (250 for medium rectangles, 50 otherwise). */
    public int getHeight() {
        return height > 0 ? height : type == MEDIUM_TYPE ? 250 : 50;
    }
}
