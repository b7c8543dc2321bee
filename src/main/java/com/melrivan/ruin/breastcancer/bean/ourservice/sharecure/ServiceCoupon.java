/*
 * Holds a price breakdown for a service order, with total, discount, payable amount and Integral
 * all kept as strings, plus a flag and text about a coupon. Values are only stored and returned,
 * and no arithmetic links the amounts to each other.
 */
package com.melrivan.ruin.breastcancer.bean.ourservice.sharecure;

public class ServiceCoupon {

    private String TotalAmount;
    private String DiscountAmount;
    private String PayAmount;
    private String Integral;
    /**
     * Reads false until setHasCoupon is called. CouponText is kept separately and is not cleared
     * or checked against this flag.
     */
    private boolean HasCoupon;
    private String CouponText;

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String TotalAmount) {
        this.TotalAmount = TotalAmount;
    }

    public String getDiscountAmount() {
        return DiscountAmount;
    }

    public void setDiscountAmount(String DiscountAmount) {
        this.DiscountAmount = DiscountAmount;
    }

    public String getPayAmount() {
        return PayAmount;
    }

    public void setPayAmount(String PayAmount) {
        this.PayAmount = PayAmount;
    }

    public String getIntegral() {
        return Integral;
    }

    public void setIntegral(String Integral) {
        this.Integral = Integral;
    }

    public boolean isHasCoupon() {
        return HasCoupon;
    }

    public void setHasCoupon(boolean HasCoupon) {
        this.HasCoupon = HasCoupon;
    }

    public String getCouponText() {
        return CouponText;
    }

    public void setCouponText(String CouponText) {
        this.CouponText = CouponText;
    }
}
