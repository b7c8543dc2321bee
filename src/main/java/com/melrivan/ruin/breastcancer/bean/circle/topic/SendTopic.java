/*
 * Two option lists for a new topic, Categorys and Tokens. Each category extends BaseValue, and
 * each token holds an int key and a value of any type.
 */
package com.melrivan.ruin.breastcancer.bean.circle.topic;

import com.melrivan.ruin.breastcancer.bean.BaseValue;

import java.util.List;

/**
 * What a new topic can be filed under: the sections (Categorys, pick one) and the tags (Tokens,
 * pick any).
 */
public class SendTopic {

    /**
     * Categorys stays null until it is set, so code must check for null before looping over it.
     */
    private List<CategorysBean> Categorys;
    private List<TokensBean> Tokens;

    public List<CategorysBean> getCategorys() {
        return Categorys;
    }

    public void setCategorys(List<CategorysBean> Categorys) {
        this.Categorys = Categorys;
    }

    public List<TokensBean> getTokens() {
        return Tokens;
    }

    public void setTokens(List<TokensBean> Tokens) {
        this.Tokens = Tokens;
    }

    /**
     * The body is empty, so each category has exactly BaseValue's Key, Value and Enable.
     */
    public static class CategorysBean extends BaseValue {
    }

    public static class TokensBean {

        private int Key;
        /**
         * Value is declared as Object rather than BaseValue's String, so callers must cast or
         * convert it before using it as text.
         */
        private Object Value;

        public int getKey() {
            return Key;
        }

        public void setKey(int Key) {
            this.Key = Key;
        }

        public Object getValue() {
            return Value;
        }

        public void setValue(Object Value) {
            this.Value = Value;
        }
    }
}
