/*
 * Holds process-wide mutable settings: an optional application context and the target mediation,
 * which defaults to X3M.
 */
package com.drabenex.xmediator.mediation.aps.adapter

import android.content.Context
import com.drabenex.xmediator.mediation.aps.entities.TargetMediation

object ApsInitializer {

    var appContext: Context? = null

    var targetMediation = TargetMediation.X3M

}
