/*
 * Carries one message summary as four separate fields, three Strings and an int count, each with a
 * plain getter and setter. Unset strings read as null and the count reads as 0. Nothing checks the
 * count against any list or the date text against a format.
 */
package com.melrivan.ruin.breastcancer.bean.msg;

public class Msg {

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
