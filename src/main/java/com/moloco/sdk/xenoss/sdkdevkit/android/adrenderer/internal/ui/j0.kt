package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui

import androidx.sqlite.SQLiteConnection
import com.weldedor.android.xmediator.core.internal.DiscardedCachedInstance
import com.weldedor.android.xmediator.core.internal.DiscardedInstanceRepository
import com.weldedor.android.xmediator.core.internal.SampleDao

/**
 * Not Moloco code: one of the mediation SDK's merged Function1 classes, under the name its callers
 * use. Kind 24 (SampleDao): the latest waterfall result's time, read on the connection DBUtil
 * hands in (null when there is none); kinds 27 and 28 (DiscardedInstanceRepository): one discarded
 * instance as the reporting and the adding log list it.
 */
class j0(
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (kind) {
        24 -> SampleDao.queryLatestTimestamp("select max(timestamp) from waterfall_results", arg as SQLiteConnection)
        27 -> DiscardedInstanceRepository.describeReported(arg as DiscardedCachedInstance)
        else -> DiscardedInstanceRepository.describeAdded(arg as DiscardedCachedInstance)
    }
}
