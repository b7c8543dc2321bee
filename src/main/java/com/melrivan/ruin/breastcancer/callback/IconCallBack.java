/*
 * Callback reporting a click on an icon, with the clicked view and its position.
 */
package com.melrivan.ruin.breastcancer.callback;

import android.view.View;

public interface IconCallBack {
    void iconClick(View view, int position);
}
