@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sdk.network

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

import sdk.network.repository.collectors.location.LocationCollector

// Continuation state for LocationCollector.reset
internal final class LocationCollectorResetContinuation(
  private val collector: LocationCollector,
  completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
  // Local collector saved across a suspension
  internal var savedCollector: LocationCollector? = null

  // Return value from suspension calls
  internal var result: Any? = null

  // Suspension label; the sign bit marks a resumed call
  internal var resultFlags: Int = 0

  /**
   * Stores the resumed value and sets the resumed flag. It then reenters reset with this object,
   * so savedCollector and the suspension label survive the resume.
   */
  override fun invokeSuspend(result: Any?): Any? {
    this.result = result
    resultFlags = resultFlags or Integer.MIN_VALUE
    return collector.reset(this)
  }
}
