/*
 * Has one no-argument method; it carries no result data and offers no failure path.
 */
package com.melrivan.ruin.breastcancer.callback;

/**
 * 连接融云成功后的回调
 */

public interface RongConnectListener {
    void success();
}
