package com.melrivan.ruin.breastcancer.utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signs a request: the url gets a timestamp and the MD5 of the sorted parameters plus that timestamp.
 */
public class SignedHelper {

    public static String builderUrl(String url, Map<String, String> params) {
        String timestamp = "" + System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("timestamp=").append(timestamp);
        return url + (url.contains("?") ? "&" : "?") + "timestamp=" + timestamp + "&sign=" + Utils.getMD5(sb.toString());
    }
}
