/*
 * Holds one page of user profiles. Total, PageSize and PageIndex describe the paging, and
 * UserInfos carries the entries as nested UserInfosBean objects. Each profile keeps identity,
 * location, social counts, Integral and grade numbers, avatar paths and diagnosis fields. Nothing
 * here fetches, computes or checks values: the outer and inner classes store what their setters
 * receive and return it unchanged.
 */
package com.melrivan.ruin.breastcancer.bean.person;

import java.util.List;

public class ExchangedCase {

    /**
     * Total, PageSize and PageIndex are independent ints that default to 0. Nothing derives a page
     * count, so a caller that divides Total by PageSize must handle a PageSize of 0 itself.
     */
    private int Total;
    private int PageSize;
    private int PageIndex;
    /**
     * Null until setUserInfos runs. The setter keeps the passed list reference and the getter
     * returns that same list, so adding to it or clearing it from outside changes this bean's
     * contents. Its size is not checked against PageSize.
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

    public void setUserInfos(List<UserInfosBean> UserInfos) {
        this.UserInfos = UserInfos;
    }

    /**
     * Static nested class, so instances can be created without an ExchangedCase. Each instance
     * holds one user's profile entry.
     */
    public static class UserInfosBean {

        private int UserId;
        private String NickName;
        /**
         * Age is a String while most counts here are ints, so numeric use needs parsing. Sex and
         * SexName are stored independently, and setting one does not update the other.
         */
        private String Age;
        private int Sex;
        private String SexName;
        private int Region;
        private String City;
        private int CityId;
        /**
         * Provice and ProviceId, like City and CityId, are kept as separate values, and no link
         * between the name and the id is enforced.
         */
        private String Provice;
        private int ProviceId;
        /**
         * FansTimes, FollowTimes, FavouriteTimes, IntegralNum and GradeNum are plain ints with no
         * range check. They read 0 when never set.
         */
        private int FansTimes;
        private int FollowTimes;
        private int FavouriteTimes;
        private int Symptoms;
        private String UserAvatar;
        private int IntegralNum;
        private int GradeNum;
        /**
         * UserAvatar and UserAvatarSmall are independent strings, and neither is derived from the
         * other.
         */
        private String UserAvatarSmall;
        /**
         * Unlike the fields around it, this name starts with a lowercase letter, yet its accessors
         * are still getDiseaseNames and setDiseaseNames.
         */
        private String diseaseNames;
        private int ByStages;
        private String ByStagesName;
        private int DiagnosisMolds;
        private String DiagnosisMoldsName;
        /**
         * DiagnosisAge is an int and DiagnosisAgeStr is a String. Both are stored as given, so
         * they can disagree if only one is set.
         */
        private int DiagnosisAge;
        private String DiagnosisAgeStr;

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

        public String getAge() {
            return Age;
        }

        public void setAge(String Age) {
            this.Age = Age;
        }

        public int getSex() {
            return Sex;
        }

        public void setSex(int Sex) {
            this.Sex = Sex;
        }

        public String getSexName() {
            return SexName;
        }

        public void setSexName(String SexName) {
            this.SexName = SexName;
        }

        public int getRegion() {
            return Region;
        }

        public void setRegion(int Region) {
            this.Region = Region;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public int getCityId() {
            return CityId;
        }

        public void setCityId(int CityId) {
            this.CityId = CityId;
        }

        public String getProvice() {
            return Provice;
        }

        public void setProvice(String Provice) {
            this.Provice = Provice;
        }

        public int getProviceId() {
            return ProviceId;
        }

        public void setProviceId(int ProviceId) {
            this.ProviceId = ProviceId;
        }

        public int getFansTimes() {
            return FansTimes;
        }

        public void setFansTimes(int FansTimes) {
            this.FansTimes = FansTimes;
        }

        public int getFollowTimes() {
            return FollowTimes;
        }

        public void setFollowTimes(int FollowTimes) {
            this.FollowTimes = FollowTimes;
        }

        public int getFavouriteTimes() {
            return FavouriteTimes;
        }

        public void setFavouriteTimes(int FavouriteTimes) {
            this.FavouriteTimes = FavouriteTimes;
        }

        public int getSymptoms() {
            return Symptoms;
        }

        public void setSymptoms(int Symptoms) {
            this.Symptoms = Symptoms;
        }

        public String getUserAvatar() {
            return UserAvatar;
        }

        public void setUserAvatar(String UserAvatar) {
            this.UserAvatar = UserAvatar;
        }

        public int getIntegralNum() {
            return IntegralNum;
        }

        public void setIntegralNum(int IntegralNum) {
            this.IntegralNum = IntegralNum;
        }

        public int getGradeNum() {
            return GradeNum;
        }

        public void setGradeNum(int GradeNum) {
            this.GradeNum = GradeNum;
        }

        public String getUserAvatarSmall() {
            return UserAvatarSmall;
        }

        public void setUserAvatarSmall(String UserAvatarSmall) {
            this.UserAvatarSmall = UserAvatarSmall;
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

        public int getDiagnosisMolds() {
            return DiagnosisMolds;
        }

        public void setDiagnosisMolds(int DiagnosisMolds) {
            this.DiagnosisMolds = DiagnosisMolds;
        }

        public String getDiagnosisMoldsName() {
            return DiagnosisMoldsName;
        }

        public void setDiagnosisMoldsName(String DiagnosisMoldsName) {
            this.DiagnosisMoldsName = DiagnosisMoldsName;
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
    }
}
