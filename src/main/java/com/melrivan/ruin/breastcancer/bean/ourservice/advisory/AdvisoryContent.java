/*
 * The fields are all strings and are stored and returned unchanged.
 */
package com.melrivan.ruin.breastcancer.bean.ourservice.advisory;

/**
 * One advisory service (api/v1/service/consultation): banner image, name, price, tips and description.
 */
public class AdvisoryContent {

    private String Banner;
    private String Name;
    /**
     * Price is a String rather than a number, so it is shown as given and any arithmetic needs
     * parsing first.
     */
    private String Price;
    private String Tips;
    /**
     * Content is stored as given and is not parsed or escaped here.
     */
    private String Content;

    public String getBanner() {
        return Banner;
    }

    public void setBanner(String Banner) {
        this.Banner = Banner;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getTips() {
        return Tips;
    }

    public void setTips(String Tips) {
        this.Tips = Tips;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }
}
