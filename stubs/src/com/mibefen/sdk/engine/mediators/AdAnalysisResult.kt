// Stand-in for the "MibeFen" ad-quality SDK (see ../MibeFen.kt).
package com.mibefen.sdk.engine.mediators

import com.mibefen.sdk.engine.AdStateResult

data class AdAnalysisResult(val adStateResult: AdStateResult, val blockReasons: List<String>)
