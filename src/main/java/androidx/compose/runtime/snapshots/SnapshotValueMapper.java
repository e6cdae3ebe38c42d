/*
 * Stateless single-argument mapper whose only field, kind, selects one of 30 static conversion
 * calls. Kinds 0 and 1 cover snapshot objects, 2 and 3 cover text annotation and paragraph values,
 * 4 through 28 cover the text saver helpers, and every other kind resolves an immutable typeface
 * result. Only kinds 1, 2, 3 and the default cast the value first, so a wrong type fails there
 * with ClassCastException; the other branches leave type checks to the callee.
 */
package androidx.compose.runtime.snapshots;

import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.AnnotatedStringKt;
import androidx.compose.ui.text.MultiParagraphKt;
import androidx.compose.ui.text.ParagraphInfo;
import androidx.compose.ui.text.SaversKt;
import androidx.compose.ui.text.Savers_androidKt;
import androidx.compose.ui.text.font.FontFamilyResolverImpl;
import androidx.compose.ui.text.font.TypefaceResult;

import kotlin.jvm.functions.Function1;

public final class SnapshotValueMapper implements Function1 {

    public final int kind;

    public SnapshotValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        // Kind values are positional, so renumbering or inserting a case changes which conversion
        // every existing construction site gets. For example, a mapper built with 5 would then run
        // a different helper.
        switch (kind) {
            case 0:
                return GlobalSnapshot.a(value);
            case 1:
                return SnapshotKt.a((SnapshotIdSet) value);
            case 2:
                return AnnotatedStringKt.c((AnnotatedString.Annotation) value);
            case 3:
                return MultiParagraphKt.a((ParagraphInfo) value);
            // Kinds 4 to 25 route to SaversKt and kinds 26 to 28 route to Savers_androidKt. The
            // helper letters follow no order, so the mapping must be read case by case.
            case 4:
                return SaversKt.y(value);
            case 5:
                return SaversKt.F(value);
            case 6:
                return SaversKt.v(value);
            case 7:
                return SaversKt.o(value);
            case 8:
                return SaversKt.m(value);
            case 9:
                return SaversKt.N(value);
            case 10:
                return SaversKt.d(value);
            case 11:
                return SaversKt.M(value);
            case 12:
                return SaversKt.i(value);
            case 13:
                return SaversKt.I(value);
            case 14:
                return SaversKt.K(value);
            case 15:
                return SaversKt.C(value);
            case 16:
                return SaversKt.h(value);
            case 17:
                return SaversKt.r(value);
            case 18:
                return SaversKt.x(value);
            case 19:
                return SaversKt.t(value);
            case 20:
                return SaversKt.s(value);
            case 21:
                return SaversKt.R(value);
            case 22:
                return SaversKt.z(value);
            case 23:
                return SaversKt.H(value);
            case 24:
                return SaversKt.f(value);
            case 25:
                return SaversKt.q(value);
            case 26:
                return Savers_androidKt.e(value);
            case 27:
                return Savers_androidKt.c(value);
            case 28:
                return Savers_androidKt.a(value);
            // Any kind of 29 or more, and any negative kind, ends here and requires a
            // TypefaceResult.Immutable.
            default:
                return FontFamilyResolverImpl.c((TypefaceResult.Immutable) value);
        }
    }
}
