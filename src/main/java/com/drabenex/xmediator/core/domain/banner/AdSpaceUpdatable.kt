package com.drabenex.xmediator.core.domain.banner

interface AdSpaceUpdatable {
    fun updateAdSpace(adSpace: String?)
}
