package com.solrevex.util;

import android.support.v4.util.LongSparseArray;

/**
 * Long-keyed sparse array of long values.
 */
public class LongSparseLongArray extends LongSparseArray<Long> {
}
