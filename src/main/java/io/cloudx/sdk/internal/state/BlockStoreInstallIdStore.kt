/*
 * Keeps an install id in Google Play services Block Store under one fixed key, turning its Task
 * callbacks into suspend functions. retrieve decodes the stored bytes as UTF-8 text. store writes
 * the value's UTF-8 bytes and asks for cloud backup. Neither function throws on task failure or
 * cancellation: retrieve yields null, store just returns, and failures are logged as warnings.
 * Each listener resumes only while the continuation is active, so it cannot be resumed twice.
 */
package io.cloudx.sdk.internal.state

import android.content.Context

import com.google.android.gms.auth.blockstore.Blockstore
import com.google.android.gms.auth.blockstore.BlockstoreClient
import com.google.android.gms.auth.blockstore.RetrieveBytesRequest
import com.google.android.gms.auth.blockstore.StoreBytesData

import io.cloudx.sdk.internal.CXLogger

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

internal class BlockStoreInstallIdStore(context: Context) : InstallIdStore {

    private val logger = CXLogger.forComponent("InstallIdStore")
    private val client: BlockstoreClient = Blockstore.getClient(context)

    override suspend fun retrieve(): String? = suspendCancellableCoroutine { continuation ->
        val request = RetrieveBytesRequest.Builder()
            .setKeys(listOf(INSTALL_ID_KEY))
            .build()

        val task = client.retrieveBytes(request)

        // A missing key, missing bytes or blank text all give null, for example stored "  "
        // returns null.
        task.addOnSuccessListener { response ->
            val id = response.blockstoreDataMap[INSTALL_ID_KEY]?.bytes
                ?.toString(Charsets.UTF_8)
                ?.takeIf { it.isNotBlank() }
            if (continuation.isActive) continuation.resume(id)
        }

        task.addOnFailureListener { e ->
            logger.w("Block Store retrieve failed", e)
            if (continuation.isActive) continuation.resume(null)
        }

        task.addOnCanceledListener {
            // A cancelled task is treated like a missing id.
            if (continuation.isActive) continuation.resume(null)
        }
    }

    /**
     * Resumes with Unit on success, failure or cancel, so callers cannot tell whether the write
     * took place.
     */
    override suspend fun store(value: String) = suspendCancellableCoroutine { continuation ->
        val data = StoreBytesData.Builder()
            .setBytes(value.toByteArray(Charsets.UTF_8))
            .setKey(INSTALL_ID_KEY)
            .setShouldBackupToCloud(true)
            .build()

        val task = client.storeBytes(data)

        task.addOnSuccessListener {
            if (continuation.isActive) continuation.resume(Unit)
        }

        task.addOnFailureListener { e ->
            logger.w("Block Store store failed", e)
            if (continuation.isActive) continuation.resume(Unit)
        }

        task.addOnCanceledListener {
            if (continuation.isActive) continuation.resume(Unit)
        }
    }

    companion object {
        private const val INSTALL_ID_KEY = "cloudx_install_id"
    }
}
