package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

/** The log category of the SDK's consent lines. */
final class ConsentLogCategory {
    static final String value = Category.constructor_impl("CONSENT");
}
