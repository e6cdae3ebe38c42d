/*
 * Compares two RequestInfoX3m lists by size, then by unitId and priority at each index. Other
 * fields are ignored, and a reordering counts as a change.
 */
package com.garlano.coreprovider.ads.interstitials

object AdEntryListDiff {
    fun hasChanged(old: ArrayList<RequestInfoX3m>, new: ArrayList<RequestInfoX3m>): Boolean {
        if (old.isEmpty() && new.isEmpty()) return true
        if (old.size != new.size) return true

        for (i in old.indices) {
            val o = old[i]
            val n = new[i]
            if (o.unitId != n.unitId || o.priority != n.priority) {
                return true
            }
        }
        return false
    }
}
