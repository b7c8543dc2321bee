/*
 * Splits fragment view creation into two steps. initView inflates and returns the root view, then
 * setData fills that same view before it goes back to the system.
 */
package com.melrivan.ruin.breastcancer.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of every fragment: initView() builds the view, then setData() fills it.
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setData runs only after this returns, so the views it needs are already there.
        View view = initView(inflater, container, savedInstanceState);
        setData(view);
        return view;
    }

    protected abstract View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    protected abstract void setData(View view);
}
