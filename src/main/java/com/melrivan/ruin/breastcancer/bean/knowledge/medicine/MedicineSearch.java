package com.melrivan.ruin.breastcancer.bean.knowledge.medicine;

import com.melrivan.ruin.breastcancer.bean.BaseValue;

import java.util.List;

/**
 * Filter options of the medicine list (api/v1/medicine/search): diseases, medicine types and listed (market) states.
 */
public class MedicineSearch {

    private List<DiseaseBean> Disease;
    private List<TypeBean> Type;
    private List<ListedBean> Listed;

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

    public List<ListedBean> getListed() {
        return Listed;
    }

    public void setListed(List<ListedBean> Listed) {
        this.Listed = Listed;
    }

    /**
     * One option: Key is the id sent back as a filter, Value the text shown.
     */
    public static class DiseaseBean extends BaseValue {
    }

    /**
     * One option: Key is the id sent back as a filter, Value the text shown.
     */
    public static class TypeBean extends BaseValue {
    }

    /**
     * One option: Key is the id sent back as a filter, Value the text shown.
     */
    public static class ListedBean extends BaseValue {
    }
}
