package com.melrivan.ruin.breastcancer.bean.ourservice;

/**
 * One service entry or question (api/v1/service/problem, api/v1/service/consultation, the services
 * of a news article): Id names it, Field1 is its title (the question), Field2 its text (the
 * answer); Icon and Linkicon are image addresses.
 */
public class FAQ {

    private int Id;
    private String Icon;
    private String Linkicon;
    private String Field1;
    private String Field2;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String Icon) {
        this.Icon = Icon;
    }

    public String getLinkicon() {
        return Linkicon;
    }

    public void setLinkicon(String Linkicon) {
        this.Linkicon = Linkicon;
    }

    public String getField1() {
        return Field1;
    }

    public void setField1(String Field1) {
        this.Field1 = Field1;
    }

    public String getField2() {
        return Field2;
    }

    public void setField2(String Field2) {
        this.Field2 = Field2;
    }
}
