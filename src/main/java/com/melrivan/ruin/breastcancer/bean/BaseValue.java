/*
 * A key, display text and enabled flag, which the option beans in other packages extend so that
 * every option list has the same Key, Value and Enable shape.
 */
package com.melrivan.ruin.breastcancer.bean;

public class BaseValue {
    private int Key;
    private String Value;
    /**
     * Enable is a plain flag that defaults to false, and nothing here ties it to Key or Value.
     */
    private boolean Enable;

    public int getKey() {
        return Key;
    }

    public void setKey(int Key) {
        this.Key = Key;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }

    public boolean isEnable() {
        return Enable;
    }

    public void setEnable(boolean Enable) {
        this.Enable = Enable;
    }
}
