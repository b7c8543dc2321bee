/*
 * Holds a user's card details: a numeric user id plus cardholder name, card number and mobile
 * number as strings. Values are stored and returned unchanged, with no format checking.
 */
package com.melrivan.ruin.breastcancer.bean.person.balance;

public class Finance {

    private int UserId;
    private String Cardholder;
    private String CardNo;
    private String Mobile;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public String getCardholder() {
        return Cardholder;
    }

    public void setCardholder(String Cardholder) {
        this.Cardholder = Cardholder;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String CardNo) {
        this.CardNo = CardNo;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }
}
