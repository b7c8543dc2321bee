/*
 * Holds one family-history entry: a relation given by an integer id and a name, and the diseases
 * for it as one string of ids and one string of names, with plain getters and setters and no
 * checks.
 */
package com.melrivan.ruin.breastcancer.bean.person.mycase.diagnose;

public class MyHomeHistory {

    private int RelationId;
    private String RelationName;
    private String DiseaseIds;
    private String DiseaseNames;

    public int getRelationId() {
        return RelationId;
    }

    public void setRelationId(int RelationId) {
        this.RelationId = RelationId;
    }

    public String getRelationName() {
        return RelationName;
    }

    public void setRelationName(String RelationName) {
        this.RelationName = RelationName;
    }

    public String getDiseaseIds() {
        return DiseaseIds;
    }

    public void setDiseaseIds(String DiseaseIds) {
        this.DiseaseIds = DiseaseIds;
    }

    public String getDiseaseNames() {
        return DiseaseNames;
    }

    public void setDiseaseNames(String DiseaseNames) {
        this.DiseaseNames = DiseaseNames;
    }
}
