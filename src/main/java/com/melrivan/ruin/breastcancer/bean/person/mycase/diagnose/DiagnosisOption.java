package com.melrivan.ruin.breastcancer.bean.person.mycase.diagnose;

import java.util.List;

/**
 * Options of the diagnosis form (CHOOSE_DIAGNOSIS_DATA): diseases, diagnosis types, stages (Issues)
 * and biomarkers.
 */
public class DiagnosisOption {

    private List<DiseaseBean> Disease;
    private List<TypeBean> Type;
    private List<IssuesBean> Issues;
    private List<BiomarkersBean> Biomarkers;

    public List<DiseaseBean> getDisease() {
        return Disease;
    }

    public void setDisease(List<DiseaseBean> Disease) {
        this.Disease = Disease;
    }

    public List<TypeBean> getType() {
        return Type;
    }

    public void setType(List<TypeBean> Type) {
        this.Type = Type;
    }

    public List<IssuesBean> getIssues() {
        return Issues;
    }

    public void setIssues(List<IssuesBean> Issues) {
        this.Issues = Issues;
    }

    public List<BiomarkersBean> getBiomarkers() {
        return Biomarkers;
    }

    public void setBiomarkers(List<BiomarkersBean> Biomarkers) {
        this.Biomarkers = Biomarkers;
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

    public static class TypeBean {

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

    public static class IssuesBean {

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

    public static class BiomarkersBean {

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
