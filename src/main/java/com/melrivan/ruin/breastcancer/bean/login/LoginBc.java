package com.melrivan.ruin.breastcancer.bean.login;

import com.melrivan.ruin.breastcancer.bean.BaseValue;

import java.util.List;

/**
 * One group of registration choices (biomarker, pathology type or stage): its title
 * and the options, each a Key sent back at registration and a Value shown to the user.
 */
public class LoginBc {

    private String Name;
    private List<AggregateBean> Aggregate;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public List<AggregateBean> getAggregate() {
        return Aggregate;
    }

    public void setAggregate(List<AggregateBean> Aggregate) {
        this.Aggregate = Aggregate;
    }

    public static class AggregateBean extends BaseValue {
    }
}
