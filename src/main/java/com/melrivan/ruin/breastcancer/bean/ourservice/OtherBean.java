/*
 * Holds one record of plain values (a double price, a user id, a grade number, several text fields
 * and a list of strings) behind paired getters and setters that store and return exactly what they
 * are given. No method validates, converts or copies anything, so each field stays at its Java
 * default (0, 0.0 or null) until set. ServiceCaseDetails keeps a list of these records.
 */
package com.melrivan.ruin.breastcancer.bean.ourservice;

import java.util.List;

public class OtherBean {

    /**
     * Price is a double here, while the similar CurrentBean in ServiceCaseDetails keeps its price
     * as a String.
     */
    private double Price;
    private int UserId;
    private String NickName;
    private String UserAvatarSmall;
    private int GradeNum;
    private String DiseaseName;
    private String ByStagesName;
    /**
     * Views is kept as a String, not a number, so callers get it back unparsed.
     */
    private String Views;
    private String Hospital;
    private String Link;

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        Link = link;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double Price) {
        this.Price = Price;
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

    /**
     * The setter keeps the caller's list reference and the getter hands that same list back, so
     * changes made through either side are seen by both; it is null until set.
     */
    private List<String> Items;

    public List<String> getItems() {
        return Items;
    }

    public void setItems(List<String> Items) {
        this.Items = Items;
    }
}
