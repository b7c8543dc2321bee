/*
 * Stand-in for GSYVideoPlayer's LockClickListener (com.shuyu.gsyvideoplayer.listener), written from
 * the app's callers; not the library's code. Told when the fullscreen lock button is tapped.
 */
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {

    /** lock is the new state: true when the controls are now locked. */
    void onClick(View view, boolean lock);
}
