package com.melrivan.ruin.breastcancer.bean.knowledge.pop;

import java.util.List;

/**
 * Filter options of the clinical-trial list: diseases (biomarkers), locations and research
 * states, each a Key sent as the filter and a Value shown in the pop-up.
 */
public class PopLinchuang {

    private List<DiseaseBean> Disease;
    private List<LocationBean> Location;
    private List<StatusBean> Status;

    public List<DiseaseBean> getDisease() {
        return Disease;
    }

    public void setDisease(List<DiseaseBean> Disease) {
        this.Disease = Disease;
    }

    public List<LocationBean> getLocation() {
        return Location;
    }

    public void setLocation(List<LocationBean> Location) {
        this.Location = Location;
    }

    public List<StatusBean> getStatus() {
        return Status;
    }

    public void setStatus(List<StatusBean> Status) {
        this.Status = Status;
    }

    public static class DiseaseBean {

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

    public static class LocationBean {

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

    public static class StatusBean {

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
