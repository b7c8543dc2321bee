/*
 * A single address holding an id, a person's name, a mobile number, a region, street text and a
 * default flag, each set and read through plain accessors.
 */
package com.melrivan.ruin.breastcancer.bean.circle.shop;

/**
 * A delivery address of the user for the points shop. Location is the region picked
 * (province, city, county) and Content the street address.
 */
public class AddressBean {

    /**
     * AddressId is 0 until it is set.
     */
    private int AddressId;
    private String PersonalName;
    private String Mobile;
    /**
     * Location and Content are separate strings, so joining them into one line is left to the
     * caller.
     */
    private String Location;
    private String Content;
    /**
     * The boolean field is named IsDefault, so its accessors are isIsDefault and setIsDefault; it
     * is false until set.
     */
    private boolean IsDefault;

    public int getAddressId() {
        return AddressId;
    }

    public void setAddressId(int AddressId) {
        this.AddressId = AddressId;
    }

    public String getPersonalName() {
        return PersonalName;
    }

    public void setPersonalName(String PersonalName) {
        this.PersonalName = PersonalName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public boolean isIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(boolean IsDefault) {
        this.IsDefault = IsDefault;
    }
}
