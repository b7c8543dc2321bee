package com.melrivan.ruin.breastcancer.bean.login;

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

    public static class AggregateBean {

        private int Key;
        private String Value;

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
    }
}
