package com.garlano.mytunerlib

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import coil.ImageLoader
import com.garlano.mytunerlib.data.db.entities.EntryRecord
import com.garlano.mytunerlib.network.CachedEntry
import com.garlano.mytunerlib.network.sync.SyncSource
import io.ktor.http.f
import java.nio.charset.Charset
import javax.xml.namespace.QName
import nl.adaptivity.xmlutil.serialization.q1
import nl.adaptivity.xmlutil.serialization.structure.XmlDescriptor

// The members of the merged MyTunerUtils helper that can't be built here, moved out of
// MyTunerUtils.kt as extensions of it (callers keep the MyTunerUtils.x form): R8-merged helpers
// of libraries that are not in the build (xmlutil, ktor, coil) or of classes the tree lacks.

fun MyTunerUtils.resolveQName(policy: q1, descriptor: XmlDescriptor): QName {
    val nameInfo = descriptor.d_3.b
    // nameInfo.b is returned when non-null, and the policy is consulted only otherwise.
    return nameInfo.b ?: policy.o(nameInfo, descriptor.a_4.namespace)
}

fun MyTunerUtils.getCharset(contentType: f): Charset? {
    // A missing charset parameter, or a name the JVM rejects, gives null rather than an
    // exception.
    val charset = contentType.a("charset") ?: return null
    return try {
        Charset.forName(charset)
    } catch (_: IllegalArgumentException) {
        null
    }
}

fun MyTunerUtils.createImageLoader(context: Context): ImageLoader {
    // A new loader with default settings is built on every call.
    return ImageLoader.Builder(context).build()
}

fun MyTunerUtils.createCachedEntry(
    position: Long,
    pointer: Long,
    isPush: Boolean,
    isReturning: Boolean,
    source: SyncSource,
    allocator: kotlin.jvm.functions.k
): CachedEntry {
    val entry = CachedEntry(position, pointer, isReturning, isPush, source, allocator)

    // Reuse the stored record for this id, creating and storing one on first use
    var bounds = entry.storage.entryDao.findById(position) as EntryRecord?
    if (bounds == null) {
        // Both time fields of a new record get the same current time.
        val now = System.currentTimeMillis()
        bounds = EntryRecord(isReturning, position, now, now)
        entry.storage.entryDao.insert(bounds)
    }
    entry.record = bounds
    return entry
}
