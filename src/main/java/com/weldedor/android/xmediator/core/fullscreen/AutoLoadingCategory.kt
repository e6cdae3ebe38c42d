package com.weldedor.android.xmediator.core.fullscreen

import com.drabenex.xmediator.core.utils.logging.Category

/** Log category of the auto-loading ads and their retries. */
internal val Category.Companion.autoloadingAd: Category get() = Category("AutoloadingAd")
