/*
 * Models a treatment history as nested beans. The top object carries three flags, two point counts
 * and paging numbers. Collection splits entries by date, and each TreatmentsBean holds a Molds
 * code plus up to four detail beans for surgery, teletherapy, medication and other treatment. Each
 * detail bean pairs int codes with display names and carries chart summaries, some as nested Total
 * and Data beans and some as raw strings. No method computes anything: every getter returns its
 * field and every setter overwrites it. Keeping paired fields, counts and lists consistent is left
 * to whoever fills the object.
 */
package com.melrivan.ruin.breastcancer.bean.person.mycase.cure;

import java.util.List;

/**
 * One page of results. Total, PageSize and PageIndex describe the page, and Collection holds its
 * date groups. Nothing here checks that the collection fits PageSize or that PageIndex is in
 * range. The int fields read 0 until set, so an unset value can't be told from a real zero.
 */
public class MyCure {

    /**
     * The three flags are separate booleans that default to false. None is derived from another or
     * from whether Collection holds entries, so each must be set from its own source.
     */
    private boolean HasExchange;
    private boolean HasMyTreatment;
    private boolean HasTreatment;
    /**
     * Integral and SurplusIntegral are two independent ints. Neither is computed from the other
     * here, and both read 0 until set.
     */
    private int Integral;
    private int SurplusIntegral;
    /**
     * Stored as given and never recomputed from the groups or their treatments, so summing the
     * Treatments sizes may give a different number.
     */
    private int Total;
    /**
     * A PageSize of 0, the default, makes a page count such as Total / PageSize throw
     * ArithmeticException, so guard it. Int division also truncates: Total 25 with PageSize 10
     * gives 25 / 10 = 2, while rounding up needs (25 + 10 - 1) / 10 = 3.
     */
    private int PageSize;
    /**
     * This class does not fix whether PageIndex counts from 0 or 1. The next page is PageIndex + 1
     * either way.
     */
    private int PageIndex;
    /**
     * Each element is one date group. Nothing here keeps the groups sorted or prevents two groups
     * with the same Date.
     */
    private List<CollectionBean> Collection;

    /**
     * The is prefix makes JavaBeans introspection see this as the boolean property hasExchange.
     * Renaming the accessor changes that property name. The value is false until set.
     */
    public boolean isHasExchange() {
        return HasExchange;
    }

    public void setHasExchange(boolean HasExchange) {
        this.HasExchange = HasExchange;
    }

    /**
     * Same is-prefix naming as isHasExchange, exposing the property hasMyTreatment; isHasTreatment
     * below follows the same pattern.
     */
    public boolean isHasMyTreatment() {
        return HasMyTreatment;
    }

    public void setHasMyTreatment(boolean HasMyTreatment) {
        this.HasMyTreatment = HasMyTreatment;
    }

    public boolean isHasTreatment() {
        return HasTreatment;
    }

    public void setHasTreatment(boolean HasTreatment) {
        this.HasTreatment = HasTreatment;
    }

    public int getIntegral() {
        return Integral;
    }

    public void setIntegral(int Integral) {
        this.Integral = Integral;
    }

    public int getSurplusIntegral() {
        return SurplusIntegral;
    }

