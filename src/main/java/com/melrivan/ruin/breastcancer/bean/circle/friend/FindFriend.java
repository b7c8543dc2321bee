/*
 * A page of users. Total and the Users list sit at the top level, and each UsersBean holds an id,
 * a nickname, disease names, a grade number, a small avatar address and medals text.
 */
package com.melrivan.ruin.breastcancer.bean.circle.friend;

import java.util.List;

/**
 * One page of users (friend search, friend lists, followed users) with the total page count.
 */
public class FindFriend {

    /**
     * Total is stored as given, and nothing here checks it against the size of Users.
     */
    private int Total;
    /**
     * Users stays null until setUsers is called, so code that reads it must handle null before
     * looping.
     */
    private List<UsersBean> Users;

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    public List<UsersBean> getUsers() {
        return Users;
    }

    public void setUsers(List<UsersBean> Users) {
        this.Users = Users;
    }

    /**
     * UsersBean is a static nested class, so list items can be created without an enclosing
     * FindFriend.
     */
    public static class UsersBean {

        private int UserId;
        private String NickName;
        /**
         * Disease names come as one String rather than a list, so any splitting is done outside
         * this class.
         */
        private String DiseaseNames;
        private int GradeNum;
        private String UserAvatarSmall;
        /**
         * Medals is also a single String and is not parsed here.
         */
        private String Medals;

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

        public String getDiseaseNames() {
            return DiseaseNames;
        }

        public void setDiseaseNames(String DiseaseNames) {
            this.DiseaseNames = DiseaseNames;
        }

        public int getGradeNum() {
            return GradeNum;
        }

        public void setGradeNum(int GradeNum) {
            this.GradeNum = GradeNum;
        }

        public String getUserAvatarSmall() {
            return UserAvatarSmall;
        }

        public void setUserAvatarSmall(String UserAvatarSmall) {
            this.UserAvatarSmall = UserAvatarSmall;
        }

        public String getMedals() {
            return Medals;
        }

        public void setMedals(String Medals) {
            this.Medals = Medals;
        }
    }
}
