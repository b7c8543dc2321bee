package com.melrivan.ruin.breastcancer.bean.person.mycase.cure;

/**
 * One bar of a bar list: its name and its count.
 */
public class BaseData {

    private String Key;
    private int Value;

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
}
