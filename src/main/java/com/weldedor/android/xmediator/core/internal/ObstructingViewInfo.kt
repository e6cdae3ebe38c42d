/*
 * Mutable description of a view by its class, parent class and content description.
 */
package com.weldedor.android.xmediator.core.internal

internal data class ObstructingViewInfo(
    var className: String? = null,
    var parentClassname: String? = null,
    var contentDescription: String? = null,
)
