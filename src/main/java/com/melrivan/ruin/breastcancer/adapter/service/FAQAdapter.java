package com.melrivan.ruin.breastcancer.adapter.service;

import android.content.Context;

/**
 * Common questions (api/v1/service/problem): the same FAQ rows as AdvisoryLvAdapter, Field1 the
 * question and Field2 the answer.
 */
public class FAQAdapter extends AdvisoryLvAdapter {

    public FAQAdapter(Context context) {
        super(context);
    }
}
