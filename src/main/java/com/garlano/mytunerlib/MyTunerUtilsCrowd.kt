package com.garlano.mytunerlib

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import sdk.network.DbHelper
import sdk.network.PreferenceCipher

// The members of the merged MyTunerUtils helper on the crowd measurement SDK's encrypted
// preference table (DbHelper, PreferenceCipher), moved out of MyTunerUtilsExtras.kt.

fun MyTunerUtils.getLongPreference(db: DbHelper, key: String, default: Long): Long {
    val value = getStringPreference(db, key)
    // A missing, undecryptable or non-numeric value all fall back to default.
    return value?.toLongOrNull() ?: default
}

fun MyTunerUtils.setLongPreference(db: DbHelper, key: String, value: Long) {
    setStringPreference(db, key, value.toString())
}

fun MyTunerUtils.setStringPreference(db: DbHelper, key: String, value: String?) {
    // If encryption fails the method returns without writing, leaving any earlier value in
    // place.
    val encodedValue = value?.let {
        try {
            PreferenceCipher.cipher.encrypt(value, PreferenceCipher.secretKey())
        } catch (e: Exception) {
            return
        }
    }

    val contentValues = ContentValues().apply {
        put("key", key)
        put("value", encodedValue)
    }
    // CONFLICT_REPLACE replaces a row whose key constraint conflicts. A null value is stored
    // as NULL and read back as null.
    db.writableDatabase.insertWithOnConflict(
        "preferences",
        null,
        contentValues,
        SQLiteDatabase.CONFLICT_REPLACE
    )
}

fun MyTunerUtils.getStringPreference(db: DbHelper, key: String): String? {
    return db.getReadableDatabase().query(
        "preferences",
        arrayOf("value"),
        "key = ?",
        arrayOf(key),
        null,
        null,
        null
    ).use { cursor ->
        if (cursor.moveToFirst()) {
            // Only the first matching row is read.
            val value = cursor.getString(0)
            value?.let {
                try {
                    PreferenceCipher.cipher.decrypt(value, PreferenceCipher.secretKey())
                } catch (e: Exception) {
                    null
                }
            }
        } else {
            null
        }
    }
}
