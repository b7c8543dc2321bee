package com.melrivan.ruin.breastcancer.bean.person.mycase.cure;

import java.util.List;

/**
 * Options of the surgery form (CHOOSE_SURGERY_DATA): the surgery names.
 */
public class OpOption {

    private List<SurgeryBean> Surgery;

    public List<SurgeryBean> getSurgery() {
        return Surgery;
    }

    public void setSurgery(List<SurgeryBean> Surgery) {
        this.Surgery = Surgery;
    }

    public static class SurgeryBean {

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
