package io.cloudx.sdk.internal.renderer.vast.media

import android.content.Context
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicLong
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.seconds

/**
 * On-disk cache for downloaded VAST media files, plus the primitives the downloader needs.
 *
 * Cache key is the SHA-256 of the source URL — repeated impressions for the same VAST creative
 * reuse the file. The cached file's mtime doubles as the LRU timestamp: eviction sorts ascending
 * and deletes until the total fits the budget.
 *
 * **Concurrency contract.** [fileFor] returns the final destination path. Downloads write to
 * [partFileFor] first and rename on success; on failure the `.part` file is deleted.
 * This keeps partial `.part` files from showing up as cache entries and prevents a second
 * concurrent download from reading a half-written file.
 * Same-URL concurrent downloads still race (write to different `.part` files, last rename wins).
 *
 * **Budget enforcement.** [ensureCapacity] is called by [VastMediaDownloader] before writing to
 * disk and refuses the download if `dirBytes + expectedBytes > maxDirectoryBytes` after eviction.
 */
internal class VastMediaCache(
    private val cacheRoot: File,
    private val maxDirectoryBytes: Long = MAX_CACHE_DIR_BYTES,
) {
    /** Final destination path for a media URL. Creates the cache directory if needed. */
    fun fileFor(mediaUrl: String, extension: String): File {
        // The directory is created here so the later rename into this path has an existing parent.
        // The result is ignored because the directory may already exist.
        cacheRoot.mkdirs()
        val hash = sha256(mediaUrl)
        return File(cacheRoot, "$hash.$extension")
    }

    /**
     * Pick a unique `.part` file for an in-progress download. Format is
     * `<finalName>.<counter>.part` so concurrent downloads of the same URL get distinct
     * destinations and one caller's cleanup `delete()` cannot remove the other's
     * in-progress write.
     */
    fun partFileFor(finalFile: File): File {
        // The counter lives in the companion, so it is shared by every instance in the process. A
        // name looks like `<hash>.mp4.7.part`.
        val counter = partCounter.incrementAndGet()
        return File(finalFile.parentFile, "${finalFile.name}.$counter$PART_SUFFIX")
    }

    /**
     * Best-effort delete that falls back to `deleteOnExit` if a synchronous delete fails.
     *
     * `java.io.File.delete()` does not throw on failure — it returns a Boolean. On Android the
     * app may be killed before the JVM's `deleteOnExit` hook runs, so this is best-effort; the
     * orphan sweep in [sweepOrphans] is the main cleanup.
     */
    fun delete(file: File) {
        if (!file.delete()) {
            // Couldn't drop it synchronously — schedule on process exit.
            if (file.exists()) file.deleteOnExit()
        }
    }

    /**
     * **One-shot pre-download budget check.** Reserves [expectedBytes] against the
     * [maxDirectoryBytes] budget by walking the cache and evicting LRU entries until
     * `dirBytes + expectedBytes ≤ budget`. Returns true if the budget can be satisfied (or
     * is already), false otherwise — the downloader treats false as a `vastFailure` and
     * refuses to download.
     *
     * If [expectedBytes] alone exceeds [maxDirectoryBytes], returns false without evicting
     * (no amount of clearing helps).
     */
    fun ensureCapacity(expectedBytes: Long): Boolean {
        if (expectedBytes > maxDirectoryBytes) return false
        // `listFiles` returns null when the directory is missing or unreadable. That case is
        // treated as an empty cache, so room is granted.
        val files = cacheRoot.listFiles() ?: return true
        // Oldest mtime comes first, so the least recently written or touched files are evicted
        // first. `.part` files are listed too and count toward the total.
        val sorted = files.sortedBy { it.lastModified() }
        var totalBytes = sorted.sumOf { it.length() }
        for (file in sorted) {
            if (totalBytes + expectedBytes <= maxDirectoryBytes) break
            // The size is read before deleting because `length()` reports 0 once the file is gone.
            val size = file.length()
            if (file.delete()) {
                totalBytes -= size
            }
            // If delete fails, keep walking — another entry might succeed; the final
            // budget check below is authoritative.
        }
        return (totalBytes + expectedBytes) <= maxDirectoryBytes
    }

    /**
     * **Orphan sweep.** Walks the cache directory and deletes:
     *  - every `.part` file older than [PART_ORPHAN_TTL] (a killed app or crashed download
     *    leaves these around, pinning budget)
     *  - any other cached file older than [ORPHAN_TTL]
     */
    fun sweepOrphans(nowEpochMs: Long = System.currentTimeMillis()) {
        try {
            val files = cacheRoot.listFiles() ?: return
            for (file in files) {
                // The counter sits before the suffix, as in `x.mp4.3.part`, so any name carrying
                // `.part` is treated as in-progress.
                val isPart = file.name.contains(PART_SUFFIX)
                // A future mtime gives a negative age, so that file never counts as expired here.
                val age = nowEpochMs - file.lastModified()
                val expired = (isPart && age > PART_ORPHAN_TTL.inWholeMilliseconds) ||
                    (!isPart && age > ORPHAN_TTL.inWholeMilliseconds)
                if (expired) {
                    file.delete()
                }
            }
        } catch (e: SecurityException) {
            // Storage access denied — not catastrophic; the next call retries.
        }
    }

    /** Update the LRU timestamp on cache hit so a re-read counts as a recency touch. */
    fun touch(file: File, nowEpochMs: Long = System.currentTimeMillis()) {
        // The Boolean result is ignored. If the update fails, the file keeps its older mtime and
        // may be evicted sooner.
        file.setLastModified(nowEpochMs)
    }

    private fun sha256(value: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val bytes = digest.digest(value.toByteArray(Charsets.UTF_8))
        // Each of the 32 digest bytes prints as two lowercase hex digits, giving a 64-character
        // file name.
        return bytes.joinToString("") { "%02x".format(it) }
    }

    internal companion object {
        // 200 MB cap.
        const val MAX_CACHE_DIR_BYTES = 200L * 1024L * 1024L

        // Subdirectory name under context.cacheDir. System-evictable, so the OS will wipe
        // it under storage pressure — we layer our own LRU cap on top.
        const val CACHE_DIR_NAME = "cloudx_vast"

        // Suffix marking in-progress downloads.
        const val PART_SUFFIX = ".part"

        // Per-call counter for unique part-file names. Multiple downloads of the same URL
        // in flight get distinct `.part` paths so neither's success-rename deletes the other.
        private val partCounter = AtomicLong()

        // Orphan sweep thresholds.
        val PART_ORPHAN_TTL = 60.seconds
        val ORPHAN_TTL = 6.hours

        /**
         * Uses the default 200 MB budget.
         */
        fun forContext(context: Context): VastMediaCache =
            VastMediaCache(cacheRoot = File(context.cacheDir, CACHE_DIR_NAME))
    }
}
