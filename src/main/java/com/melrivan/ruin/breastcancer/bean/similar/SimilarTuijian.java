/*
 * Holds one recommended similar patient as plain fields with a getter and a setter for each.
 * Nothing is checked or derived here, so a field the answer leaves out stays null, or 0 for the
 * two int fields.
 */
package com.melrivan.ruin.breastcancer.bean.similar;

/**
 * One recommended similar patient (api/v1/similarity/recommendfriends). Effect is one of 良好/较好/一般/无效/不详.
 */
public class SimilarTuijian {

    private int UserId;
    private String NickName;
    private String Avatar;
    /**
     * Stays 0 when not set.
     */
    private int GradeNum;
    /**
     * Kept as text, not a number; nothing here parses it.
     */
    private String DiseaseAge;
    private String DiseaseName;
    private String ByStages;
    private String Medicines;
    /**
     * Kept as the text itself, so a value outside the five listed above passes through unchanged.
     */
    private String Effect;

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

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
    }

    public int getGradeNum() {
        return GradeNum;
    }

    public void setGradeNum(int GradeNum) {
        this.GradeNum = GradeNum;
    }

    public String getDiseaseAge() {
        return DiseaseAge;
    }

    public void setDiseaseAge(String DiseaseAge) {
        this.DiseaseAge = DiseaseAge;
    }

    public String getDiseaseName() {
        return DiseaseName;
    }

    public void setDiseaseName(String DiseaseName) {
        this.DiseaseName = DiseaseName;
    }

    public String getByStages() {
        return ByStages;
    }

    public void setByStages(String ByStages) {
        this.ByStages = ByStages;
    }

    public String getMedicines() {
        return Medicines;
    }

    public void setMedicines(String Medicines) {
        this.Medicines = Medicines;
    }

    public String getEffect() {
        return Effect;
    }

    public void setEffect(String Effect) {
        this.Effect = Effect;
    }
}
