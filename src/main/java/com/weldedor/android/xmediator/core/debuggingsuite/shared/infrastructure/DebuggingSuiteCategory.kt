package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import com.drabenex.xmediator.core.utils.logging.Category

/** Log category of the debugging suite. */
val Category.Companion.debuggingSuite: Category get() = Category("DebuggingSuite")
