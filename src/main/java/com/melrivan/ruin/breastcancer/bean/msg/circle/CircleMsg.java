/*
 * Holds two separate summaries, one in RecivesBean and one in RemindBean, each with a user string,
 * content, a date string and an int count. The outer class only stores and returns the two nested
 * objects. Nothing is computed or checked, so both references stay null and every count stays 0
 * until a setter runs.
 */
package com.melrivan.ruin.breastcancer.bean.msg.circle;

public class CircleMsg {
    /**
     * The field name starts with a capital letter, but under JavaBeans naming this getter and
     * setter pair exposes a property called recives. A mapper that reads fields by reflection sees
     * Recives, while one that reads accessors sees recives.
     */
    private RecivesBean Recives;
    private RemindBean Remind;

    public RecivesBean getRecives() {
        return Recives;
    }

    public void setRecives(RecivesBean Recives) {
        this.Recives = Recives;
    }

    public RemindBean getRemind() {
        return Remind;
    }

    public void setRemind(RemindBean Remind) {
        this.Remind = Remind;
    }

    /**
     * The date is kept as a plain string and never parsed, so any formatting, comparison or
     * sorting by date is up to the caller.
     */
    public static class RecivesBean {
        private String RecivesUser;
        private String RecivesContent;
        private String RecivesDate;
        private int RecivesCount;

        public String getRecivesUser() {
            return RecivesUser;
        }

        public void setRecivesUser(String RecivesUser) {
            this.RecivesUser = RecivesUser;
        }

        public String getRecivesContent() {
            return RecivesContent;
        }

        public void setRecivesContent(String RecivesContent) {
            this.RecivesContent = RecivesContent;
        }

        public String getRecivesDate() {
            return RecivesDate;
        }

        public void setRecivesDate(String RecivesDate) {
            this.RecivesDate = RecivesDate;
        }

        public int getRecivesCount() {
            return RecivesCount;
        }

        public void setRecivesCount(int RecivesCount) {
            this.RecivesCount = RecivesCount;
        }
    }

    public static class RemindBean {
        /**
         * RemindBean has NiciName on top of the four fields that RecivesBean has. Its accessor
         * pair keeps that spelling, so getNiciName and setNiciName are the only ways to reach it.
         */
        private String NiciName;
        private String RemindUser;
        private String RemindContent;
        private String RemindDate;
        private int RemindCount;

        public String getNiciName() {
            return NiciName;
        }

        public void setNiciName(String NiciName) {
            this.NiciName = NiciName;
        }

        public String getRemindUser() {
            return RemindUser;
        }

        public void setRemindUser(String RemindUser) {
            this.RemindUser = RemindUser;
        }

        public String getRemindContent() {
            return RemindContent;
        }

        public void setRemindContent(String RemindContent) {
            this.RemindContent = RemindContent;
        }

        public String getRemindDate() {
            return RemindDate;
        }

        public void setRemindDate(String RemindDate) {
            this.RemindDate = RemindDate;
        }

        public int getRemindCount() {
            return RemindCount;
        }

        public void setRemindCount(int RemindCount) {
            this.RemindCount = RemindCount;
        }
    }
}
