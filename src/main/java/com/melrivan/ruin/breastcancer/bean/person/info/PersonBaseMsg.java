/*
 * Holds a person's base profile: identity, birthday and age, sex, location, avatar paths, user
 * identity, diagnosis details, genetic history, menstrual and birth ages, and a biomarker id with
 * its text. Each field is written and read through its own getter and setter. Nothing computes one
 * field from another, so related values such as Birthday and Age, or an id and its name, stay as
 * the setters left them.
 */
package com.melrivan.ruin.breastcancer.bean.person.info;

public class PersonBaseMsg {

    /**
     * Ints default to 0 and Strings to null, so an unset id reads the same as an explicit 0.
     */
    private int UserId;
    private String NickName;
    /**
     * Birthday and Age are separate strings, and setting Birthday does not recompute Age.
     */
    private String Birthday;
    private String Age;
    private int Sex;
    private String SexName;
    private int Region;
    private String City;
    private int CityId;
    private String Provice;
    private int ProviceId;
    private int Symptoms;
    private String UserAvatar;
    /**
     * UserIdentity and UserIdentityName are stored independently, like Sex and SexName or ByStages
     * and ByStagesName.
     */
    private int UserIdentity;
    private String UserIdentityName;
    private String UserAvatarSmall;
    private String diseaseNames;
    private int ByStages;
    private String ByStagesName;
    private int DiagnosisMolds;
    private String DiagnosisMoldsName;
    /**
     * DiagnosisAge is a String here, whereas PersonInfo and ExchangedCase.UserInfosBean keep it as
     * an int beside a separate DiagnosisAgeStr. Copying between these beans therefore needs a
     * conversion.
     */
    private String DiagnosisAge;
    private String GeneticHistoryNames;
    /**
     * The three age fields are strings, with no numeric parsing and no check on their order, so
     * any comparison between them is left to callers.
     */
    private String FirstMensesAge;
    private String FirstBirthAge;
    private String MenopauseAge;
    /**
     * BiomarkersId and Biomarkers are kept separately, and changing the id does not update the
     * text.
     */
    private int BiomarkersId;
    private String Biomarkers;

    /**
     * These accessors assign without this because the lowercase parameter differs from the
     * capitalized field. Giving the parameter the field's exact name would turn the assignment
     * into a self-assignment.
     */
    public String getBiomarkers() {
        return Biomarkers;
    }

    public void setBiomarkers(String biomarkers) {
        Biomarkers = biomarkers;
    }

    public int getBiomarkersId() {
        return BiomarkersId;
    }

    public void setBiomarkersId(int biomarkersId) {
        BiomarkersId = biomarkersId;
    }

    public String getFirstMensesAge() {
        return FirstMensesAge;
    }

    public void setFirstMensesAge(String firstMensesAge) {
        FirstMensesAge = firstMensesAge;
    }

    public String getMenopauseAge() {
        return MenopauseAge;
    }

    public void setMenopauseAge(String menopauseAge) {
        MenopauseAge = menopauseAge;
    }

    public String getFirstBirthAge() {
        return FirstBirthAge;
    }

    public void setFirstBirthAge(String firstBirthAge) {
        FirstBirthAge = firstBirthAge;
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

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String Birthday) {
        this.Birthday = Birthday;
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

    public int getSymptoms() {
        return Symptoms;
    }

    public void setSymptoms(int Symptoms) {
        this.Symptoms = Symptoms;
    }

    public int getUserIdentity() {
        return UserIdentity;
    }

    public void setUserIdentity(int UserIdentity) {
        this.UserIdentity = UserIdentity;
    }

    public String getUserIdentityName() {
        return UserIdentityName;
    }

    public void setUserIdentityName(String UserIdentityName) {
        this.UserIdentityName = UserIdentityName;
    }

    public String getUserAvatar() {
        return UserAvatar;
    }

    public void setUserAvatar(String UserAvatar) {
        this.UserAvatar = UserAvatar;
    }

    public String getUserAvatarSmall() {
        return UserAvatarSmall;
    }

    public void setUserAvatarSmall(String UserAvatarSmall) {
        this.UserAvatarSmall = UserAvatarSmall;
    }

    /**
     * The field name starts lowercase, unlike the others, but its accessor pair follows the same
     * getX/setX form.
     */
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
     * Returns the string as set, so callers that want a number must parse it and handle null or
     * non-numeric text.
     */
    public String getDiagnosisAge() {
        return DiagnosisAge;
    }

    public void setDiagnosisAge(String DiagnosisAge) {
        this.DiagnosisAge = DiagnosisAge;
    }

    public String getGeneticHistoryNames() {
        return GeneticHistoryNames;
    }

    public void setGeneticHistoryNames(String GeneticHistoryNames) {
        this.GeneticHistoryNames = GeneticHistoryNames;
    }
}
