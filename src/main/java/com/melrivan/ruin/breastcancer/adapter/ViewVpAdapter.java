package com.melrivan.ruin.breastcancer.adapter;

import android.view.View;

import java.util.List;

/**
 * Pages of ready-made views, one page per view: the image pager in its normal mode.
 */
public class ViewVpAdapter extends ImageVpAdapter {

    public ViewVpAdapter(List<View> list) {
        super(list);
        setNormal(true);
    }
}
