package com.melrivan.ruin.breastcancer.bean.similar;

import com.melrivan.ruin.breastcancer.bean.person.mycase.cure.BaseData;

import com.melrivan.ruin.breastcancer.bean.BaseValue;

import java.util.List;

/**
 * Filter options of the similar-cases list and the medicine pie (api/v1/similarity/search2).
 */
public class SimilarChart {

    private List<DiseaseBean> Disease;
    private List<ByStagesBean> ByStages;
    private List<DiagnosisMoldsBean> DiagnosisMolds;
    private List<TreatTypeBean> TreatType;
    private List<GeneMutationBean> GeneMutation;
    private List<DiseaseTransferBean> DiseaseTransfer;
    private List<OrderBean> Order;
    private MedicinePieBean MedicinePie;

    public List<DiseaseBean> getDisease() {
        return Disease;
    }

    public void setDisease(List<DiseaseBean> Disease) {
        this.Disease = Disease;
    }

    public List<ByStagesBean> getByStages() {
        return ByStages;
    }

    public void setByStages(List<ByStagesBean> ByStages) {
        this.ByStages = ByStages;
    }

    public List<DiagnosisMoldsBean> getDiagnosisMolds() {
        return DiagnosisMolds;
    }

    public void setDiagnosisMolds(List<DiagnosisMoldsBean> DiagnosisMolds) {
        this.DiagnosisMolds = DiagnosisMolds;
    }

    public List<TreatTypeBean> getTreatType() {
        return TreatType;
    }

    public void setTreatType(List<TreatTypeBean> TreatType) {
        this.TreatType = TreatType;
    }

    public List<GeneMutationBean> getGeneMutation() {
        return GeneMutation;
    }

    public void setGeneMutation(List<GeneMutationBean> GeneMutation) {
        this.GeneMutation = GeneMutation;
    }

    public List<DiseaseTransferBean> getDiseaseTransfer() {
        return DiseaseTransfer;
    }

    public void setDiseaseTransfer(List<DiseaseTransferBean> DiseaseTransfer) {
        this.DiseaseTransfer = DiseaseTransfer;
    }

    public List<OrderBean> getOrder() {
        return Order;
    }

    public void setOrder(List<OrderBean> Order) {
        this.Order = Order;
    }

    public MedicinePieBean getMedicinePie() {
        return MedicinePie;
    }

    public void setMedicinePie(MedicinePieBean MedicinePie) {
        this.MedicinePie = MedicinePie;
    }

    /**
     * One filter option: Key is sent back as the filter, Value is shown.
     */
    public static class DiseaseBean extends BaseValue {
    }

    /**
     * One filter option: Key is sent back as the filter, Value is shown.
     */
    public static class ByStagesBean extends BaseValue {
    }

    /**
     * One filter option: Key is sent back as the filter, Value is shown.
     */
    public static class DiagnosisMoldsBean extends BaseValue {
    }

    /**
     * One filter option: Key is sent back as the filter, Value is shown.
     */
    public static class TreatTypeBean extends BaseValue {
    }

    /**
     * One filter option: Key is sent back as the filter, Value is shown.
     */
    public static class GeneMutationBean extends BaseValue {
    }

    /**
     * One filter option: Key is sent back as the filter, Value is shown.
     */
    public static class DiseaseTransferBean extends BaseValue {
    }

    /**
     * One filter option: Key is sent back as the filter, Value is shown.
     */
    public static class OrderBean extends BaseValue {
    }

    /**
     * Medicines taken by similar patients: Total patients and a count per medicine.
     */
    public static class MedicinePieBean {

        private int Total;
        private List<DataBean> Data;

        public int getTotal() {
            return Total;
        }

        public void setTotal(int Total) {
            this.Total = Total;
        }

        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }

        /**
         * One slice: medicine name and its patient count.
         */
        public static class DataBean extends BaseData {
        }
    }
}
