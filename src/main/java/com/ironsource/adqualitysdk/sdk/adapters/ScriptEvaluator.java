/*
 * Parses one formula element with FormulaParser, chosen by kind. Kind 0 parses an atom and accepts
 * only a Literal or a Reference; anything else gets an error message, built from a decoded prefix
 * plus the item, that is passed to reportError. Other kinds delegate to parseUnary. Kind 0 moves
 * the static counter and state, plus FormulaParser's sequence and tempState, modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.util.List;

public final class ScriptEvaluator implements ItemParser {
   public static int counter;
   public static int state = 1;
   /**
    * Encoded source of the error-message prefix, read only by the decoding loop.
    */
   public static final byte[] encodedBytes = {-85, -18, -34, -4, -13, -15, -19, -30, 65, -101, -18, 2, 49, -99, 0, -38, 54, -85,
         -17, 1, -28, -8, 50, -85, -18, -32, 0, -19, -28, -25, 34, 0};
   /**
    * Must be assigned before evaluate, since both kinds call methods on it.
    */
   public FormulaParser evaluator;
   public final int kind;

   public ScriptEvaluator(final int kind) {
      this.kind = kind;
   }

   @Override
   public final Object evaluate(final List list) {
      switch (this.kind) {
         case 0: {
            // Example: counter 0 sets state 77 and n 100, so counter becomes 100, even, and the
            // parsing branch runs.
            int n = (ScriptEvaluator.state = (ScriptEvaluator.counter + 77) % 128) + 23;
            ScriptEvaluator.counter = n % 128;
            if (n % 2 == 0) {
               final FormulaParser evaluator = this.evaluator;
               FormulaParser.sequence = (FormulaParser.tempState + 49) % 128;
               final Expression item = evaluator.parseAtom(list);
               FormulaParser.tempState = (FormulaParser.sequence + 95) % 128;
               if (!(item instanceof Literal) && !(item instanceof Reference)) {
                  final FormulaParser failingEvaluator = this.evaluator;
                  final StringBuilder sb = new StringBuilder();
                  // Values taken from Android APIs, shifted right by 16 where shown, seed the
                  // decoder's offset, first character, length and XOR mask.
                  final short offset = (short) (17 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                  int charBase = Drawable.resolveOpacity(0, 0);
                  final int keyCode = KeyEvent.keyCodeFromString("");
                  final int opacity = Drawable.resolveOpacity(0, 0);
                  final int seed = -1803108079 - opacity;
                  final byte mask = (byte) (ViewConfiguration.getScrollDefaultDelay() >> 16);
                  final String s;
                  // Decodes the message prefix from encodedBytes.
                  synchronized (ArgumentUtils.lock) {
                     final StringBuilder sb2 = new StringBuilder();
                     // The length is 32 plus keyCode. If that sum is -1, it is taken from the
                     // first encoded byte plus 103 instead.
                     int length = keyCode + 32;
                     int fromTable;
                     if (length == -1) {
                        fromTable = 1;
                     } else {
                        fromTable = 0;
                     }
                     if (fromTable != 0) {
                        length = (byte) (encodedBytes[0 - opacity] + 103);
                     }
                     if (length > 0) {
                        ArgumentUtils.cursor = ads_mobile_sdk.q1.c(seed, length, -1803108077, fromTable);
                        ArgumentUtils.key = mask;
                        charBase += 69;
                        sb2.append(ArgumentUtils.current = (char) charBase);
                        ArgumentUtils.previous = ArgumentUtils.current;
                        ArgumentUtils.position = 1;
                        // Each later character is the previous one plus the encoded byte, shifted
                        // by offset and XORed with key, reading encodedBytes backwards from
                        // cursor.
                        while (ArgumentUtils.position < length) {
                           final byte value = encodedBytes[ArgumentUtils.cursor--];
                           sb2.append(ArgumentUtils.current = (char) (ArgumentUtils.previous + ((byte) (value + offset) ^ ArgumentUtils.key)));
                           ArgumentUtils.previous = ArgumentUtils.current;
                           ArgumentUtils.position++;
                        }
                     }
                     s = sb2.toString();
                  }
                  // The message is the decoded prefix followed by the rejected item's string form.
                  final String message = sb.append(s.intern()).append(item).toString();
                  FormulaParser.sequence = (FormulaParser.tempState + 5) % 128;
                  failingEvaluator.reportError(message);
                  throw null;
               }
               int n2 = ScriptEvaluator.state + 43;
               ScriptEvaluator.counter = n2 % 128;
               if (n2 % 2 != 0) {
                  throw null;
               }
               return item;
            }
            final FormulaParser evaluator = this.evaluator;
            FormulaParser.sequence = (FormulaParser.tempState + 49) % 128;
            evaluator.parseAtom(list);
            FormulaParser.tempState = (FormulaParser.sequence + 95) % 128;
            throw null;
         }
         default: {
            // Other kinds return parseUnary's result and leave all counters unchanged.
            return this.evaluator.parseUnary(list);
         }
      }
   }
}
