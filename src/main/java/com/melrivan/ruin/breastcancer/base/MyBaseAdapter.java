/*
 * Keeps each list adapter's rows in one ArrayList and covers count, item and id lookups.
 * Subclasses only build the row views. addAll appends and never replaces.
 */
package com.melrivan.ruin.breastcancer.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every list adapter: holds the rows; addAll and clear refresh the list, onlyClear does not.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    /**
     * The list starts empty, so getCount is 0 until addAll is called.
     */
    protected List<T> list = new ArrayList<>();
    private LayoutInflater inflater;

    public MyBaseAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    /**
     * Appends to the rows already there. To replace them, call clear or onlyClear first.
     */
    public void addAll(List<T> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Empties the rows without refreshing the list, so it stays stale until the next
     * notifyDataSetChanged. addAll then sends it.
     */
    public void onlyClear() {
        list.clear();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    /**
     * The id is just the position, so it says nothing about which record the row holds.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
