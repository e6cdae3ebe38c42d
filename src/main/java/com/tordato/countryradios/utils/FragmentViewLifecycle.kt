package com.tordato.countryradios.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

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
 * Holds a fragment's view binding for the life of its view: set in onCreateView, cleared when the
 * view is destroyed, so no destroyed view is kept. Used as a property delegate or directly.
 */
class ViewBindingHolder<T : Any>(fragment: Fragment) : ReadWriteProperty<Fragment, T> {
    var value: T? = null

    /** The binding; another name for [value]. */
    var boundView: T?
        get() = value
        set(v) {
            value = v
        }

    init {
        fragment.viewLifecycleOwnerLiveData.observe(fragment) { owner ->
            owner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    value = null
                }
            })
        }
    }

    fun requireValue(): T = value ?: throw IllegalStateException("The view binding is used outside the view's lifetime")

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T = requireValue()

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }
}

fun <T : Any> viewBindingHolder(fragment: Fragment): ViewBindingHolder<T> = ViewBindingHolder(fragment)
