/*
 * Describes one medicine record: identity and naming strings, display and text fields, flags,
 * counters and three attached lists. Each private field has a getter and setter that store or
 * return the value unchanged, and the boolean getters take the form isIsX after the field names.
 * MedicineDiseases holds typed MedicineDiseasesBean entries, while MedicineSideEffectses and
 * UseDosages are wildcard lists and Adversereaction is a bare Object, so this class does not fix
 * their content type. No method checks fields or links them to each other.
 */
package com.melrivan.ruin.breastcancer.bean.knowledge.medicine;

import java.util.List;

public class MedicinesBean {

    private int MedicineId;
    private String MedicineName;
    private String ProductName;
    private String GeneralName;
    private String SmallPicture;
    private boolean IsChinaAllow;
    /**
     * Declared as Object, so any value can be stored; a reader must test its runtime type before
     * casting.
     */
    private Object Adversereaction;
    private String Indication;
    /**
     * Dosage and MedicineType are bare ints with no range checks, and both read 0 until set.
     */
    private int Dosage;
    private int MedicineType;
    private String MedicineTypeName;
    private String LocationMolds;
    private String Usage;
    private String Notice;
    private boolean IsRecommend;
    private int Views;
    private boolean IsDeleted;
    private String AddDate;
    /**
     * Each list stays null until its setter runs, and the setters keep the caller's list reference
     * rather than copying it.
     */
    private List<MedicineDiseasesBean> MedicineDiseases;
    /**
     * With List<?>, elements can only be read as Object, and nothing but null can be added through
     * this reference.
     */
    private List<?> MedicineSideEffectses;
    private List<?> UseDosages;

    public String getMedicineTypeName() {
        return MedicineTypeName;
    }

    /**
     * The parameter name differs from the field only in its first letter, so the bare
     * MedicineTypeName on the next line resolves to the field, not the argument.
     */
    public void setMedicineTypeName(String medicineTypeName) {
        MedicineTypeName = medicineTypeName;
    }

    public int getMedicineId() {
        return MedicineId;
    }

    public void setMedicineId(int MedicineId) {
        this.MedicineId = MedicineId;
    }

    public String getMedicineName() {
        return MedicineName;
    }

    public void setMedicineName(String MedicineName) {
        this.MedicineName = MedicineName;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public String getGeneralName() {
        return GeneralName;
    }

    public void setGeneralName(String GeneralName) {
        this.GeneralName = GeneralName;
    }

    public String getSmallPicture() {
        return SmallPicture;
    }

    public void setSmallPicture(String SmallPicture) {
        this.SmallPicture = SmallPicture;
    }

    /**
     * The boolean accessors take the form isIsX because they are built from the Is-prefixed field
     * names, and callers must use these exact names.
     */
    public boolean isIsChinaAllow() {
        return IsChinaAllow;
    }

    public void setIsChinaAllow(boolean IsChinaAllow) {
        this.IsChinaAllow = IsChinaAllow;
    }

    public Object getAdversereaction() {
        return Adversereaction;
    }

    public void setAdversereaction(Object Adversereaction) {
        this.Adversereaction = Adversereaction;
    }

    public String getIndication() {
        return Indication;
    }

    public void setIndication(String Indication) {
        this.Indication = Indication;
    }

    public int getDosage() {
        return Dosage;
    }

    public void setDosage(int Dosage) {
        this.Dosage = Dosage;
    }

    public int getMedicineType() {
        return MedicineType;
    }

    public void setMedicineType(int MedicineType) {
        this.MedicineType = MedicineType;
    }

    public String getLocationMolds() {
        return LocationMolds;
    }

    public void setLocationMolds(String LocationMolds) {
        this.LocationMolds = LocationMolds;
    }

    public String getUsage() {
        return Usage;
    }

    public void setUsage(String Usage) {
        this.Usage = Usage;
    }

    public String getNotice() {
        return Notice;
    }

    public void setNotice(String Notice) {
        this.Notice = Notice;
    }

    public boolean isIsRecommend() {
        return IsRecommend;
    }

    public void setIsRecommend(boolean IsRecommend) {
        this.IsRecommend = IsRecommend;
    }

    public int getViews() {
        return Views;
    }

    public void setViews(int Views) {
        this.Views = Views;
    }

    public boolean isIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean IsDeleted) {
        this.IsDeleted = IsDeleted;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String AddDate) {
        this.AddDate = AddDate;
    }

    public List<MedicineDiseasesBean> getMedicineDiseases() {
        return MedicineDiseases;
    }

    public void setMedicineDiseases(List<MedicineDiseasesBean> MedicineDiseases) {
        this.MedicineDiseases = MedicineDiseases;
    }

    public List<?> getMedicineSideEffectses() {
        return MedicineSideEffectses;
    }

    public void setMedicineSideEffectses(List<?> MedicineSideEffectses) {
        this.MedicineSideEffectses = MedicineSideEffectses;
    }

    public List<?> getUseDosages() {
        return UseDosages;
    }

    public void setUseDosages(List<?> UseDosages) {
        this.UseDosages = UseDosages;
    }

    /**
     * Static nested, so entries can be built without a MedicinesBean; Medicine and Disease are
     * stored as plain Object, with no type fixed here.
     */
    public static class MedicineDiseasesBean {

        private int MedicineDiseaseId;
        /**
         * Has its own IsDeleted and AddDate, separate from the outer class's fields of the same
         * names.
         */
        private boolean IsDeleted;
        private String AddDate;
        private Object Medicine;
        private Object Disease;

        public int getMedicineDiseaseId() {
            return MedicineDiseaseId;
        }

        public void setMedicineDiseaseId(int MedicineDiseaseId) {
            this.MedicineDiseaseId = MedicineDiseaseId;
        }

        public boolean isIsDeleted() {
            return IsDeleted;
        }

        public void setIsDeleted(boolean IsDeleted) {
            this.IsDeleted = IsDeleted;
        }

        public String getAddDate() {
            return AddDate;
        }

        public void setAddDate(String AddDate) {
            this.AddDate = AddDate;
        }

        public Object getMedicine() {
            return Medicine;
        }

        public void setMedicine(Object Medicine) {
            this.Medicine = Medicine;
        }

        public Object getDisease() {
            return Disease;
        }

        public void setDisease(Object Disease) {
            this.Disease = Disease;
        }
    }
}
