/*
 * An empty class: it declares no fields, methods or state.
 */
package com.melrivan.ruin.breastcancer.bean.knowledge.medicine;

public class MedicineContent {
}
