/*
 * Carries an Enable flag, false until set, and a Url string, null until set, through plain getters
 * and setters.
 */
package com.melrivan.ruin.breastcancer.bean.ourservice;

public class WatsonPrize {

    private boolean Enable;
    private String Url;

    public boolean isEnable() {
        return Enable;
    }

    public void setEnable(boolean Enable) {
        this.Enable = Enable;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }
}
