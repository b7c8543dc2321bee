/*
 * A reply holding a success flag, a message, a Data string and an optional nested coupon, each
 * read through plain accessors.
 */
package com.melrivan.ruin.breastcancer.bean.login;

public class Interaction {
    /**
     * Success is false until it is set, so an unfilled reply reads as a failure.
     */
    private boolean Success;
    private String Msg;
    /**
     * Data is a String, so any structured content inside it has to be parsed by the caller.
     */
    private String Data;
    /**
     * Coupons stays null until set, so callers must check for null before reading it.
     */
    private CouponsBean Coupons;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }

    public CouponsBean getCoupons() {
        return Coupons;
    }

    public void setCoupons(CouponsBean Coupons) {
        this.Coupons = Coupons;
    }

    /**
     * The coupon given at registration: the same fields as a coupon of the coupon list.
     */
    public static class CouponsBean extends com.melrivan.ruin.breastcancer.bean.person.CouponsBean {
    }
}
