package com.melrivan.ruin.breastcancer.bean.person;

import java.util.List;

/**
 * One page of my coupons (api/v1/coupon/my) for the asked molds (1 unused, 2 used, 3 expired),
 * with the count of each kind for the tab labels. Total is the page count.
 */
public class Coupon {

    private int UnusedTimes;
    private int UsedTimes;
    private int ExpiredTimes;
    private int Total;
    private List<CouponsBean> Coupons;

    public int getUnusedTimes() {
        return UnusedTimes;
    }

    public void setUnusedTimes(int UnusedTimes) {
        this.UnusedTimes = UnusedTimes;
    }

    public int getUsedTimes() {
        return UsedTimes;
    }

    public void setUsedTimes(int UsedTimes) {
        this.UsedTimes = UsedTimes;
    }

    public int getExpiredTimes() {
        return ExpiredTimes;
    }

    public void setExpiredTimes(int ExpiredTimes) {
        this.ExpiredTimes = ExpiredTimes;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    public List<CouponsBean> getCoupons() {
        return Coupons;
    }

    public void setCoupons(List<CouponsBean> Coupons) {
        this.Coupons = Coupons;
    }
}
