/*
 * Holds one symptom record as plain strings and an id, plus a distribution chart made of a Total
 * and a list of BaseData entries. Values are stored and returned as set, with no parsing or
 * checks.
 */
package com.melrivan.ruin.breastcancer.bean.person.mycase.symptom;

import com.melrivan.ruin.breastcancer.bean.person.mycase.cure.BaseData;

import java.util.List;

/**
 * The symptom record of one user (MY_SYMPTOM): the chosen symptoms (ids and names as comma-joined
 * text), the free-text other symptom, the date, and the symptom distribution bars.
 */
public class MySymptom {

    private int Id;
    /**
     * The id and name strings are set separately, and nothing here splits them or checks that they
     * list the same number of entries.
     */
    private String BaseSymptomIds;
    private String BaseSymptoms;
    private String OtherSymptom;
    /**
     * AddDate is kept as text, so its format and ordering are whatever the string holds.
     */
    private String AddDate;
    private DistributionBarBean DistributionBar;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getBaseSymptomIds() {
        return BaseSymptomIds;
    }

    public void setBaseSymptomIds(String BaseSymptomIds) {
        this.BaseSymptomIds = BaseSymptomIds;
    }

    public String getBaseSymptoms() {
        return BaseSymptoms;
    }

    public void setBaseSymptoms(String BaseSymptoms) {
        this.BaseSymptoms = BaseSymptoms;
    }

    public String getOtherSymptom() {
        return OtherSymptom;
    }

    public void setOtherSymptom(String OtherSymptom) {
        this.OtherSymptom = OtherSymptom;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String AddDate) {
        this.AddDate = AddDate;
    }

    public DistributionBarBean getDistributionBar() {
        return DistributionBar;
    }

    public void setDistributionBar(DistributionBarBean DistributionBar) {
        this.DistributionBar = DistributionBar;
    }

    public static class DistributionBarBean {

        /**
         * Total is stored as given and never compared with Data, which stays null until set.
         */
        private int Total;
        private List<DataBean> Data;

        public int getTotal() {
            return Total;
        }

        public void setTotal(int Total) {
            this.Total = Total;
        }

        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }

        public static class DataBean extends BaseData {
        }
    }
}
