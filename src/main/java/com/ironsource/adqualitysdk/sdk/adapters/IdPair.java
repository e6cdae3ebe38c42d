/*
 * Base for expressions built from two sub-expressions. It gives them value equality, a hash code,
 * and a text form that writes the first part, a decoded separator, the second part and a decoded
 * suffix. equals and hashCode allow either part to be null, but toString calls both parts
 * directly. The static counters shared by all subclasses are advanced along several of these
 * paths. decode rebuilds text from a char string two chars at a time while holding
 * CipherState.lock.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import android.view.View;
import android.widget.ExpandableListView;

public abstract class IdPair extends Expression {
    public static int primaryState;
    public static int secondaryState = 1;
    public final Expression first;
    public final Expression second;

    public IdPair(Expression expression, Expression expression2) {
        this.first = expression;
        this.second = expression2;
    }

    public final Expression getSecond() {
        int i = primaryState + 101;
        secondaryState = i % 128;
        int i2 = i % 2;
        Expression expression = this.second;
        if (i2 == 0) {
            int i3 = 56 / 0;
        }
        return expression;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same runtime class, so two different subclasses holding equal parts
        // are never equal.
        if (obj == null || getClass() != obj.getClass()) {
            secondaryState = (primaryState + 23) % 128;
            return false;
        }
        IdPair other = (IdPair) obj;
        Expression expression = this.first;
        if (expression != null) {
            primaryState = (secondaryState + 33) % 128;
            if (!expression.equals(other.first)) {
                int i = secondaryState + 9;
                primaryState = i % 128;
                if (i % 2 != 0) {
                    int i2 = 28 / 0;
                }
                return false;
            }
        } else if (other.first != null) {
            int i = secondaryState + 9;
            primaryState = i % 128;
            if (i % 2 != 0) {
                int i2 = 28 / 0;
            }
            return false;
        }
        // The second parts are compared last and null-safely: two null second parts count as
        // equal, and a non-null one defers to its own equals.
        Expression expression2 = this.second;
        if (expression2 != null) {
            return expression2.equals(other.second);
        }
        if (other.second != null) {
            return false;
        }
        secondaryState = ((primaryState = (secondaryState + 61) % 128) + 65) % 128;
        return true;
    }

    @Override
    public int hashCode() {
        int i = primaryState + 87;
        secondaryState = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        int secondHash = 0;
        Expression expression = this.first;
        // Combines the parts as 31 times the first part's hash plus the second part's hash, with a
        // null part counting as 0. For example, hashes 2 and 5 give 2 * 31 + 5 = 67.
        int hashCode = (expression != null ? expression.hashCode() : 0) * 31;
        Expression expression2 = this.second;
        if (expression2 != null) {
            primaryState = (secondaryState + 35) % 128;
            secondHash = expression2.hashCode();
        }
        return hashCode + secondHash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        primaryState = (secondaryState + 125) % 128;
        // Unlike equals and hashCode, this step requires first to be non-null, and the call on
        // getSecond() requires second to be non-null, or toString throws NullPointerException.
        sb.append(this.first.toString());
        sb.append(decode(View.MeasureSpec.getSize(0) + 1, "").intern());
        sb.append(getSecond().toString());
        sb.append(decode(-ExpandableListView.getPackedPositionChild(0L), "").intern());
        String text = sb.toString();
        secondaryState = (primaryState + 59) % 128;
        return text;
    }

    public static String decode(int i, String str) {
        char[] input = str.toCharArray();
        synchronized (CipherState.lock) {
            char[] output = new char[input.length];
            CipherState.position = 0;
            char[] block = new char[2];
            // Works on two chars per pass, so the input must have even length or reading
            // input[position + 1] goes past the end. Each pair gets 16 rounds of shifts, XORs and
            // subtractions, with a running sum that is stepped down by a fixed amount each round.
            while (CipherState.position < input.length) {
                block[0] = input[CipherState.position];
                int i3 = CipherState.position + 1;
                block[1] = input[i3];
                int sum = 58224;
                for (int i4 = 0; i4 < 16; i4++) {
                    char c = block[0];
                    block[1] = (char) (block[1] - ((c + sum) ^ ((c << 4) + 532) ^ ((c >>> 5) + 58620)));
                    block[0] = (char) (c - (((block[1] >>> 5) + 44530) ^ ((block[1] + sum) ^ ((block[1] << 4) + 52082))));
                    sum -= 40503;
                }
                output[CipherState.position] = block[0];
                output[CipherState.position + 1] = block[1];
                CipherState.position += 2;
            }
            // Only the first i chars of the result are kept, so i must lie between 0 and the input
            // length.
            return new String(output, 0, i);
        }
    }
}
