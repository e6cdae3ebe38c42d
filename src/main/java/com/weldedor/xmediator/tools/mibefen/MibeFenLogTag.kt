package com.weldedor.xmediator.tools.mibefen

import com.drabenex.xmediator.core.utils.logging.Category

/** The log category of the MibeFen ad-quality plugin. */
internal val logTag: Category = Category("MibeFen")
