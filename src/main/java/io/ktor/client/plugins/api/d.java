/*
 * Holds the attributes, config and install function given at construction, and close() runs
 * whatever callback d holds at that moment.
 */
package io.ktor.client.plugins.api;

import java.io.Closeable;

import kotlin.jvm.functions.k;

public final class d implements Closeable {
   public final io.ktor.util.a a;
   public final Object b;
   public final k c;
   /**
    * Public and non-final, so it can be swapped before close() invokes it.
    */
   public kotlin.jvm.functions.a d;

   public d(
         io.ktor.util.a attributes,
         Object config,
         k install
   ) {
      a = attributes;
      b = config;
      c = install;
      d = new io.ktor.client.plugins.k(1);
   }

   @Override
   public final void close() {
      d.invoke();
   }
}
