/*
 * Carries the option lists for a profile form: five lists of BaseValue subtypes and a Sex list
 * hold the choices, and three age beans each hold item strings plus a preselect index. Nothing
 * here validates the lists or links them to each other. Every accessor reads or writes one field,
 * and lists are held by reference, so a caller that edits a returned list edits this object.
 */
package com.melrivan.ruin.breastcancer.bean.person.info;

import com.melrivan.ruin.breastcancer.bean.BaseValue;

import java.util.List;

/**
 * Option lists of the basic-profile screen (api/v1/member/infodata): Key/Value lists for the
 * wheels that save a key, and age wheels with their items and the index to preselect.
 */
public class PersonMsgOption {

    /**
     * Unlike the next five lists, Sex is not a BaseValue list; each entry carries only a Value
     * string.
     */
    private List<SexBean> Sex;
    /**
     * These five lists use separate empty subclasses of BaseValue, so they share BaseValue's
     * members but are distinct types under generics: a List<DiseaseBean> can't be passed where a
     * List<ByStagesBean> is expected.
     */
    private List<UserIdentityBean> UserIdentity;
    private List<DiseaseBean> Disease;
    private List<DiagnosisMoldsBean> DiagnosisMolds;
    private List<ByStagesBean> ByStages;
    private List<BiomarkersBean> Biomarkers;
    /**
     * The three age beans have the same shape but are separate classes with no common type, so
     * code written for one can't take another as it stands.
     */
    private FirstBirthAgeBean FirstBirthAge;
    private FirstMensesAgeBean FirstMensesAge;
    private MenopauseAgeBean MenopauseAge;

    public List<SexBean> getSex() {
        return Sex;
    }

    public void setSex(List<SexBean> Sex) {
        this.Sex = Sex;
    }

    public List<UserIdentityBean> getUserIdentity() {
        return UserIdentity;
    }

    public void setUserIdentity(List<UserIdentityBean> UserIdentity) {
        this.UserIdentity = UserIdentity;
    }

    public List<DiseaseBean> getDisease() {
        return Disease;
    }

    public void setDisease(List<DiseaseBean> Disease) {
        this.Disease = Disease;
    }

    public List<DiagnosisMoldsBean> getDiagnosisMolds() {
        return DiagnosisMolds;
    }

    public void setDiagnosisMolds(List<DiagnosisMoldsBean> DiagnosisMolds) {
        this.DiagnosisMolds = DiagnosisMolds;
    }

    public List<ByStagesBean> getByStages() {
        return ByStages;
    }

    public void setByStages(List<ByStagesBean> ByStages) {
        this.ByStages = ByStages;
    }

    public List<BiomarkersBean> getBiomarkers() {
        return Biomarkers;
    }

    public void setBiomarkers(List<BiomarkersBean> Biomarkers) {
        this.Biomarkers = Biomarkers;
    }

    public FirstBirthAgeBean getFirstBirthAge() {
        return FirstBirthAge;
    }

    public void setFirstBirthAge(FirstBirthAgeBean FirstBirthAge) {
        this.FirstBirthAge = FirstBirthAge;
    }

    public FirstMensesAgeBean getFirstMensesAge() {
        return FirstMensesAge;
    }

    public void setFirstMensesAge(FirstMensesAgeBean FirstMensesAge) {
        this.FirstMensesAge = FirstMensesAge;
    }

    public MenopauseAgeBean getMenopauseAge() {
        return MenopauseAge;
    }

    public void setMenopauseAge(MenopauseAgeBean MenopauseAge) {
        this.MenopauseAge = MenopauseAge;
    }

    /**
     * Only the text is read: the screen saves sex as 1 for "男" and 0 otherwise.
     */
    public static class SexBean {
        private String Value;

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }
    }

    public static class UserIdentityBean extends BaseValue {
    }

    public static class DiseaseBean extends BaseValue {
    }

    public static class DiagnosisMoldsBean extends BaseValue {
    }

    public static class ByStagesBean extends BaseValue {
    }

    public static class BiomarkersBean extends BaseValue {
    }

    /**
     * IndexOf picks the preselected entry of Items by position. For example, Items
     * ["18","19","20"] with IndexOf 1 preselects "19". An unset IndexOf reads 0, the first item's
     * position.
     */
    public static class FirstBirthAgeBean {
        /**
         * Nothing checks this against Items, so -1 or a value at or past Items.size() makes
         * List.get throw IndexOutOfBoundsException; range-check it before use.
         */
        private int IndexOf;
        /**
         * Null until set.
         */
        private List<String> Items;

        public int getIndexOf() {
            return IndexOf;
        }

        public void setIndexOf(int IndexOf) {
            this.IndexOf = IndexOf;
        }

        public List<String> getItems() {
            return Items;
        }

        public void setItems(List<String> Items) {
            this.Items = Items;
        }
    }

    /**
     * Same shape and rules as FirstBirthAgeBean.
     */
    public static class FirstMensesAgeBean {
        private int IndexOf;
        private List<String> Items;

        public int getIndexOf() {
            return IndexOf;
        }

        public void setIndexOf(int IndexOf) {
            this.IndexOf = IndexOf;
        }

        public List<String> getItems() {
            return Items;
        }

        public void setItems(List<String> Items) {
            this.Items = Items;
        }
    }

    /**
     * Same shape and rules as FirstBirthAgeBean.
     */
    public static class MenopauseAgeBean {
        private int IndexOf;
        private List<String> Items;

        public int getIndexOf() {
            return IndexOf;
        }

        public void setIndexOf(int IndexOf) {
            this.IndexOf = IndexOf;
        }

        public List<String> getItems() {
            return Items;
        }

        public void setItems(List<String> Items) {
            this.Items = Items;
        }
    }
}
