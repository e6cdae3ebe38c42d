@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sdk.network

import kotlin.coroutines.jvm.internal.ContinuationImpl

import sdk.data.model.ConnectivityInfo
import sdk.data.model.voice.CallType

// Continuation state for CallConnectivityFetcher.fetch
internal final class ConnectivityContinuation(
  private val owner: CallConnectivityFetcher,
  completion: ContinuationImpl,
) : ContinuationImpl(completion) {
  // Local saved across a suspension
  internal var savedOwner: CallConnectivityFetcher? = null

  // Local saved across a suspension
  internal var callType: CallType? = null

  // Local saved across a suspension
  internal var connectivityInfo: ConnectivityInfo? = null

  // Return value from suspension calls
  internal var result: Any? = null

  // Suspension label; the sign bit marks a resumed call
  internal var resultFlags: Int = 0

  /**
   * Reenters fetch with null for both arguments. The call type and connectivity info needed after
   * the resume are kept in this object's fields.
   */
  override fun invokeSuspend(result: Any?): Any? {
    this.result = result
    resultFlags = resultFlags or Integer.MIN_VALUE
    return this.owner.fetch(null, null, this)
  }
}
