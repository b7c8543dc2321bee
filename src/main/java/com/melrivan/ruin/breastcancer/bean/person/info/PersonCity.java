package com.melrivan.ruin.breastcancer.bean.person.info;

import java.util.List;

/**
 * One province of api/v1/basevalue/regions (a top-level JSON array), with its cities as
 * Children. A city's Key is its region id, kept as text.
 */
public class PersonCity {

    private String Value;
    private List<ChildrenBean> Children;

    public String getValue() {
        return Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }

    public List<ChildrenBean> getChildren() {
        return Children;
    }

    public void setChildren(List<ChildrenBean> Children) {
        this.Children = Children;
    }

    public static class ChildrenBean {
        private String Key;
        private String Value;

        public String getKey() {
            return Key;
        }

        public void setKey(String Key) {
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
