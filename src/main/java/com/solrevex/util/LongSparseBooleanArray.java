package com.solrevex.util;

import android.support.v4.util.LongSparseArray;

/**
 * Long-keyed sparse array of boolean values.
 */
public class LongSparseBooleanArray extends LongSparseArray<Boolean> {
}
