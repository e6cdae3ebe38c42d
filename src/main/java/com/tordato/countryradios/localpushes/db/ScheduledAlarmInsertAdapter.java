/*
 * Turns one scheduled alarm entity into a row for Room's insert statement. createQuery supplies
 * SQL with four placeholders, and bind fills placeholders 1 to 4 in the same column order.
 */
package com.tordato.countryradios.localpushes.db;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

public final class ScheduledAlarmInsertAdapter extends EntityInsertAdapter {
    @Override // androidx.room.EntityInsertAdapter
    public final void bind(SQLiteStatement statement, Object obj) {
        LocalPushScheduledAlarmEntity entity = (LocalPushScheduledAlarmEntity) obj;
        statement.bindText(1, entity.categoryKey);
        statement.bindLong(2, entity.daysAfterFirstOpen);
        statement.bindLong(3, entity.offsetMinutes);
        statement.bindLong(4, entity.requestCode);
    }

    @Override // androidx.room.EntityInsertAdapter
    public final String createQuery() {
        // Because of OR REPLACE, inserting a row whose category, day and offset already exist
        // overwrites that row's request code instead of failing.
        return "INSERT OR REPLACE INTO `scheduled_alarms` (`category_key`,`days_after_first_open`,`offset_minutes`,`request_code`) VALUES (?,?,?,?)";
    }
}
