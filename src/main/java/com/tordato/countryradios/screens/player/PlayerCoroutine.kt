package com.tordato.countryradios.screens.player

import ads_mobile_sdk.iu0
import ads_mobile_sdk.zu1
import com.garlano.mytuner.dataprovider.api.ApiHolder
import com.google.common.util.concurrent.t

// Kind 1 builds a zu1 message holding the value; every other kind loads a podcast's episodes.
fun playerCoroutine(kind: Int, arg: Long): Any? = when (kind) {
    1 -> {
        val builder: iu0 = zu1.r()
        builder.`b$1`()
        // builder.b is cast to zu1 and passed to zu1.f with arg before a() builds the result.
        zu1.f(builder.b as zu1, arg)
        builder.a() as zu1
    }
    else -> ApiHolder.loadPodcastTracksAPIAsync(arg, t.a_4)
}
