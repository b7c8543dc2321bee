/*
 * Holds one examination as id and name string pairs, a yes/no gene-test flag, a single biomarker,
 * two charts of Total plus a BaseData list, and a list of photo entries. The class only stores and
 * returns values. The getters hand back the stored lists and objects themselves, so a caller that
 * edits them changes this record.
 */
package com.melrivan.ruin.breastcancer.bean.person.mycase.examin;

import com.melrivan.ruin.breastcancer.bean.person.mycase.cure.BaseData;

import java.util.List;

/**
 * The examination record of one user (MY_EXAMINE): projects, result, gene test, biomarker and
 * photos (Files, each with the URL of its Original), plus the bars of all patients' projects
 * and gene mutations. ExamineFragment reads both bars and their Data without a null check.
 */
public class MyExamine {

    private int Id;
    /**
     * ProjectIds and Projects are two separate strings set independently, and nothing keeps the
     * ids and names in step.
     */
    private String ProjectIds;
    private String Projects;
    private String CheckResult;
    /**
     * IsGeneDetection reads false until set; its getter name prefixes is to the field name, giving
     * isIsGeneDetection.
     */
    private boolean IsGeneDetection;
    /**
     * GeneMutationIds and GeneMutations pair as ids and names, and both are single strings, not
     * lists.
     */
    private String GeneMutationIds;
    private String GeneMutations;
    /**
     * Holds one biomarker only: an id that reads 0 when unset, and its name.
     */
    private int BiomarkersId;
    private String Biomarkers;
    private CheckProjectBarBean CheckProjectBar;
    private GeneMutationBarBean GeneMutationBar;
    /**
     * Files is null until set; each entry carries only one string, its Original.
     */
    private List<FilesBean> Files;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getProjectIds() {
        return ProjectIds;
    }

    public void setProjectIds(String ProjectIds) {
        this.ProjectIds = ProjectIds;
    }

    public String getProjects() {
        return Projects;
    }

    public void setProjects(String Projects) {
        this.Projects = Projects;
    }

    public String getCheckResult() {
        return CheckResult;
    }

    public void setCheckResult(String CheckResult) {
        this.CheckResult = CheckResult;
    }

    public boolean isIsGeneDetection() {
        return IsGeneDetection;
    }

    public void setIsGeneDetection(boolean IsGeneDetection) {
        this.IsGeneDetection = IsGeneDetection;
    }

    public String getGeneMutationIds() {
        return GeneMutationIds;
    }

    public void setGeneMutationIds(String GeneMutationIds) {
        this.GeneMutationIds = GeneMutationIds;
    }

    public String getGeneMutations() {
        return GeneMutations;
    }

    public void setGeneMutations(String GeneMutations) {
        this.GeneMutations = GeneMutations;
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

    public CheckProjectBarBean getCheckProjectBar() {
        return CheckProjectBar;
    }

    public void setCheckProjectBar(CheckProjectBarBean CheckProjectBar) {
        this.CheckProjectBar = CheckProjectBar;
    }

    public GeneMutationBarBean getGeneMutationBar() {
        return GeneMutationBar;
    }

    public void setGeneMutationBar(GeneMutationBarBean GeneMutationBar) {
        this.GeneMutationBar = GeneMutationBar;
    }

    public List<FilesBean> getFiles() {
        return Files;
    }

    public void setFiles(List<FilesBean> Files) {
        this.Files = Files;
    }

    /**
     * Same shape as GeneMutationBarBean, a Total plus Data; Total is stored as given and nothing
     * here checks it against Data.
     */
    public static class CheckProjectBarBean {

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
     * Its DataBean is a different type from CheckProjectBarBean's, so entries of one bar can't be
     * added to the other's list.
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

    public static class FilesBean {

        /**
         * This is the only field, so any view of a photo works from this one string.
         */
        private String Original;

        public String getOriginal() {
            return Original;
        }

        public void setOriginal(String Original) {
            this.Original = Original;
        }
    }
}
