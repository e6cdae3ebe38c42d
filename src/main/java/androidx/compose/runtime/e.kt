/*
 * Calls one of several target functions, chosen by the integer kind fixed when the object is
 * built. The two stored values go in as the leading arguments and the two call arguments follow
 * them. Each branch casts its inputs to the types its target expects, so if the kind and the
 * values don't match, the call throws ClassCastException when it runs, not when the object is
 * built. Kinds 0 to 8 return whatever their target returns; every other kind fills an array slot
 * and returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.runtime

import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt
import androidx.compose.ui.geometry.Offset
import androidx.savedstate.serialization.SavedStateConfiguration
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.a
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.g
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.j
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.k
import com.skydoves.balloon.Balloon
import com.weldedor.android.xmediator.core.internal.f0
import kotlin.jvm.internal.o0
import kotlinx.serialization.KSerializer

/**
 * Two-argument callback that dispatches to one of several implementations, selected by [a_4].
 */
public class e(@JvmField public val a_4: Int, @JvmField public val b_3: Any?, @JvmField public val c_3: Any?) : Function2<Any?, Any?, Any?> {
   public override fun invoke(p1: Any?, p2: Any?): Any? {
      when (a_4) {
         0 -> {
            val movableContent = b_3 as MovableContent<Any?>
            val composer = p1 as Composer
            // Unboxing the second argument here means a null or non-Int value throws before the
            // target is called.
            val intValue = p2 as Int
            return ComposerImpl.c(movableContent, c_3, composer, intValue)
         }
         1 -> return ComposerImplKt.b(b_3 as RememberManager, c_3 as SlotWriter, p1 as Int, p2)
         2 -> return SerializableSaverKt.b(b_3 as KSerializer<*>, c_3 as SavedStateConfiguration, p1 as SaverScope, p2)
         3 -> return com.moloco.sdk.internal.d.a(b_3 as Int, c_3 as Int, p1 as Context, p2 as kotlinx.coroutines.flow.l)
         4 -> return a.c.a(b_3 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h, c_3 as Function0<*>, p1 as Offset, p2 as Offset)
         5 -> return g.b.a(b_3 as Function0<*>, c_3 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.e, p1 as Offset, p2 as Offset)
         6 -> return j.g.a(b_3 as Function0<*>, c_3 as k, p1 as Offset, p2 as Offset)
         7 -> return Balloon.a(b_3 as View, c_3 as Balloon, p1 as View, p2 as MotionEvent)
         8 -> return f0.a(b_3 as f0, c_3 as List<*>, p1 as f0.b, p2 as f0.b)
         else -> {
            // Every kind other than 0 to 8 lands here, and the first call argument is ignored.
            val continuations = b_3 as Array<kotlin.coroutines.l>
            val index = c_3 as o0
            // Stores the second argument at the holder's current index and then increments that
            // index, so repeated calls fill consecutive slots: with the index at 2, the value goes
            // into slot 2 and the index becomes 3. Once the index reaches the array length, the
            // store throws ArrayIndexOutOfBoundsException.
            continuations[index.a++] = p2 as kotlin.coroutines.j
            return Unit
         }
      }
   }
}
