package com.melrivan.ruin.breastcancer.bean.person.mycase.cure;

import java.util.List;

/**
 * Options of the teletherapy form (CHOOSE_FANGLIAO_DATA): the teletherapy types and the side effects.
 */
public class TeletherapyOption {

    private List<StatuBean> Statu;
    private List<ByeffectBean> Byeffect;

    public List<StatuBean> getStatu() {
        return Statu;
    }

    public void setStatu(List<StatuBean> Statu) {
        this.Statu = Statu;
    }

    public List<ByeffectBean> getByeffect() {
        return Byeffect;
    }

    public void setByeffect(List<ByeffectBean> Byeffect) {
        this.Byeffect = Byeffect;
    }

    public static class StatuBean {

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

    public static class ByeffectBean {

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
