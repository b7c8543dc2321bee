/*
 * Holds one follow record and the profile of the user it points to, as plain mutable data. The
 * outer object carries the ids, the deletion flag and the date, while the nested profile carries
 * display details and a follow flag. Getters return exactly what the setters stored, with nothing
 * validated or derived.
 */
package com.melrivan.ruin.breastcancer.bean.circle.friend;

public class GetFriend {

    /**
     * This field stays null until setPostUser is called, and nothing here checks that PostsUserId
     * matches the profile's own UserId.
     */
    private PostUserBean PostUser;
    private boolean IsDeleted;
    private int FansId;
    private int UserId;
    private int PostsUserId;
    /**
     * The date is stored as a string exactly as set, and nothing parses it or checks its format.
     */
    private String AddDate;

    public int getFansId() {
        return FansId;
    }

    public void setFansId(int FansId) {
        this.FansId = FansId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public int getPostsUserId() {
        return PostsUserId;
    }

    public void setPostsUserId(int PostsUserId) {
        this.PostsUserId = PostsUserId;
    }

    public boolean isIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean IsDeleted) {
        this.IsDeleted = IsDeleted;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String AddDate) {
        this.AddDate = AddDate;
    }

    public PostUserBean getPostUser() {
        return PostUser;
    }

    public void setPostUser(PostUserBean PostUser) {
        this.PostUser = PostUser;
    }

    /**
     * Because this class is static nested, a profile can be created without an enclosing follow
     * record.
     */
    public static class PostUserBean {

        private String UserAvatarSmall;
        private int UserId;
        private int Symptoms;
        private int GradeNum;
        private String UserAvatar;
        private String NickName;
        /**
         * Here diseaseNames is a String, unlike the Object-typed field of the same name in the
         * topic user record.
         */
        private String diseaseNames;
        private boolean HasFollow;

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

        public int getSymptoms() {
            return Symptoms;
        }

        public void setSymptoms(int Symptoms) {
            this.Symptoms = Symptoms;
        }

        /**
         * This getter returns the String field typed as Object, while setUserAvatar takes a
         * String, so a caller needs a cast or toString to use the value as text.
         */
        public Object getUserAvatar() {
            return UserAvatar;
        }

        public void setUserAvatar(String UserAvatar) {
            this.UserAvatar = UserAvatar;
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

        public String getDiseaseNames() {
            return diseaseNames;
        }

        public void setDiseaseNames(String diseaseNames) {
            this.diseaseNames = diseaseNames;
        }

        public boolean isHasFollow() {
            return HasFollow;
        }

        public void setHasFollow(boolean HasFollow) {
            this.HasFollow = HasFollow;
        }
    }
}
