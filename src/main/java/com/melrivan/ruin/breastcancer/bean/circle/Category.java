package com.melrivan.ruin.breastcancer.bean.circle;

import com.melrivan.ruin.breastcancer.bean.circle.disease.AddDisease;

/**
 * One forum section (板块) from categoryagg. It is the same category record as AddDisease
 * (CategoryId, Name, Description, ImageSmall, TopicTimes, FollowTimes, ...), so it takes its
 * fields from there.
 */
public class Category extends AddDisease {
}
