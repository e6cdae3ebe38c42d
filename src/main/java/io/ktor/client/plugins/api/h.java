/*
 * Pairs a plugin with a coroutine context and hands that same context back from
 * getCoroutineContext.
 */
package io.ktor.client.plugins.api;

import io.ktor.client.plugins.c1;

import kotlin.coroutines.l;

import kotlinx.coroutines.d0;

public final class h implements d0 {
   public final l b;
   public final c1 a;

   public h(
         c1 plugin,
         l coroutineContext
   ) {
      this.a = plugin;
      this.b = coroutineContext;
   }

   @Override
   public final l getCoroutineContext() {
      return b;
   }
}
