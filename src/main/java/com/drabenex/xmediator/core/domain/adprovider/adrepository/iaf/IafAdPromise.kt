package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf

import com.drabenex.xmediator.core.api.listeners.ShowListener
import com.weldedor.android.xmediator.core.internal.AdPromise

/** A promise filled from the in-app-filler cache; it reports its shows to the listener set at fill time. */
internal interface IafAdPromise : AdPromise {
    var showListener: ShowListener?
}
