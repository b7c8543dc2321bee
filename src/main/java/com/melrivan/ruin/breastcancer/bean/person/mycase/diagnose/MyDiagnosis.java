/*
 * Holds one diagnosis as pairs of a numeric id and its display name, free-text extras, a reference
 * title and link, and three charts. All three charts share one shape: a Total plus a list of
 * BaseData entries. Every member is a plain field with a getter and a setter, and nothing is
 * computed, checked or kept in step between fields. Unset int fields read 0 and unset objects read
 * null.
 */
package com.melrivan.ruin.breastcancer.bean.person.mycase.diagnose;

import com.melrivan.ruin.breastcancer.bean.person.mycase.cure.BaseData;

import java.util.List;

/**
 * The diagnosis record of one user (MY_DIAGNOSIS, and a friend's record in the friend case screens),
 * with the charts of all patients that share it: tumour distribution bars, a transfer pie and
 * gene-mutation bars. DiagnoseFragment reads the three charts without a null check.
 */
public class MyDiagnosis {

    private int Id;
    /**
     * DiseaseId and DiseaseName are set independently, so changing the disease means calling both
     * setters, since nothing here derives the name from the id.
     */
    private int DiseaseId;
    private String DiseaseName;
    /**
     * IssuesMolds pairs with IssuesMoldsName, and TypeMolds with TypeMoldsName, in the same way;
     * an unset id reads 0 while its name reads null.
     */
    private int IssuesMolds;
    private String IssuesMoldsName;
    private int TypeMolds;
    private String TypeMoldsName;
    /**
     * BiomarkersId pairs with Biomarkers, a single name rather than a list, so only one biomarker
     * fits in these two fields.
     */
    private int BiomarkersId;
    private String Biomarkers;
    /**
     * Transfer ids and names are each one string rather than a list, so splitting them into
     * entries is up to whoever reads them; OtherTransfer is a third, separate string.
     */
    private String DiseaseTransferIds;
    private String DiseaseTransferNames;
    private String OtherTransfer;
    /**
     * GeneMutations and GeneticHistoryNames hold names only, with no id field beside them here.
     */
    private String GeneMutations;
    private String GeneticHistoryNames;
    /**
     * NciTitle and NciUrl form a title and link pair, both kept as plain strings with no URL
     * parsing here.
     */
    private String NciTitle;
    private String NciUrl;
    /**
     * The three chart fields are separate types of identical shape, so a distribution bar can't be
     * assigned where the pie or the gene-mutation bar is expected.
     */
    private DistributionBarBean DistributionBar;
    private TransferPieBean TransferPie;
    private GeneMutationBarBean GeneMutationBar;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getDiseaseId() {
        return DiseaseId;
    }

    public void setDiseaseId(int DiseaseId) {
        this.DiseaseId = DiseaseId;
    }

    public String getDiseaseName() {
        return DiseaseName;
    }

    public void setDiseaseName(String DiseaseName) {
        this.DiseaseName = DiseaseName;
    }

    public int getIssuesMolds() {
        return IssuesMolds;
    }

    public void setIssuesMolds(int IssuesMolds) {
        this.IssuesMolds = IssuesMolds;
    }

    public String getIssuesMoldsName() {
        return IssuesMoldsName;
    }

    public void setIssuesMoldsName(String IssuesMoldsName) {
        this.IssuesMoldsName = IssuesMoldsName;
    }

    public int getTypeMolds() {
        return TypeMolds;
    }

    public void setTypeMolds(int TypeMolds) {
        this.TypeMolds = TypeMolds;
    }

    public String getTypeMoldsName() {
        return TypeMoldsName;
    }

    public void setTypeMoldsName(String TypeMoldsName) {
        this.TypeMoldsName = TypeMoldsName;
    }

    public int getBiomarkersId() {
        return BiomarkersId;
    }

    public void setBiomarkersId(int BiomarkersId) {
        this.BiomarkersId = BiomarkersId;
    }

    public String getBiomarkers() {
        return Biomarkers;
    }

    public void setBiomarkers(String Biomarkers) {
        this.Biomarkers = Biomarkers;
    }

    public String getDiseaseTransferIds() {
        return DiseaseTransferIds;
    }

    public void setDiseaseTransferIds(String DiseaseTransferIds) {
        this.DiseaseTransferIds = DiseaseTransferIds;
    }

    public String getDiseaseTransferNames() {
        return DiseaseTransferNames;
    }

    public void setDiseaseTransferNames(String DiseaseTransferNames) {
        this.DiseaseTransferNames = DiseaseTransferNames;
    }

    public String getOtherTransfer() {
        return OtherTransfer;
    }

    public void setOtherTransfer(String OtherTransfer) {
        this.OtherTransfer = OtherTransfer;
    }

    public String getGeneMutations() {
        return GeneMutations;
    }

    public void setGeneMutations(String GeneMutations) {
        this.GeneMutations = GeneMutations;
    }

    public String getGeneticHistoryNames() {
        return GeneticHistoryNames;
    }

    public void setGeneticHistoryNames(String GeneticHistoryNames) {
        this.GeneticHistoryNames = GeneticHistoryNames;
    }

    public String getNciTitle() {
        return NciTitle;
    }

    public void setNciTitle(String NciTitle) {
        this.NciTitle = NciTitle;
    }

    public String getNciUrl() {
        return NciUrl;
    }

    public void setNciUrl(String NciUrl) {
        this.NciUrl = NciUrl;
    }

    public DistributionBarBean getDistributionBar() {
        return DistributionBar;
    }

    public void setDistributionBar(DistributionBarBean DistributionBar) {
        this.DistributionBar = DistributionBar;
    }

    public TransferPieBean getTransferPie() {
        return TransferPie;
    }

    public void setTransferPie(TransferPieBean TransferPie) {
        this.TransferPie = TransferPie;
    }

    public GeneMutationBarBean getGeneMutationBar() {
        return GeneMutationBar;
    }

    public void setGeneMutationBar(GeneMutationBarBean GeneMutationBar) {
        this.GeneMutationBar = GeneMutationBar;
    }

    public static class DistributionBarBean {

        /**
         * Total is stored as given, and nothing here relates it to the size or content of Data.
         */
        private int Total;
        /**
         * Data is null until set; each entry is an empty BaseData subclass kept distinct for each
         * chart.
         */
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

        public static class DataBean extends BaseData {
        }
    }

    /**
     * Same shape as DistributionBarBean, a Total and a Data list, with its own DataBean type.
     */
    public static class TransferPieBean {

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

        public static class DataBean extends BaseData {
        }
    }

    /**
     * Third chart of the same shape; its DataBean is unrelated in type to MyExamine's
     * gene-mutation DataBean despite the matching names.
     */
    public static class GeneMutationBarBean {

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

        public static class DataBean extends BaseData {
        }
    }
}
