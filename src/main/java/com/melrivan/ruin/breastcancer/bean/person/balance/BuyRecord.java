/*
 * Holds one page of exchange records. Total, PageSize and PageIndex describe the paging, and
 * Exchanges carries the entries as nested ExchangesBean objects. Each entry names a user with
 * disease, stage and hospital text, plus an amount, date, name, icon, Molds number and Url. All
 * members only store and return values.
 */
package com.melrivan.ruin.breastcancer.bean.person.balance;

import java.util.List;

public class BuyRecord {

    /**
     * The paging ints default to 0 and are not checked against each other or against the size of
     * Exchanges.
     */
    private int Total;
    private int PageSize;
    private int PageIndex;
    /**
     * Null until setExchanges is called. The same list reference is stored and returned, so
     * outside changes to that list show through the getter.
     */
    private List<ExchangesBean> Exchanges;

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

    public List<ExchangesBean> getExchanges() {
        return Exchanges;
    }

    public void setExchanges(List<ExchangesBean> Exchanges) {
        this.Exchanges = Exchanges;
    }

    /**
     * Static nested class, so an instance needs no BuyRecord to be created. Each instance holds
     * one exchange entry.
     */
    public static class ExchangesBean {

        private int UserId;
        private String NickName;
        private String DiseaseName;
        private String ByStagesName;
        private String Hospital;
        /**
         * Amount and ExchangeDate are plain strings, so the caller must parse them to sort or sum
         * entries.
         */
        private String Amount;
        private String ExchangeDate;
        private String ExchangeName;
        private String Icon;
        /**
         * Molds defaults to 0 when never set, and that cannot be told apart from an explicit 0.
         */
        private int Molds;
        private String Url;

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

        public String getHospital() {
            return Hospital;
        }

        public void setHospital(String Hospital) {
            this.Hospital = Hospital;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String Amount) {
            this.Amount = Amount;
        }

        public String getExchangeDate() {
            return ExchangeDate;
        }

        public void setExchangeDate(String ExchangeDate) {
            this.ExchangeDate = ExchangeDate;
        }

        public String getExchangeName() {
            return ExchangeName;
        }

        public void setExchangeName(String ExchangeName) {
            this.ExchangeName = ExchangeName;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        public int getMolds() {
            return Molds;
        }

        public void setMolds(int Molds) {
            this.Molds = Molds;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }
    }
}
