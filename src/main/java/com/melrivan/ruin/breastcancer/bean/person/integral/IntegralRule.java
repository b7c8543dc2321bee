package com.melrivan.ruin.breastcancer.bean.person.integral;

import java.util.List;

/**
 * My points and level (api/v1/integral/info): the current grade and the next with the points
 * each starts at, the points still needed, the points earned in all and those left to spend,
 * Percent (0-100) of the way to the next grade, and the tasks that earn points.
 */
public class IntegralRule {

    private String BeginGradeName;
    private int BeginIntegral;
    private String EndGradeName;
    private int EndIntegral;
    private int SurplusIntegral;
    private int CumulateIntegral;
    private int Integral;
    private int Percent;
    private List<TasksBean> Tasks;

    public String getBeginGradeName() {
        return BeginGradeName;
    }

    public void setBeginGradeName(String BeginGradeName) {
        this.BeginGradeName = BeginGradeName;
    }

    public int getBeginIntegral() {
        return BeginIntegral;
    }

    public void setBeginIntegral(int BeginIntegral) {
        this.BeginIntegral = BeginIntegral;
    }

    public String getEndGradeName() {
        return EndGradeName;
    }

    public void setEndGradeName(String EndGradeName) {
        this.EndGradeName = EndGradeName;
    }

    public int getEndIntegral() {
        return EndIntegral;
    }

    public void setEndIntegral(int EndIntegral) {
        this.EndIntegral = EndIntegral;
    }

    public int getSurplusIntegral() {
        return SurplusIntegral;
    }

    public void setSurplusIntegral(int SurplusIntegral) {
        this.SurplusIntegral = SurplusIntegral;
    }

    public int getCumulateIntegral() {
        return CumulateIntegral;
    }

    public void setCumulateIntegral(int CumulateIntegral) {
        this.CumulateIntegral = CumulateIntegral;
    }

    public int getIntegral() {
        return Integral;
    }

    public void setIntegral(int Integral) {
        this.Integral = Integral;
    }

    public int getPercent() {
        return Percent;
    }

    public void setPercent(int Percent) {
        this.Percent = Percent;
    }

    public List<TasksBean> getTasks() {
        return Tasks;
    }

    public void setTasks(List<TasksBean> Tasks) {
        this.Tasks = Tasks;
    }

    /**
     * A way to earn points. Type 1 is shown large with its icon and how often it counts, type 2
     * as a short line. Time and Integral are display text (e.g. "每日1次", "+5").
     */
    public static class TasksBean {
        private int Type;
        private String Img;
        private String Name;
        private String Time;
        private String Integral;

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getImg() {
            return Img;
        }

        public void setImg(String Img) {
            this.Img = Img;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }

        public String getIntegral() {
            return Integral;
        }

        public void setIntegral(String Integral) {
            this.Integral = Integral;
        }
    }
}
