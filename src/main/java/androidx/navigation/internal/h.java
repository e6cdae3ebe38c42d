/*
 * Bundles several unrelated one-argument jobs behind one Function1 type, keyed by the kind fixed
 * at construction. These jobs post a Runnable to the main thread, hex-format a byte, load a radio
 * row by id, spot native ad list items, read scheduled alarm rows, parse regex captures and set up
 * a pop-up-to navigation. No state is kept between calls, and kinds with no branch throw.
 */
package androidx.navigation.internal;

import android.os.Handler;
import android.os.Looper;

import androidx.navigation.PopUpToBuilder;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.garlano.ituner.AppContext;
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadio;
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem;
import com.tordato.countryradios.base.adapters.utils.ListItem;
import com.tordato.countryradios.base.adapters.utils.NativeAdItem;
import com.tordato.countryradios.localpushes.db.LocalPushScheduledAlarmEntity;
import com.tordato.countryradios.localpushes.spec.PushSpecParser;
import com.tordato.countryradios.screens.main.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

/**
 * Single-argument function whose behavior is chosen by kind. Each case casts input to the type it
 * expects, so pairing a kind with the wrong input type throws ClassCastException instead of
 * returning a value. (Kinds 0 to 5, 9 to 12, 17 to 24 and 26 and up of the merged class were
 * Navigation, Room, SavedState, WorkManager, MibeFen, mediation-SDK and InMobi lambdas that no caller
 * creates.)
 */
public final class h implements Function1 {
    public final int kind;

    public h(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object input) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 6:
                Runnable runnable = (Runnable) input;
                // Each call makes a new main-looper Handler. The runnable runs later on the UI
                // thread, and Unit is returned at once without waiting for it.
                new Handler(Looper.getMainLooper()).post(runnable);
                return unit;
            case 7:
                Object[] copyOf = {Byte.valueOf(((Byte) input).byteValue())};
                // The %02x format gives two lower-case hex digits, so byte 10 gives "0a" and byte
                // -1 gives "ff".
                return String.format("%02x", Arrays.copyOf(copyOf, copyOf.length));
            case 8:
                long longValue = ((Long) input).longValue();
                GDAORadio row = AppContext.instance.daoSession().radioDao.load(longValue);
                // A missing row yields null instead of an item.
                if (row != null) {
                    return new NonSeekableItem(row, null);
                }
                return null;
            case 13:
                return Boolean.valueOf(((ListItem) input) instanceof NativeAdItem);
            case 14:
                SQLiteStatement prepare = ((SQLiteConnection) input).prepare("SELECT * FROM scheduled_alarms");
                try {
                    // Columns are looked up by name before any stepping, so a missing column
                    // throws before a row is read.
                    int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "category_key");
                    int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "days_after_first_open");
                    int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "offset_minutes");
                    int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "request_code");
                    ArrayList arrayList = new ArrayList();
                    while (prepare.step()) {
                        String text = prepare.getText(columnIndexOrThrow);
                        // Integer columns are read as long and narrowed to int, so values outside
                        // int range wrap.
                        int daysAfterFirstOpen = (int) prepare.getLong(columnIndexOrThrow2);
                        int offsetMinutes = (int) prepare.getLong(columnIndexOrThrow3);
                        int requestCode = (int) prepare.getLong(columnIndexOrThrow4);
                        arrayList.add(new LocalPushScheduledAlarmEntity(text, daysAfterFirstOpen, offsetMinutes, requestCode));
                    }
                    return arrayList;
                } finally {
                    // The statement is closed on the normal return and on any exception from
                    // lookup or stepping.
                    prepare.close();
                }
            case 15:
                PushSpecParser pushSpecParser = PushSpecParser.INSTANCE;
                // Group 1 is the first capture group, so the regex behind this match needs at
                // least one group.
                return pushSpecParser.parseSpec(((MatchResult) input).getGroupValues().get(1));
            case 16:
                PopUpToBuilder popUpTo = (PopUpToBuilder) input;
                // read only so MainActivity's class gets initialized
                int stable = MainActivity.$stable;
                // Pops back to the target but keeps the target itself, and saves the popped
                // entries' state so it can be restored later.
                popUpTo.setInclusive(false);
                popUpTo.setSaveState(true);
                return unit;
            case 25:
                MatchResult it = (MatchResult) input;
                // Locale.ROOT keeps the result the same on every device locale; for example, "EN"
                // becomes "en" even where a Turkish locale would map "I" differently.
                String lowerCase = it.getGroupValues().get(1).toLowerCase(Locale.ROOT);
                return lowerCase;
            default:
                // Kinds such as 0 or 9 have no branch here and fail instead of returning a value.
                throw new NoWhenBranchMatchedException();
        }
    }
}
