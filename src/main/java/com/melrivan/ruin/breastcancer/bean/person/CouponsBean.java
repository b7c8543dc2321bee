/*
 * Holds one coupon record: a numeric id plus name, use range, amount, full-minus, effective date,
 * remark and background, the last seven as strings. Each field is set and read through a plain
 * accessor, with no validation or parsing.
 */
package com.melrivan.ruin.breastcancer.bean.person;

public class CouponsBean {

    private int CouponId;
    private String CouponName;
    private String UseRange;
    /**
     * Amount and FullMinus are strings, so the caller must parse them before comparing or adding
     * them. A null here means the setter was never called.
     */
    private String Amount;
    private String FullMinus;
    private String EffectiveDate;
    private String Remark;
    private String Background;

    public int getCouponId() {
        return CouponId;
    }

    public void setCouponId(int CouponId) {
        this.CouponId = CouponId;
    }

    public String getCouponName() {
        return CouponName;
    }

    public void setCouponName(String CouponName) {
        this.CouponName = CouponName;
    }

    public String getUseRange() {
        return UseRange;
    }

    public void setUseRange(String UseRange) {
        this.UseRange = UseRange;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getFullMinus() {
        return FullMinus;
    }

    public void setFullMinus(String FullMinus) {
        this.FullMinus = FullMinus;
    }

    public String getEffectiveDate() {
        return EffectiveDate;
    }

    public void setEffectiveDate(String EffectiveDate) {
        this.EffectiveDate = EffectiveDate;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getBackground() {
        return Background;
    }

    /**
     * The parameter name is lowercase and differs from the field, so the bare assignment reaches
     * the field. Naming the parameter Background would make it assign to itself.
     */
    public void setBackground(String background) {
        Background = background;
    }
}
