/*
 * Describes the extra data for a similar-cases view: a treatment flag and a list of charts. Each
 * chart carries a category, a unit, an integer chart type and a total, an aggregate block of one
 * item plus a menu of strings, and its data points as DataBean entries from the cure package. All
 * levels are plain mutable beans whose list setters keep the references they are given.
 */
package com.melrivan.ruin.breastcancer.bean.similar;

import com.melrivan.ruin.breastcancer.bean.person.mycase.cure.DataBean;

import java.util.List;

public class SimilarMoreData {

    private boolean HasTreatment;
    private List<ChartsBean> Charts;

    public boolean isHasTreatment() {
        return HasTreatment;
    }

    public void setHasTreatment(boolean HasTreatment) {
        this.HasTreatment = HasTreatment;
    }

    public List<ChartsBean> getCharts() {
        return Charts;
    }

    public void setCharts(List<ChartsBean> Charts) {
        this.Charts = Charts;
    }

    public static class ChartsBean {

        private String Category;
        private String Unit;
        /**
         * ChartType is a bare int; no constants for its values are defined here.
         */
        private int ChartType;
        /**
         * Total is stored as given and is not computed from the size of Data.
         */
        private int Total;
        private AggregaDataBean AggregaData;
        private List<DataBean> Data;

        public String getCategory() {
            return Category;
        }

        public void setCategory(String Category) {
            this.Category = Category;
        }

        public String getUnit() {
            return Unit;
        }

        public void setUnit(String Unit) {
            this.Unit = Unit;
        }

        public int getChartType() {
            return ChartType;
        }

        public void setChartType(int ChartType) {
            this.ChartType = ChartType;
        }

        public int getTotal() {
            return Total;
        }

        public void setTotal(int Total) {
            this.Total = Total;
        }

        public AggregaDataBean getAggregaData() {
            return AggregaData;
        }

        public void setAggregaData(AggregaDataBean AggregaData) {
            this.AggregaData = AggregaData;
        }

        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }

        public static class AggregaDataBean {

            private String Item;
            /**
             * Menu is stored as given and stays null until set.
             */
            private List<String> Menu;

            public String getItem() {
                return Item;
            }

            public void setItem(String Item) {
                this.Item = Item;
            }

            public List<String> getMenu() {
                return Menu;
            }

            public void setMenu(List<String> Menu) {
                this.Menu = Menu;
            }
        }

    }
}
