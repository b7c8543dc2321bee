/*
 * Wraps one list of surgery options, each entry an empty subclass of BaseValue, and hands it back
 * exactly as it was set, with no copy or check.
 */
package com.melrivan.ruin.breastcancer.bean.person.mycase.cure;

import com.melrivan.ruin.breastcancer.bean.BaseValue;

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

    public static class SurgeryBean extends BaseValue {
    }
}
