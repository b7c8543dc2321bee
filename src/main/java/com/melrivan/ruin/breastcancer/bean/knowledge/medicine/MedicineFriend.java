/*
 * Holds one page of user entries together with its paging counters: Total, PageSize and PageIndex
 * are plain ints, and UserInfos carries the entries as UserInfosBean objects. Every field is
 * private and is read or written through a matching getter and setter that copy the value straight
 * across with no checks, so any number, including zero or a negative, is kept as given. Nothing
 * ties the counters to the list, so a caller must keep them consistent itself.
 */
package com.melrivan.ruin.breastcancer.bean.knowledge.medicine;

import java.util.List;

public class MedicineFriend {

    /**
     * The int counters start at 0 until set, so an unset page reads as zero total, zero size and
     * index zero.
     */
    private int Total;
    private int PageSize;
    private int PageIndex;
    /**
     * Stays null until setUserInfos is called, so getUserInfos can return null and callers should
     * check before iterating.
     */
    private List<UserInfosBean> UserInfos;

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int PageIndex) {
        this.PageIndex = PageIndex;
    }

    public List<UserInfosBean> getUserInfos() {
        return UserInfos;
    }

    /**
     * Stores the list reference itself, not a copy, so later changes to the caller's list show
     * through getUserInfos.
     */
    public void setUserInfos(List<UserInfosBean> UserInfos) {
        this.UserInfos = UserInfos;
    }

    /**
     * Static nested, so it can be created without a MedicineFriend instance; like the outer class,
     * it is a field-per-accessor holder with no logic.
     */
    public static class UserInfosBean {

        private int UserId;
        private String NickName;
        /**
         * ByStages with ByStagesName, and DiagnosisAge with DiagnosisAgeStr, are set
         * independently; nothing here keeps the int and the String of each pair in step.
         */
        private int Sex;
        private int GradeNum;
        private String UserAvatar;
        private String UserAvatarSmall;
        private int Symptoms;
        /**
         * This field starts lowercase, unlike its neighbours, while its accessors are named
         * getDiseaseNames and setDiseaseNames like the rest, so only the field name differs in
         * case.
         */
        private String diseaseNames;
        private int ByStages;
        private String ByStagesName;
        private int DiagnosisAge;
        private String DiagnosisAgeStr;
        private String MedicineNames;

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public int getSex() {
            return Sex;
        }

        public void setSex(int Sex) {
            this.Sex = Sex;
        }

        public int getGradeNum() {
            return GradeNum;
        }

        public void setGradeNum(int GradeNum) {
            this.GradeNum = GradeNum;
        }

        public String getUserAvatar() {
            return UserAvatar;
        }

        public void setUserAvatar(String UserAvatar) {
            this.UserAvatar = UserAvatar;
        }

        public String getUserAvatarSmall() {
            return UserAvatarSmall;
        }

        public void setUserAvatarSmall(String UserAvatarSmall) {
            this.UserAvatarSmall = UserAvatarSmall;
        }

        public int getSymptoms() {
            return Symptoms;
        }

        public void setSymptoms(int Symptoms) {
            this.Symptoms = Symptoms;
        }

        public String getDiseaseNames() {
            return diseaseNames;
        }

        public void setDiseaseNames(String diseaseNames) {
            this.diseaseNames = diseaseNames;
        }

        public int getByStages() {
            return ByStages;
        }

        public void setByStages(int ByStages) {
            this.ByStages = ByStages;
        }

        public String getByStagesName() {
            return ByStagesName;
        }

        public void setByStagesName(String ByStagesName) {
            this.ByStagesName = ByStagesName;
        }

        public int getDiagnosisAge() {
            return DiagnosisAge;
        }

        public void setDiagnosisAge(int DiagnosisAge) {
            this.DiagnosisAge = DiagnosisAge;
        }

        public String getDiagnosisAgeStr() {
            return DiagnosisAgeStr;
        }

        public void setDiagnosisAgeStr(String DiagnosisAgeStr) {
            this.DiagnosisAgeStr = DiagnosisAgeStr;
        }

        public String getMedicineNames() {
            return MedicineNames;
        }

        public void setMedicineNames(String MedicineNames) {
            this.MedicineNames = MedicineNames;
        }
    }
}
