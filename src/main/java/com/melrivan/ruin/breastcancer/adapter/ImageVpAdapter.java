package com.melrivan.ruin.breastcancer.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of ready-made views. Banners (the default) are advanced by their screens forever, so they
 * get a practically endless page count and page i shows view i % size. Normal mode (the image
 * viewer) shows each view once.
 */
public class ImageVpAdapter extends PagerAdapter {

    private List<View> list;
    private boolean normal = false;

    public ImageVpAdapter(List<View> list) {
        this.list = list;
    }

    public void setNormal(boolean normal) {
        this.normal = normal;
    }

    @Override
    public int getCount() {
        // A single banner stays a single page: one view cannot fill two pages at once.
        if (normal || list.size() <= 1) {
            return list.size();
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = list.get(position % list.size());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
