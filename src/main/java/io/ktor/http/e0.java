/*
 * Forwards the mode to its superclass and adds nothing else.
 */
package io.ktor.http;

public final class e0 extends com.airbnb.lottie.model.animatable.h implements d0 {
   public e0(int mode) {
      super(mode);
   }
}
