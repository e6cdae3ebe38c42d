/*
 * Single shared instance that always reports itself empty and counts as equal to any c0 whose
 * isEmpty() is true.
 */
package io.ktor.http;

import java.util.Set;

import kotlin.collections.t0;

public final class h implements c0 {
   public static final h a = new h();

   @Override
   public final Set entries() {
      return kotlin.collections.f0.a;
   }

   @Override
   public final boolean equals(Object object) {
      // Equality rests only on emptiness, so any empty c0, not just this instance, compares equal.
      return object instanceof c0 && ((c0) object).isEmpty();
   }

   @Override
   public final boolean f() {
      return true;
   }

   @Override
   public final void forEach(kotlin.jvm.functions.n body) {
      t0.r(this, body);
   }

   @Override
   public final boolean isEmpty() {
      return true;
   }

   @Override
   public final String toString() {
      return "Parameters" + " " + entries();
   }

}
