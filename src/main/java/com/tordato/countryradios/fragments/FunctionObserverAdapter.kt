/*
 * Adapts a Kotlin function to a LiveData Observer and forwards each value to that function.
 */
package com.tordato.countryradios.fragments

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter(val function: (Any?) -> kotlin.Unit, val kind: Int) : Observer<Any?>, FunctionAdapter {
		override fun onChanged(p1: Any?): Unit = function(p1)

		override fun getFunctionDelegate(): Function<*> = function

		/**
		 * Equality and hash follow the wrapped function, so two adapters around one function count
		 * as the same observer.
		 */
		override fun equals(other: Any?): Boolean =
			if (other is Observer<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false

		override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
