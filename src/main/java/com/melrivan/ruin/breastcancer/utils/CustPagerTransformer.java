package com.melrivan.ruin.breastcancer.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Banner page effect: the centred page is full size and opaque; the pages beside it shrink and
 * fade as they move off centre.
 */
public class CustPagerTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.6f;

    public CustPagerTransformer(Context context) {
    }

    @Override
    public void transformPage(View page, float position) {
        // 0 for the centred page, 1 for a page one full width (or more) away.
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - offset * (1f - MIN_SCALE);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - offset * (1f - MIN_ALPHA));
    }
}
