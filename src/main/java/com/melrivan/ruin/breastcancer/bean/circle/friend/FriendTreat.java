/*
 * Holds four text summaries as a plain mutable record: each setter stores the string it is given
 * and each getter returns it unchanged. All four start as null, are independent of one another,
 * and nothing here parses, joins or checks their contents.
 */
package com.melrivan.ruin.breastcancer.bean.circle.friend;

public class FriendTreat {

    /**
     * Any of these may be null or empty, so callers must check before splitting or displaying
     * them.
     */
    private String SymptomAggregate;
    private String CheckProjectAggregate;
    private String DiseaseTransferAggregate;
    private String GeneDetectionAggregate;

    public String getSymptomAggregate() {
        return SymptomAggregate;
    }

    public void setSymptomAggregate(String SymptomAggregate) {
        this.SymptomAggregate = SymptomAggregate;
    }

    public String getCheckProjectAggregate() {
        return CheckProjectAggregate;
    }

    public void setCheckProjectAggregate(String CheckProjectAggregate) {
        this.CheckProjectAggregate = CheckProjectAggregate;
    }

    public String getDiseaseTransferAggregate() {
        return DiseaseTransferAggregate;
    }

    public void setDiseaseTransferAggregate(String DiseaseTransferAggregate) {
        this.DiseaseTransferAggregate = DiseaseTransferAggregate;
    }

    public String getGeneDetectionAggregate() {
        return GeneDetectionAggregate;
    }

    public void setGeneDetectionAggregate(String GeneDetectionAggregate) {
        this.GeneDetectionAggregate = GeneDetectionAggregate;
    }
}
