/*
 * A single product holding its name, an integral amount, intro text and an image address, each set
 * and read through plain accessors.
 */
package com.melrivan.ruin.breastcancer.bean.circle.shop;

/**
 * One product of the points shop. Intro is HTML; ImageUrl holds "[model]" where the size goes.
 */
public class Product {

    private String ProductName;
    /**
     * Integral is an int and is 0 until set.
     */
    private int Integral;
    /**
     * Intro is stored as given and is not parsed or escaped here.
     */
    private String Intro;
    private String ImageUrl;

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public int getIntegral() {
        return Integral;
    }

    public void setIntegral(int Integral) {
        this.Integral = Integral;
    }

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String Intro) {
        this.Intro = Intro;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }
}
