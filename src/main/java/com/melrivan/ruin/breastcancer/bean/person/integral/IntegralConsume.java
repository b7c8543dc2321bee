/*
 * Holds one page of IntegralConsumesBean records along with the Total, PageSize and PageIndex
 * counters that come with it, as plain mutable state with no logic of its own. Each record can
 * carry one IntegralRuleBean, so the data nests three levels deep: page, record, rule. Every value
 * enters through a setter and leaves through the matching getter unchanged. Nothing is computed,
 * validated or checked against another field, and no call order is needed beyond setting a value
 * before reading it.
 */
package com.melrivan.ruin.breastcancer.bean.person.integral;

import java.util.List;

public class IntegralConsume {
    /**
     * Like PageSize and PageIndex, this is a plain int that reads 0 until set. The class never
     * compares it with the size of the list, so a Total of 50 alongside a 10-item list is held
     * exactly as given.
     */
    private int Total;
    private int PageSize;
    private int PageIndex;
    /**
     * Null until setIntegralConsumes runs, so callers must guard against null before iterating.
     */
    private List<IntegralConsumesBean> IntegralConsumes;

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

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it are seen
     * by every other holder of this object.
     */
    public List<IntegralConsumesBean> getIntegralConsumes() {
        return IntegralConsumes;
    }

    public void setIntegralConsumes(List<IntegralConsumesBean> IntegralConsumes) {
        this.IntegralConsumes = IntegralConsumes;
    }

    /**
     * Static, so instances need no enclosing IntegralConsume and can be built or reused on their
     * own.
     */
    public static class IntegralConsumesBean {
        private int IntegralSumeId;
        private int UserId;
        private int PointsFor;
        /**
         * Declared as Object, so it accepts any value, including null, and a reader must check its
         * runtime type before casting.
         */
        private Object PointsForId;
        private int Integral;
        private String RuleName;
        private String RuleType;
        private boolean IsDeleted;
        private String AddDate;
        /**
         * Null unless set. The nested rule keeps its own RuleName and AddDate, stored apart from
         * this record's fields of the same names, so the two copies can differ.
         */
        private IntegralRuleBean IntegralRule;

        public int getIntegralSumeId() {
            return IntegralSumeId;
        }

        public void setIntegralSumeId(int IntegralSumeId) {
            this.IntegralSumeId = IntegralSumeId;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public int getPointsFor() {
            return PointsFor;
        }

        public void setPointsFor(int PointsFor) {
            this.PointsFor = PointsFor;
        }

        public Object getPointsForId() {
            return PointsForId;
        }

        public void setPointsForId(Object PointsForId) {
            this.PointsForId = PointsForId;
        }

        public int getIntegral() {
            return Integral;
        }

        public void setIntegral(int Integral) {
            this.Integral = Integral;
        }

        public String getRuleName() {
            return RuleName;
        }

        public void setRuleName(String RuleName) {
            this.RuleName = RuleName;
        }

        public String getRuleType() {
            return RuleType;
        }

        public void setRuleType(String RuleType) {
            this.RuleType = RuleType;
        }

        /**
         * The doubled prefix is the JavaBeans form for a boolean getter: is followed by the
         * property name IsDeleted.
         */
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

        public IntegralRuleBean getIntegralRule() {
            return IntegralRule;
        }

        public void setIntegralRule(IntegralRuleBean IntegralRule) {
            this.IntegralRule = IntegralRule;
        }

        /**
         * Static like its enclosing bean, so a rule can exist without any record. When never set,
         * its int fields read 0 and IsDeleted reads false.
         */
        public static class IntegralRuleBean {
            private int IntegralRuleId;
            private String RuleName;
            private int RuleIntegral;
            private int Molds;
            private String RuleDesc;
            private int Times;
            private boolean IsDeleted;
            private String AddDate;

            public int getIntegralRuleId() {
                return IntegralRuleId;
            }

            public void setIntegralRuleId(int IntegralRuleId) {
                this.IntegralRuleId = IntegralRuleId;
            }

            public String getRuleName() {
                return RuleName;
            }

            public void setRuleName(String RuleName) {
                this.RuleName = RuleName;
            }

            public int getRuleIntegral() {
                return RuleIntegral;
            }

            public void setRuleIntegral(int RuleIntegral) {
                this.RuleIntegral = RuleIntegral;
            }

            public int getMolds() {
                return Molds;
            }

            public void setMolds(int Molds) {
                this.Molds = Molds;
            }

            public String getRuleDesc() {
                return RuleDesc;
            }

            public void setRuleDesc(String RuleDesc) {
                this.RuleDesc = RuleDesc;
            }

            public int getTimes() {
                return Times;
            }

            public void setTimes(int Times) {
                this.Times = Times;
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
        }
    }
}
