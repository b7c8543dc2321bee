/*
 * Bundles four independent option lists for the diagnosis form. Each entry type is its own empty
 * subclass of BaseValue, so the compiler keeps a disease list from being passed where a stage or
 * biomarker list is expected.
 */
package com.melrivan.ruin.breastcancer.bean.person.mycase.diagnose;

import com.melrivan.ruin.breastcancer.bean.BaseValue;

import java.util.List;

/**
 * Options of the diagnosis form (CHOOSE_DIAGNOSIS_DATA): diseases, diagnosis types, stages (Issues)
 * and biomarkers.
 */
public class DiagnosisOption {

    /**
     * Each list is null until its setter is called, and iterating an unset list throws
     * NullPointerException.
     */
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

    /**
     * The four nested classes add no members and differ only by type.
     */
    public static class DiseaseBean extends BaseValue {
    }

    public static class TypeBean extends BaseValue {
    }

    public static class IssuesBean extends BaseValue {
    }

    public static class BiomarkersBean extends BaseValue {
    }
}
