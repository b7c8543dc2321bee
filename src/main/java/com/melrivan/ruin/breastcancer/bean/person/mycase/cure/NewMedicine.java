package com.melrivan.ruin.breastcancer.bean.person.mycase.cure;

import com.melrivan.ruin.breastcancer.bean.BaseValue;

import java.util.List;

/**
 * One group of medicines to choose from (CHOOSE_NEW_MEDICINE_NAME answers a list of these): the
 * group title, whether its names are long (HasInLine: one per line) and its options.
 */
public class NewMedicine {

    private String GroupName;
    private boolean HasInLine;
    private List<DataBean> Data;

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public boolean isHasInLine() {
        return HasInLine;
    }

    public void setHasInLine(boolean HasInLine) {
        this.HasInLine = HasInLine;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean extends BaseValue {
    }
}
