package com.tordato.countryradios.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.garlano.android.fragment.TunesDatabaseAccessor

/**
 * Runs [block] when the fragment's current view is destroyed: the screens tear down their
 * adapters, ads and listeners there. Call it while the view exists (from onViewCreated on).
 */
fun doOnDestroyView(fragment: Fragment, block: () -> Any?) {
    fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            block()
        }
    })
}

/**
 * The fragment's view-binding delegate: a TunesDatabaseAccessor that holds the binding (set in
 * onCreateView) and drops it (snapshots.f kind 13) when the view is destroyed, so no destroyed view
 * is kept.
 */
fun viewBindingHolder(fragment: Fragment): TunesDatabaseAccessor {
    val accessor = TunesDatabaseAccessor(0)
    fragment.viewLifecycleOwnerLiveData.observe(fragment) { owner ->
        owner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                androidx.compose.runtime.snapshots.f(accessor, 13).invoke()
            }
        })
    }
    return accessor
}
