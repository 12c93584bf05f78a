// Stand-in for Google Mobile Ads' AdSize: the size is not used, since no ad is shown.
package com.google.android.gms.ads;

public class AdSize {
    public static final int FULL_WIDTH = -1;

    public AdSize(int width, int height) {
    }
}
