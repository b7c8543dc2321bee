/*
 * Holds one page of similar-patient summaries as a count plus a list of InfosBean entries. Each
 * entry is a plain set of profile fields with getters and setters, with nothing computed or
 * checked.
 */
package com.melrivan.ruin.breastcancer.bean.similar;

import java.util.List;

/**
 * One page of similar patients (api/v1/similarity/index2): Total is the page count.
 */
public class SimilarFriend {

    private int Total;
    /**
     * Infos is null until set, and the getter returns the stored list itself, so edits made by a
     * caller change this page.
     */
    private List<InfosBean> Infos;

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    public List<InfosBean> getInfos() {
        return Infos;
    }

    public void setInfos(List<InfosBean> Infos) {
        this.Infos = Infos;
    }

    /**
     * One similar patient; Option holds the tags shown under the name.
     */
    public static class InfosBean {

        /**
         * UserId reads 0 when unset; it is the only numeric key for the patient in this entry.
         */
        private int UserId;
        private String NickName;
        private String Avatar;
        /**
         * GradeNum is an int defaulting to 0, while Sex and Age are strings, so age is shown or
         * compared as text, not as a number.
         */
        private int GradeNum;
        private String Sex;
        private String Age;
        /**
         * ProviceName and CityName are separate strings, and nothing here joins them.
         */
        private String ProviceName;
        private String CityName;
        /**
         * Option holds plain strings, not typed options, and is null until set.
         */
        private List<String> Option;
        /**
         * HasExchange reads false when unset, the same as an explicit false.
         */
        private boolean HasExchange;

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

        public String getAvatar() {
            return Avatar;
        }

        public void setAvatar(String Avatar) {
            this.Avatar = Avatar;
        }

        public int getGradeNum() {
            return GradeNum;
        }

        public void setGradeNum(int GradeNum) {
            this.GradeNum = GradeNum;
        }

        public String getSex() {
            return Sex;
        }

        public void setSex(String Sex) {
            this.Sex = Sex;
        }

        public String getAge() {
            return Age;
        }

        public void setAge(String Age) {
            this.Age = Age;
        }

        public String getProviceName() {
            return ProviceName;
        }

        public void setProviceName(String ProviceName) {
            this.ProviceName = ProviceName;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
        }

        public List<String> getOption() {
            return Option;
        }

        public void setOption(List<String> Option) {
            this.Option = Option;
        }

        public boolean isHasExchange() {
            return HasExchange;
        }

        public void setHasExchange(boolean HasExchange) {
            this.HasExchange = HasExchange;
        }
    }
}
