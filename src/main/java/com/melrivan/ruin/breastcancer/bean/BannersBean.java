/*
 * A banner record with two text fields, Img and Extra, stored and returned unchanged by plain
 * accessors.
 */
package com.melrivan.ruin.breastcancer.bean;

public class BannersBean {
    private String Img;
    private String Extra;

    public String getImg() {
        return Img;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public String getExtra() {
        return Extra;
    }

    public void setExtra(String Extra) {
        this.Extra = Extra;
    }
}
