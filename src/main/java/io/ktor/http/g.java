/*
 * Single shared instance whose answers never vary: get returns null for every name, f() is always
 * true and entries() always returns the same constant.
 */
package io.ktor.http;

import java.util.Set;

import kotlin.collections.t0;

public final class g implements o {
   public static final g a = new g();

   @Override
   public final Set entries() {
      return kotlin.collections.f0.a;
   }

   @Override
   public final boolean f() {
      return true;
   }

   @Override
   public final void forEach(kotlin.jvm.functions.n body) {
      // Iteration is handed to t0.r together with this object.
      t0.r(this, body);
   }

   @Override
   public final String get(String name) {
      return null;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("Headers ");
      builder.append(entries());
      return builder.toString();
   }

}
