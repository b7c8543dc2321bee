package com.melrivan.ruin.breastcancer.bean.circle.friend.treat;

/**
 * The case-record overview of a patient (treataggregate). Each section is kept as its JSON text,
 * which the caller parses into MySymptom, MyExamine, MyDiagnosis and MyCure. A section the patient
 * has not filled in is null.
 */
public class TreatTotal {

    private String Symptom;
    private String DiseaseCheck;
    private String Diagnosis;
    private String Treatment;

    public String getSymptom() {
        return Symptom;
    }

    public void setSymptom(String Symptom) {
        this.Symptom = Symptom;
    }

    public String getDiseaseCheck() {
        return DiseaseCheck;
    }

    public void setDiseaseCheck(String DiseaseCheck) {
        this.DiseaseCheck = DiseaseCheck;
    }

    public String getDiagnosis() {
        return Diagnosis;
    }

    public void setDiagnosis(String Diagnosis) {
        this.Diagnosis = Diagnosis;
    }

    public String getTreatment() {
        return Treatment;
    }

    public void setTreatment(String Treatment) {
        this.Treatment = Treatment;
    }
}
