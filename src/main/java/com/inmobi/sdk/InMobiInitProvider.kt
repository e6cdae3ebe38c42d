/*
 * Content provider used as a startup hook: onCreate passes the application context to
 * InMobiSdk.initFromContentProvider, while query, getType, insert, delete and update store nothing
 * and return null or 0.
 */
package com.inmobi.sdk

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

class InMobiInitProvider : ContentProvider() {


    override fun onCreate(): Boolean {
        // If context is null, null is what reaches the init call.
        InMobiSdk.initFromContentProvider(context?.applicationContext)

        // Returning true marks the provider as loaded, whatever the init call did.
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int {
        return 0
    }
}
