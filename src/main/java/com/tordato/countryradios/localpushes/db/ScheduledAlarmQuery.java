/*
 * Runs one of three operations, chosen by kind, as a Kotlin one-argument function. Kind 0 asks
 * whether a scheduled_alarms row exists for a category key, day and offset, and returns a Boolean.
 * Kind 1 deletes that row and returns Unit. Any other kind passes argument, first, second and the
 * invoke argument to MultiParagraph.b. For kinds 0 and 1, argument holds the category key, first
 * holds the day and second holds the offset.
 */
package com.tordato.countryradios.localpushes.db;

import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.text.MultiParagraph;
import androidx.compose.ui.text.ParagraphInfo;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScheduledAlarmQuery implements Function1 {
    /**
     * Selects the branch in invoke. Kinds 0 and 1 expect the invoke argument to be a
     * SQLiteConnection; any other kind expects a ParagraphInfo.
     */
    public final int kind;
    public final Object argument;
    public final int first;
    public final int second;

    public ScheduledAlarmQuery(Object argument, int first, int second, int kind) {
        this.kind = kind;
        this.argument = argument;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        boolean exists;
        int second = this.second;
        int first = this.first;
        Object argument = this.argument;
        switch (this.kind) {
            case 0:
                String categoryKey = (String) argument;
                SQLiteStatement statement = ((SQLiteConnection) obj).prepare("SELECT EXISTS(SELECT 1 FROM scheduled_alarms WHERE category_key = ? AND days_after_first_open = ? AND offset_minutes = ?)");
                try {
                    statement.bindText(1, categoryKey);
                    statement.bindLong(2, first);
                    statement.bindLong(3, second);
                    // SELECT EXISTS always returns exactly one row, so the value in column 0
                    // decides the result. For example, a stored row for key k with day 3 and
                    // offset 60, queried with k, 3 and 60, reads 1 and returns true.
                    exists = statement.step();
                    if (exists) {
                        exists = ((int) statement.getLong(0)) != 0;
                    }
                    return Boolean.valueOf(exists);
                } finally {
                    // Closing in finally releases the prepared statement even when binding or
                    // stepping throws.
                    statement.close();
                }
            case 1:
                String deletedCategoryKey = (String) argument;
                SQLiteStatement deleteStatement = ((SQLiteConnection) obj).prepare("DELETE FROM scheduled_alarms WHERE category_key = ? AND days_after_first_open = ? AND offset_minutes = ?");
                try {
                    deleteStatement.bindText(1, deletedCategoryKey);
                    deleteStatement.bindLong(2, first);
                    deleteStatement.bindLong(3, second);
                    // Deleting a key that has no row changes nothing and still returns Unit.
                    deleteStatement.step();
                    return Unit.INSTANCE;
                } finally {
                    deleteStatement.close();
                }
            default:
                return MultiParagraph.b((Path) argument, first, second, (ParagraphInfo) obj);
        }
    }
}
