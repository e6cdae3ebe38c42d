/*
 * Six comparison operators; ordinal() follows the declared order, LT first and NEQ last.
 */
package com.weldedor.android.xmediator.core.internal;

public enum ComparisonOperator {
    LT,
    LTE,
    GT,
    GTE,
    EQ,
    NEQ;
}
