@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sdk.network

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex

// Continuation state for SyncGate.runLocked
internal final class LockContinuation(
  private val owner: SyncGate,
  completion: ContinuationImpl,
) : ContinuationImpl(completion) {
  // Local mutex saved across a suspension
  internal var mutex: Mutex? = null

  // Return value from suspension calls
  internal var result: Any? = null

  // Suspension label; the sign bit marks a resumed call
  internal var resultFlags: Int = 0

  /**
   * Stores the resumed value and sets the resumed flag, then reenters runLocked with this same
   * state object so the saved mutex carries over.
   */
  override fun invokeSuspend(result: Any?): Any? {
    this.result = result
    resultFlags = resultFlags or Integer.MIN_VALUE
    return owner.runLocked(this)
  }
}
