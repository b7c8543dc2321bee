package com.melrivan.ruin.breastcancer.bean.login;

/**
 * Reply to the SMS-code login. HasLogin tells a registered user (logged in) from a new one,
 * who goes on to registration with the UserId given here.
 */
public class ThirdLogin {

    private boolean Success;
    private boolean HasLogin;
    private int UserId;
    private String Msg;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public boolean isHasLogin() {
        return HasLogin;
    }

    public void setHasLogin(boolean HasLogin) {
        this.HasLogin = HasLogin;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }
}
