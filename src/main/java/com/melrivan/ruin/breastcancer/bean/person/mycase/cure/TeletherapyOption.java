/*
 * Carries two independent option lists, teletherapy types and side effects, each typed by its own
 * empty BaseValue subclass so the two lists can't be swapped by mistake.
 */
package com.melrivan.ruin.breastcancer.bean.person.mycase.cure;

import com.melrivan.ruin.breastcancer.bean.BaseValue;

import java.util.List;

/**
 * Options of the teletherapy form (CHOOSE_FANGLIAO_DATA): the teletherapy types and the side effects.
 */
public class TeletherapyOption {

    /**
     * Both lists stay null until their setters run, and the getters return the stored list itself.
     */
    private List<StatuBean> Statu;
    private List<ByeffectBean> Byeffect;

    public List<StatuBean> getStatu() {
        return Statu;
    }

    public void setStatu(List<StatuBean> Statu) {
        this.Statu = Statu;
    }

    public List<ByeffectBean> getByeffect() {
        return Byeffect;
    }

    public void setByeffect(List<ByeffectBean> Byeffect) {
        this.Byeffect = Byeffect;
    }

    public static class StatuBean extends BaseValue {
    }

    public static class ByeffectBean extends BaseValue {
    }
}
