package com.melrivan.ruin.breastcancer.bean.person.mycase.cure;

import com.melrivan.ruin.breastcancer.bean.BaseValue;

import java.util.List;

/**
 * Options of the medication form (CHOOSE_MEDICINE_DATA): the states and the stop reasons.
 */
public class MedicineOption {

    private List<StatuBean> Statu;
    private List<StopReasonBean> StopReason;

    public List<StatuBean> getStatu() {
        return Statu;
    }

    public void setStatu(List<StatuBean> Statu) {
        this.Statu = Statu;
    }

    public List<StopReasonBean> getStopReason() {
        return StopReason;
    }

    public void setStopReason(List<StopReasonBean> StopReason) {
        this.StopReason = StopReason;
    }

    /**
     * A medication state; Key true means still in use.
     */
    public static class StatuBean {

        private boolean Key;

        public boolean isKey() {
            return Key;
        }

        public void setKey(boolean Key) {
            this.Key = Key;
        }
    }

    public static class StopReasonBean extends BaseValue {
    }
}
