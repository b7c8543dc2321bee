/*
 * Holds a UserId with two flags, IsShare and IsCommit, as plain state. When unset, the id reads 0
 * and both flags read false, and nothing links the three.
 */
package com.melrivan.ruin.breastcancer.bean.person.mycase;

public class CaseSet {
    private int UserId;
    private boolean IsShare;
    private boolean IsCommit;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public boolean isIsShare() {
        return IsShare;
    }

    public void setIsShare(boolean IsShare) {
        this.IsShare = IsShare;
    }

    public boolean isIsCommit() {
        return IsCommit;
    }

    public void setIsCommit(boolean IsCommit) {
        this.IsCommit = IsCommit;
    }
}
