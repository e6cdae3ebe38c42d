/*
 * Builds a one-argument callback from a WebView, a shared finished flag, two Ref holders and a jc
 * value. When invoked, it never reads its Throwable. Instead it posts an i built from those five
 * objects onto the Handler held in the jc value's d_3 field.
 */
package sdk.network

import android.os.Handler
import android.webkit.WebView

import com.ironsource.adqualitysdk.sdk.adapters.jc

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Ref

class HandlerPostAction : Function1<Throwable?, Unit> {
  private val loader: jc

  private val successCallback: Ref.ObjectRef<*>

  private val failureCallback: Ref.ObjectRef<*>

  private val finished: AtomicBoolean

  private val webView: WebView

  constructor(webView: WebView, finished: AtomicBoolean, successCallback: Ref.ObjectRef<*>, failureCallback: Ref.ObjectRef<*>, loader: jc) {
    this.loader = loader
    this.successCallback = successCallback
    this.failureCallback = failureCallback
    this.finished = finished
    this.webView = webView
  }

  // Hands the clean-up over to the loader's main-thread handler
  override fun invoke(cause: Throwable?) {
    // The cast throws if d_3 is not a Handler; the posted work runs later on that handler's
    // thread, not inside invoke.
    val handler: Handler = loader.d_3 as Handler
    handler.post(com.google.android.play.core.hsdp.service.i(webView, finished, successCallback, failureCallback, loader))
  }

}
