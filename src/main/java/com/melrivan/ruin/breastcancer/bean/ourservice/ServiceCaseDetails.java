/*
 * Groups one detail record: a single CurrentBean, a HasPurchase flag, a Url, four file strings and
 * a list of OtherBean records, each reached through a getter and setter that pass values through
 * unchanged. CurrentBean is a static nested holder with much the same fields as OtherBean plus
 * ConsultDate. Nothing ties the parts together in code: the flag gates none of the other fields,
 * and Current and Other are set independently, so a caller may find either of them null.
 */
package com.melrivan.ruin.breastcancer.bean.ourservice;

import java.util.List;

public class ServiceCaseDetails {

    /**
     * Current defaults to null, so calls on it need a null check unless a caller has set it.
     */
    private CurrentBean Current;
    /**
     * isHasPurchase returns false until setHasPurchase(true) is called.
     */
    private boolean HasPurchase;
    private String Url;
    /**
     * The four file fields come in pairs, OriginalFile with OriginalFileSamll and TranslateFile
     * with TranslateFileSamll; each is set on its own and none is derived from another.
     */
    private String OriginalFile;
    private String OriginalFileSamll;
    private String TranslateFile;
    private String TranslateFileSamll;
    /**
     * Other holds the list reference passed to setOther without a copy; it is null, not empty,
     * until set.
     */
    private List<OtherBean> Other;

    public CurrentBean getCurrent() {
        return Current;
    }

    public void setCurrent(CurrentBean Current) {
        this.Current = Current;
    }

    public boolean isHasPurchase() {
        return HasPurchase;
    }

    public void setHasPurchase(boolean HasPurchase) {
        this.HasPurchase = HasPurchase;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getOriginalFile() {
        return OriginalFile;
    }

    public void setOriginalFile(String OriginalFile) {
        this.OriginalFile = OriginalFile;
    }

    public String getOriginalFileSamll() {
        return OriginalFileSamll;
    }

    public void setOriginalFileSamll(String OriginalFileSamll) {
        this.OriginalFileSamll = OriginalFileSamll;
    }

    public String getTranslateFile() {
        return TranslateFile;
    }

    public void setTranslateFile(String TranslateFile) {
        this.TranslateFile = TranslateFile;
    }

    public String getTranslateFileSamll() {
        return TranslateFileSamll;
    }

    public void setTranslateFileSamll(String TranslateFileSamll) {
        this.TranslateFileSamll = TranslateFileSamll;
    }

    public List<OtherBean> getOther() {
        return Other;
    }

    public void setOther(List<OtherBean> Other) {
        this.Other = Other;
    }

    /**
     * Static, so it can be created without a ServiceCaseDetails instance, and it shares no state
     * with the outer class.
     */
    public static class CurrentBean {

        private String Link;
        private String UserAvatarSmall;
        /**
         * Price is a String here, unlike the double in OtherBean, so no number conversion or
         * rounding happens on it.
         */
        private String Price;
        private int GradeNum;
        private int UserId;
        private String NickName;
        private String DiseaseName;
        private String ByStagesName;
        private String Views;
        private String Hospital;
        /**
         * ConsultDate is a plain String; no date parsing or format check is done.
         */
        private String ConsultDate;
        public String getConsultDate() {
            return ConsultDate;
        }

        public void setConsultDate(String consultDate) {
            ConsultDate = consultDate;
        }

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

        public String getUserAvatarSmall() {
            return UserAvatarSmall;
        }

        public void setUserAvatarSmall(String UserAvatarSmall) {
            this.UserAvatarSmall = UserAvatarSmall;
        }

        public int getGradeNum() {
            return GradeNum;
        }

        public void setGradeNum(int GradeNum) {
            this.GradeNum = GradeNum;
        }

        public String getDiseaseName() {
            return DiseaseName;
        }

        public void setDiseaseName(String DiseaseName) {
            this.DiseaseName = DiseaseName;
        }

        public String getByStagesName() {
            return ByStagesName;
        }

        public void setByStagesName(String ByStagesName) {
            this.ByStagesName = ByStagesName;
        }

        public String getViews() {
            return Views;
        }

        public void setViews(String Views) {
            this.Views = Views;
        }

        public String getHospital() {
            return Hospital;
        }

        public void setHospital(String Hospital) {
            this.Hospital = Hospital;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getLink() {
            return Link;
        }

        public void setLink(String Link) {
            this.Link = Link;
        }
        /**
         * Items is stored and returned as the same list reference the caller supplied.
         */
        private List<String> Items;

        public List<String> getItems() {
            return Items;
        }

        public void setItems(List<String> Items) {
            this.Items = Items;
        }
    }

}
