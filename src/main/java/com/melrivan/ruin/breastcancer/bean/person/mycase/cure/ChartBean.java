package com.melrivan.ruin.breastcancer.bean.person.mycase.cure;

import com.melrivan.ruin.breastcancer.bean.similar.SimilarMoreData;

/**
 * One chart of the chart detail screen (MY_CURE_CHART): the same shape as a similar-case chart
 * (Category, Unit, ChartType 1 pie / 2 bars, Total and its Data points), so it is that class.
 */
public class ChartBean extends SimilarMoreData.ChartsBean {
}
