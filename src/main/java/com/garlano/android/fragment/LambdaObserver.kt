/*
 * Adapts a stored function object to a LiveData Observer: each change is passed to that function
 * after casting it to the type picked by kind, and the same cast supplies the function delegate.
 * Equality and hashing both go through that delegate, so two adapters wrapping equal functions
 * compare equal.
 */
package com.garlano.android.fragment

import androidx.compose.runtime.snapshots.h
import androidx.compose.runtime.y
import androidx.lifecycle.Observer
import com.tordato.countryradios.screens.locals.LocalsNavigator
import com.tordato.countryradios.screens.main.MainActionHandler
import kotlin.jvm.internal.FunctionAdapter

class LambdaObserver(val function: Function1<*, *>, val kind: Int) : Observer<Any?>, FunctionAdapter {

    /**
     * kind picks the cast; a function whose real type does not match its kind throws
     * ClassCastException here, and any kind not listed falls to the last cast.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (function as Function1<Any?, Any?>).invoke(value)
            1, 2, 3, 8, 9, 10, 11, 14, 15 -> (function as h).invoke(value)
            4, 5, 12, 13 -> (function as y).invoke(value)
            6 -> (function as LocalsNavigator).invoke(value)
            7 -> (function as MainActionHandler).invoke(value)
            else -> (function as y).invoke(value)
        }
    }

    /**
     * Mirrors the casts in onChanged so the delegate is the object actually invoked; equals and
     * hashCode depend on it.
     */
    override fun getFunctionDelegate(): Function<*> = when (kind) {
        0 -> function
        1, 2, 3, 8, 9, 10, 11, 14, 15 -> function as h
        4, 5, 12, 13 -> function as y
        6 -> function as LocalsNavigator
        7 -> function as MainActionHandler
        else -> function as y
    }

    /**
     * Equal only to another Observer that is also a FunctionAdapter with an equal delegate.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