    public void setSurplusIntegral(int SurplusIntegral) {
        this.SurplusIntegral = SurplusIntegral;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int PageIndex) {
        this.PageIndex = PageIndex;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes this
     * object's contents. It is null until setCollection runs.
     */
    public List<CollectionBean> getCollection() {
        return Collection;
    }

    /**
     * Keeps the given reference without copying, so later changes the caller makes to that list
     * show up here too.
     */
    public void setCollection(List<CollectionBean> Collection) {
        this.Collection = Collection;
    }

    /**
     * Groups treatments under one Date string. The date is held as given and is never parsed or
     * validated here.
     */
    public static class CollectionBean {

        private String Date;
        /**
         * Null until set and possibly empty, so a date group can exist with no treatments; nothing
         * here drops such groups.
         */
        private List<TreatmentsBean> Treatments;

        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        /**
         * Returns the stored list, not a copy. It is null until setTreatments runs.
         */
        public List<TreatmentsBean> getTreatments() {
            return Treatments;
        }

        /**
         * Shares the caller's list, so passing one list to two groups makes both see the same
         * entries.
         */
        public void setTreatments(List<TreatmentsBean> Treatments) {
            this.Treatments = Treatments;
        }

        /**
         * One treatment entry: Molds plus four detail beans. Nothing here ties the value of Molds
         * to which detail bean is filled in. Any of the four may be null, so check before
         * dereferencing.
         */
        public static class TreatmentsBean {

            /**
             * An int code with no constants defined here. It reads 0 when unset, so a reader
             * switching on it needs a case for 0 or for an unexpected code.
             */
            private int Molds;
            /**
             * Setting one detail bean leaves the other three untouched. An entry reused for a
             * different kind keeps its old details unless they are set to null.
             */
            private SurgeryBean Surgery;
            private TeletherapyBean Teletherapy;
            private UseDosageBean UseDosage;
            private OtherTreatBean OtherTreat;

            public int getMolds() {
                return Molds;
            }

            public void setMolds(int Molds) {
                this.Molds = Molds;
            }

            public SurgeryBean getSurgery() {
                return Surgery;
            }

            public void setSurgery(SurgeryBean Surgery) {
                this.Surgery = Surgery;
            }

            public TeletherapyBean getTeletherapy() {
                return Teletherapy;
            }

            public void setTeletherapy(TeletherapyBean Teletherapy) {
                this.Teletherapy = Teletherapy;
            }

            public UseDosageBean getUseDosage() {
                return UseDosage;
            }

            public void setUseDosage(UseDosageBean UseDosage) {
                this.UseDosage = UseDosage;
            }

            public OtherTreatBean getOtherTreat() {
                return OtherTreat;
            }

            public void setOtherTreat(OtherTreatBean OtherTreat) {
                this.OtherTreat = OtherTreat;
            }

            /**
             * Surgery detail. Each int field is paired with a name string, such as EffectMolds
             * with EffectMoldsName. Each setter updates only its own field, so a caller changing
             * an id must also set the matching name to keep the two in step.
             */
            public static class SurgeryBean {

                /**
                 * SurgeryId is this record's own id. BaseSurgeryId is a different int that pairs
                 * with BaseSurgeryName, so the two must not be swapped.
                 */
                private int SurgeryId;
                /**
                 * UserId is repeated in every detail bean and is never checked against the others
                 * or against the enclosing entry.
                 */
                private int UserId;
                /**
                 * Kept as an unparsed string, so any sorting or comparison by date must parse it
                 * first.
                 */
                private String HappenDate;
                /**
                 * EffectMolds and AcceptMolds read 0 until set, while their names read null, so an
                 * unset pair shows as code 0 with no text.
                 */
                private int EffectMolds;
                private String EffectMoldsName;
                private int AcceptMolds;
                private String AcceptMoldsName;
                private int HospitalId;
                private String HospitalName;
                private int BaseSurgeryId;
                private String BaseSurgeryName;
                /**
                 * Its Data holds the package-level DataBean, so each bar carries Id and ViewType
                 * as well as Key and Value.
                 */
                private BaseSurgeryChartBean BaseSurgeryChart;
                /**
                 * AllEffectChart and AllAcceptChart are raw text that nothing here parses. A
                 * reader must decode them itself and handle null or malformed text. ColorBean is
                 * described elsewhere as the element shape of these texts.
                 */
                private String AllEffectChart;
                private String AllAcceptChart;

                public int getSurgeryId() {
                    return SurgeryId;
                }

                public void setSurgeryId(int SurgeryId) {
                    this.SurgeryId = SurgeryId;
                }

                public int getUserId() {
                    return UserId;
                }

                public void setUserId(int UserId) {
                    this.UserId = UserId;
                }

                public String getHappenDate() {
                    return HappenDate;
                }

                public void setHappenDate(String HappenDate) {
                    this.HappenDate = HappenDate;
                }

                public int getEffectMolds() {
                    return EffectMolds;
                }

                public void setEffectMolds(int EffectMolds) {
                    this.EffectMolds = EffectMolds;
                }

                public String getEffectMoldsName() {
                    return EffectMoldsName;
                }

                public void setEffectMoldsName(String EffectMoldsName) {
                    this.EffectMoldsName = EffectMoldsName;
                }

                public int getAcceptMolds() {
                    return AcceptMolds;
                }

                public void setAcceptMolds(int AcceptMolds) {
                    this.AcceptMolds = AcceptMolds;
                }

                public String getAcceptMoldsName() {
                    return AcceptMoldsName;
                }

                public void setAcceptMoldsName(String AcceptMoldsName) {
                    this.AcceptMoldsName = AcceptMoldsName;
                }

                public int getHospitalId() {
                    return HospitalId;
                }

                public void setHospitalId(int HospitalId) {
                    this.HospitalId = HospitalId;
                }

                public String getHospitalName() {
                    return HospitalName;
                }

                public void setHospitalName(String HospitalName) {
                    this.HospitalName = HospitalName;
                }

                public int getBaseSurgeryId() {
                    return BaseSurgeryId;
                }

                public void setBaseSurgeryId(int BaseSurgeryId) {
                    this.BaseSurgeryId = BaseSurgeryId;
                }

                public String getBaseSurgeryName() {
                    return BaseSurgeryName;
                }

                public void setBaseSurgeryName(String BaseSurgeryName) {
                    this.BaseSurgeryName = BaseSurgeryName;
                }

                public BaseSurgeryChartBean getBaseSurgeryChart() {
                    return BaseSurgeryChart;
                }

                /**
                 * Replaces the chart object as a whole; passing null makes getBaseSurgeryChart
                 * return null again.
                 */
                public void setBaseSurgeryChart(BaseSurgeryChartBean BaseSurgeryChart) {
                    this.BaseSurgeryChart = BaseSurgeryChart;
                }

                public String getAllEffectChart() {
                    return AllEffectChart;
                }

                public void setAllEffectChart(String AllEffectChart) {
                    this.AllEffectChart = AllEffectChart;
                }

                public String getAllAcceptChart() {
                    return AllAcceptChart;
                }

                public void setAllAcceptChart(String AllAcceptChart) {
                    this.AllAcceptChart = AllAcceptChart;
                }

                public static class BaseSurgeryChartBean {

                    /**
                     * Stored beside Data rather than summed from it. For example, bars with values
                     * 3 and 5 and a Total of 10 are kept as given, so shares computed as value /
                     * Total come to 30% and 50% and do not add up to 100%.
                     */
                    private int Total;
                    /**
                     * In this scope DataBean is the package-level class, not the nested one inside
                     * ByeffectChartBean.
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
                }
            }

            /**
             * Teletherapy detail. It uses the same id-and-name pairing as SurgeryBean, plus the
             * TeletherapyMolds pair.
             */
            public static class TeletherapyBean {

                /**
                 * TeletherapyId identifies this record. Apart from UserId, it is the only id here
                 * that is not part of an id-and-name pair.
                 */
                private int TeletherapyId;
                private int UserId;
                /**
                 * An unparsed string, as in SurgeryBean.
                 */
                private String HappenDate;
                private int HospitalId;
                private String HospitalName;
                /**
                 * Reads 0 while TeletherapyMoldsName reads null until set, so an unset kind looks
                 * the same as a kind with code 0 and no name.
                 */
                private int TeletherapyMolds;
                private String TeletherapyMoldsName;
                private int EffectMolds;
                private String EffectMoldsName;
                private int AcceptMolds;
                private String AcceptMoldsName;
                /**
                 * Side effect ids and names are each kept as one string. This class never splits
                 * them, and nothing checks that the two strings line up entry for entry.
                 */
                private String ByeffectMoldIds;
                private String ByeffectMoldNames;
                /**
                 * ByeffectChart and MoldsChart have the same Total-and-Data shape but different
                 * element types. ByeffectChart's entries have only Key and Value, while
                 * MoldsChart's also have Id and ViewType.
                 */
                private ByeffectChartBean ByeffectChart;
                private MoldsChartBean MoldsChart;
                /**
                 * Raw text that is not parsed here, as in SurgeryBean.
                 */
                private String AllEffectChart;
                private String AllAcceptChart;

                public int getTeletherapyId() {
                    return TeletherapyId;
                }

                public void setTeletherapyId(int TeletherapyId) {
                    this.TeletherapyId = TeletherapyId;
                }

                public int getUserId() {
                    return UserId;
                }

                public void setUserId(int UserId) {
                    this.UserId = UserId;
                }

                public String getHappenDate() {
                    return HappenDate;
                }

                public void setHappenDate(String HappenDate) {
                    this.HappenDate = HappenDate;
                }

                public int getHospitalId() {
                    return HospitalId;
                }

                public void setHospitalId(int HospitalId) {
                    this.HospitalId = HospitalId;
                }

                public String getHospitalName() {
                    return HospitalName;
                }

                public void setHospitalName(String HospitalName) {
                    this.HospitalName = HospitalName;
                }

                public int getTeletherapyMolds() {
                    return TeletherapyMolds;
                }

                public void setTeletherapyMolds(int TeletherapyMolds) {
                    this.TeletherapyMolds = TeletherapyMolds;
                }

                public String getTeletherapyMoldsName() {
                    return TeletherapyMoldsName;
                }

                public void setTeletherapyMoldsName(String TeletherapyMoldsName) {
                    this.TeletherapyMoldsName = TeletherapyMoldsName;
                }

                public int getEffectMolds() {
                    return EffectMolds;
                }

                public void setEffectMolds(int EffectMolds) {
                    this.EffectMolds = EffectMolds;
                }

                public String getEffectMoldsName() {
                    return EffectMoldsName;
                }

                public void setEffectMoldsName(String EffectMoldsName) {
                    this.EffectMoldsName = EffectMoldsName;
                }

                public int getAcceptMolds() {
                    return AcceptMolds;
                }

                public void setAcceptMolds(int AcceptMolds) {
                    this.AcceptMolds = AcceptMolds;
                }

                public String getAcceptMoldsName() {
                    return AcceptMoldsName;
                }

                public void setAcceptMoldsName(String AcceptMoldsName) {
                    this.AcceptMoldsName = AcceptMoldsName;
                }

                public String getByeffectMoldIds() {
                    return ByeffectMoldIds;
                }

                public void setByeffectMoldIds(String ByeffectMoldIds) {
                    this.ByeffectMoldIds = ByeffectMoldIds;
                }

                public String getByeffectMoldNames() {
                    return ByeffectMoldNames;
                }

                public void setByeffectMoldNames(String ByeffectMoldNames) {
                    this.ByeffectMoldNames = ByeffectMoldNames;
                }

                public ByeffectChartBean getByeffectChart() {
                    return ByeffectChart;
                }

                public void setByeffectChart(ByeffectChartBean ByeffectChart) {
                    this.ByeffectChart = ByeffectChart;
                }

                public MoldsChartBean getMoldsChart() {
                    return MoldsChart;
                }

                public void setMoldsChart(MoldsChartBean MoldsChart) {
                    this.MoldsChart = MoldsChart;
                }

                public String getAllEffectChart() {
                    return AllEffectChart;
                }

                public void setAllEffectChart(String AllEffectChart) {
                    this.AllEffectChart = AllEffectChart;
                }

                public String getAllAcceptChart() {
                    return AllAcceptChart;
                }

                public void setAllAcceptChart(String AllAcceptChart) {
                    this.AllAcceptChart = AllAcceptChart;
                }

                /**
                 * Side-effect bars: plain key/value pairs without the id that the clickable
                 * charts carry.
                 */
                public static class ByeffectChartBean {

                    /**
                     * Stored as given, not the sum of Data's values, so the two can disagree.
                     */
                    private int Total;
                    /**
                     * Inside ByeffectChartBean, the simple name DataBean resolves to the nested
                     * DataBean declared below, because a member class is in scope across the whole
                     * enclosing class body. Renaming or removing that nested class would silently
                     * switch this list to the package-level DataBean.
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

                    /**
                     * Adds no members to BaseData, so each entry is only a Key and an int Value.
                     * Its name hides the package-level DataBean only within ByeffectChartBean.
                     */
                    public static class DataBean extends BaseData {
                    }
                }

                public static class MoldsChartBean {

                    private int Total;
                    /**
                     * Here DataBean is the package-level class, since MoldsChartBean declares no
                     * nested one, so each entry carries Id and ViewType too.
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
                }
            }

            /**
             * Medication use detail. MedicineIds/MedicineNames and SideEffectIds/SideEffectNames
             * are single strings with the same caveat as ByeffectMoldIds, since nothing keeps each
             * pair aligned.
             */
            public static class UseDosageBean {

                /**
                 * UseDosageId is this record's own int id, while the medicine and side-effect ids
                 * below are held only inside strings.
                 */
                private int UseDosageId;
                private int UserId;
                private String MedicineIds;
                private String MedicineNames;
                private String SideEffectIds;
                private String SideEffectNames;
                /**
                 * Unlike the other Molds fields, StateMolds is a boolean, so it holds only two
                 * states, while StateMoldsName is a free string that is not derived from it.
                 */
                private boolean StateMolds;
                private String StateMoldsName;
                /**
                 * Effect and accept pairs behave as in SurgeryBean: code 0 and a null name until
                 * set.
                 */
                private int EffectMolds;
                private String EffectMoldsName;
                private int AcceptMolds;
                private String AcceptMoldsName;
                /**
                 * StartDate, StopDate and CycleDate are plain strings stored as given. No format
                 * is checked, and no ordering between start and stop is enforced.
                 */
                private String StartDate;
                private String StopDate;
                private String CycleDate;
                /**
                 * StopReason is an int code with StopReasonName as its text, but the two are
                 * declared apart with VilidaDate between them. As with the other pairs, setting
                 * one leaves the other unchanged.
                 */
                private int StopReason;
                /**
                 * A string like the other dates here, stored without parsing.
                 */
                private String VilidaDate;
                private String StopReasonName;
                /**
                 * OtherMedicine and OtherSideEffect are free text kept apart from the id and name
                 * strings. Nothing here merges them into MedicineNames or SideEffectNames, so a
                 * reader showing all medicines must combine both.
                 */
                private String OtherMedicine;
                private String OtherSideEffect;
                /**
                 * Its Data holds the package-level DataBean, the same element type as
                 * BaseSurgeryChart and MoldsChart use.
                 */
                private MedicineChartBean MedicineChart;
                /**
                 * Raw chart text as in SurgeryBean, not parsed here.
                 */
                private String AllEffectChart;
                private String AllAcceptChart;

                public int getUseDosageId() {
                    return UseDosageId;
                }

                public void setUseDosageId(int UseDosageId) {
                    this.UseDosageId = UseDosageId;
                }

                public int getUserId() {
                    return UserId;
                }

                public void setUserId(int UserId) {
                    this.UserId = UserId;
                }

                public String getMedicineIds() {
                    return MedicineIds;
                }

                public void setMedicineIds(String MedicineIds) {
                    this.MedicineIds = MedicineIds;
                }

                public String getMedicineNames() {
                    return MedicineNames;
                }

                public void setMedicineNames(String MedicineNames) {
                    this.MedicineNames = MedicineNames;
                }

                public String getSideEffectIds() {
                    return SideEffectIds;
                }

                public void setSideEffectIds(String SideEffectIds) {
                    this.SideEffectIds = SideEffectIds;
                }

                public String getSideEffectNames() {
                    return SideEffectNames;
                }

                public void setSideEffectNames(String SideEffectNames) {
                    this.SideEffectNames = SideEffectNames;
                }

                /**
                 * The is prefix gives the boolean property stateMolds. Its default, false, is one
                 * of the two real states, so an unset value can't be told apart from a set false.
                 */
                public boolean isStateMolds() {
                    return StateMolds;
                }

                public void setStateMolds(boolean StateMolds) {
                    this.StateMolds = StateMolds;
                }

                public String getStateMoldsName() {
                    return StateMoldsName;
                }

                public void setStateMoldsName(String StateMoldsName) {
                    this.StateMoldsName = StateMoldsName;
                }

                public int getEffectMolds() {
                    return EffectMolds;
                }

                public void setEffectMolds(int EffectMolds) {
                    this.EffectMolds = EffectMolds;
                }

                public String getEffectMoldsName() {
                    return EffectMoldsName;
                }

                public void setEffectMoldsName(String EffectMoldsName) {
                    this.EffectMoldsName = EffectMoldsName;
                }

                public int getAcceptMolds() {
                    return AcceptMolds;
                }

                public void setAcceptMolds(int AcceptMolds) {
                    this.AcceptMolds = AcceptMolds;
                }

                public String getAcceptMoldsName() {
                    return AcceptMoldsName;
                }

                public void setAcceptMoldsName(String AcceptMoldsName) {
                    this.AcceptMoldsName = AcceptMoldsName;
                }

                public String getStartDate() {
                    return StartDate;
                }

                public void setStartDate(String StartDate) {
                    this.StartDate = StartDate;
                }

                public String getStopDate() {
                    return StopDate;
                }

                public void setStopDate(String StopDate) {
                    this.StopDate = StopDate;
                }

                public String getCycleDate() {
                    return CycleDate;
                }

                public void setCycleDate(String CycleDate) {
                    this.CycleDate = CycleDate;
                }

                public int getStopReason() {
                    return StopReason;
                }

                public void setStopReason(int StopReason) {
                    this.StopReason = StopReason;
                }

                public String getVilidaDate() {
                    return VilidaDate;
                }

                public void setVilidaDate(String VilidaDate) {
                    this.VilidaDate = VilidaDate;
                }

                public String getStopReasonName() {
                    return StopReasonName;
                }

                public void setStopReasonName(String StopReasonName) {
                    this.StopReasonName = StopReasonName;
                }

                public String getOtherMedicine() {
                    return OtherMedicine;
                }

                public void setOtherMedicine(String OtherMedicine) {
                    this.OtherMedicine = OtherMedicine;
                }

                public String getOtherSideEffect() {
                    return OtherSideEffect;
                }

                public void setOtherSideEffect(String OtherSideEffect) {
                    this.OtherSideEffect = OtherSideEffect;
                }

                public MedicineChartBean getMedicineChart() {
                    return MedicineChart;
                }

                public void setMedicineChart(MedicineChartBean MedicineChart) {
                    this.MedicineChart = MedicineChart;
                }

                public String getAllEffectChart() {
                    return AllEffectChart;
                }

                public void setAllEffectChart(String AllEffectChart) {
                    this.AllEffectChart = AllEffectChart;
                }

                public String getAllAcceptChart() {
                    return AllAcceptChart;
                }

                public void setAllAcceptChart(String AllAcceptChart) {
                    this.AllAcceptChart = AllAcceptChart;
                }

                public static class MedicineChartBean {

                    /**
                     * Stored as given, not summed from Data.
                     */
                    private int Total;
                    /**
                     * Package-level DataBean, so each bar carries Id and ViewType as well as Key
                     * and Value.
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
                }
            }

            /**
             * Other treatment detail. It carries a free Name and an effect pair but no accept
             * pair, unlike the other three detail beans.
             */
            public static class OtherTreatBean {

                /**
                 * OtherTreatId is this record's own id. Unlike the other detail beans, this one
                 * has no hospital pair and no chart field of either kind.
                 */
                private int OtherTreatId;
                private int UserId;
                /**
                 * Free text with no id beside it, so grouping records by treatment must compare
                 * strings, and spelling differences split groups.
                 */
                private String Name;
                /**
                 * An unparsed string, as in the other detail beans.
                 */
                private String HappenDate;
                /**
                 * An effect pair as in the other beans: code 0 and a null name until set.
                 */
                private int EffectMolds;
                private String EffectMoldsName;

                public int getOtherTreatId() {
                    return OtherTreatId;
                }

                public void setOtherTreatId(int OtherTreatId) {
                    this.OtherTreatId = OtherTreatId;
                }

                public int getUserId() {
                    return UserId;
                }

                public void setUserId(int UserId) {
                    this.UserId = UserId;
                }

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }

                public String getHappenDate() {
                    return HappenDate;
                }

                public void setHappenDate(String HappenDate) {
                    this.HappenDate = HappenDate;
                }

                public int getEffectMolds() {
                    return EffectMolds;
                }

                public void setEffectMolds(int EffectMolds) {
                    this.EffectMolds = EffectMolds;
                }

                public String getEffectMoldsName() {
                    return EffectMoldsName;
                }

                public void setEffectMoldsName(String EffectMoldsName) {
                    this.EffectMoldsName = EffectMoldsName;
                }
            }
        }
    }
}
