/*
 * Holds a user profile summary: identity, age, sex, location, social counts, Integral and grade
 * numbers, avatar paths and diagnosis details, together with an amount, coupon count and medals.
 * It has the same fields as ExchangedCase.UserInfosBean plus those last three, but it is a
 * separate class, so adding a field to one does not add it to the other. All members store and
 * return values unchanged.
 */
package com.melrivan.ruin.breastcancer.bean.person.info;

public class PersonInfo {

    /**
     * Ints read 0 and Strings null until set, and nothing marks which fields were never filled.
     */
    private int UserId;
    private String NickName;
    private String Age;
    /**
     * Sex is stored as an int and SexName as text, and this class does not keep them in step.
     */
    private int Sex;
    private String SexName;
    private int Region;
    private String City;
    private int CityId;
    private String Provice;
    private int ProviceId;
    /**
     * The social and point counters are plain ints with no lower bound, so a negative value is
     * stored as given.
     */
    private int FansTimes;
    private int FollowTimes;
    private int FavouriteTimes;
    private int Symptoms;
    private String UserAvatar;
    private int IntegralNum;
    private int GradeNum;
    private String UserAvatarSmall;
    /**
     * The field name is lowercase, but the accessors still use the capitalized getDiseaseNames and
     * setDiseaseNames form.
     */
    private String diseaseNames;
    private int ByStages;
    private String ByStagesName;
    private int DiagnosisMolds;
    private String DiagnosisMoldsName;
    /**
     * DiagnosisAge is an int and DiagnosisAgeStr a String, each set on its own, so setting one
     * does not update the other.
     */
    private int DiagnosisAge;
    private String DiagnosisAgeStr;
    /**
     * Amount, CouponCount and Medals are strings, so a count or sum must be parsed by the caller.
     * A null value means the field was never set.
     */
    private String Amount;
    private String CouponCount;
    private String Medals;

    /**
     * These accessors drop this because the lowercase parameter name already differs from the
     * field. A parameter named exactly like the field would shadow it, and the value would be
     * lost.
     */
    public String getCouponCount() {
        return CouponCount;
    }

    public void setCouponCount(String couponCount) {
        CouponCount = couponCount;
    }

    public String getMedals() {
        return Medals;
    }

    public void setMedals(String medals) {
        Medals = medals;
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

    public String getAge() {
        return Age;
    }

    public void setAge(String Age) {
        this.Age = Age;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int Sex) {
        this.Sex = Sex;
    }

    public String getSexName() {
        return SexName;
    }

    public void setSexName(String SexName) {
        this.SexName = SexName;
    }

    public int getRegion() {
        return Region;
    }

    public void setRegion(int Region) {
        this.Region = Region;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public int getCityId() {
        return CityId;
    }

    public void setCityId(int CityId) {
        this.CityId = CityId;
    }

    public String getProvice() {
        return Provice;
    }

    public void setProvice(String Provice) {
        this.Provice = Provice;
    }

    public int getProviceId() {
        return ProviceId;
    }

    public void setProviceId(int ProviceId) {
        this.ProviceId = ProviceId;
    }

    public int getFansTimes() {
        return FansTimes;
    }

    public void setFansTimes(int FansTimes) {
        this.FansTimes = FansTimes;
    }

    public int getFollowTimes() {
        return FollowTimes;
    }

    public void setFollowTimes(int FollowTimes) {
        this.FollowTimes = FollowTimes;
    }

    public int getFavouriteTimes() {
        return FavouriteTimes;
    }

    public void setFavouriteTimes(int FavouriteTimes) {
        this.FavouriteTimes = FavouriteTimes;
    }

    public int getSymptoms() {
        return Symptoms;
    }

    public void setSymptoms(int Symptoms) {
        this.Symptoms = Symptoms;
    }

    public String getUserAvatar() {
        return UserAvatar;
    }

    public void setUserAvatar(String UserAvatar) {
        this.UserAvatar = UserAvatar;
    }

    public int getIntegralNum() {
        return IntegralNum;
    }

    public void setIntegralNum(int IntegralNum) {
        this.IntegralNum = IntegralNum;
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

    public int getByStages() {
        return ByStages;
    }

    public void setByStages(int ByStages) {
        this.ByStages = ByStages;
    }

    public String getByStagesName() {
        return ByStagesName;
    }

    public void setByStagesName(String ByStagesName) {
        this.ByStagesName = ByStagesName;
    }

    public int getDiagnosisMolds() {
        return DiagnosisMolds;
    }

    public void setDiagnosisMolds(int DiagnosisMolds) {
        this.DiagnosisMolds = DiagnosisMolds;
    }

    public String getDiagnosisMoldsName() {
        return DiagnosisMoldsName;
    }

    public void setDiagnosisMoldsName(String DiagnosisMoldsName) {
        this.DiagnosisMoldsName = DiagnosisMoldsName;
    }

    /**
     * Returns the raw int, and a 0 here cannot be told apart from an unset value.
     */
    public int getDiagnosisAge() {
        return DiagnosisAge;
    }

    public void setDiagnosisAge(int DiagnosisAge) {
        this.DiagnosisAge = DiagnosisAge;
    }

    public String getDiagnosisAgeStr() {
        return DiagnosisAgeStr;
    }

    public void setDiagnosisAgeStr(String DiagnosisAgeStr) {
        this.DiagnosisAgeStr = DiagnosisAgeStr;
    }

    /**
     * Returns the string unchanged, so a caller treating it as money must parse it and handle
     * null.
     */
    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }
}
