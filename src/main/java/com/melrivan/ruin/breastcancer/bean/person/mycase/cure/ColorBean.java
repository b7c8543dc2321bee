package com.melrivan.ruin.breastcancer.bean.person.mycase.cure;

import java.util.List;

/**
 * One stacked bar of a colour chart (the AllEffectChart/AllAcceptChart texts and the similar-case
 * aggregate chart are JSON arrays of these): Key names the bar, Data holds one count per level,
 * in the order of the legend; ColorBarAdapter draws level i in Flag.barColor[i].
 */
public class ColorBean {

    private String Key;
    private List<Integer> Data;

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public List<Integer> getData() {
        return Data;
    }

    public void setData(List<Integer> Data) {
        this.Data = Data;
    }
}
