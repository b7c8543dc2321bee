package com.melrivan.ruin.breastcancer.bean.person.mycase.cure;

/**
 * One entry of a chart: its name and count, plus the id and view type (1 surgery, 2
 * teletherapy, 3 medicine) used to open its own chart.
 */
public class DataBean {

    private String Key;
    private int Value;
    private int Id;
    private int ViewType;

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public int getValue() {
        return Value;
    }

    public void setValue(int Value) {
        this.Value = Value;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getViewType() {
        return ViewType;
    }

    public void setViewType(int ViewType) {
        this.ViewType = ViewType;
    }
}
