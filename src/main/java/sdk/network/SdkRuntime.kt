package sdk.network

import android.content.Context
import com.garlano.mytunerlib.MyTunerUtils
import com.garlano.mytunerlib.getStringPreference
import com.garlano.mytunerlib.setStringPreference
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import sdk.network.data.manager.CollectionManager
import sdk.network.data.remote.network.TracerouteEngine
import sdk.network.data.remote.speedtest.SpeedTestEngine

/** The running crowd SDK: what CrowdSDK.init built, until stop. */
object SdkRuntime {
    /** Where the SDK's pending results go (the measurement servers' stand-in). */
    const val UPLOAD_URL = "http://127.0.0.1:18084/results"

    val initialized = AtomicBoolean(false)
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    var collectionManager: CollectionManager? = null
    var secondaryEngine: Any? = null
    var speedTestEngine: SpeedTestEngine? = null
    var tracerouteEngine: TracerouteEngine? = null
    var multiLatencyTestEngine: SdkRegistry? = null
    var passiveMeasureEngine: Any? = null

    /** The passive collection rounds (StartupTasksCoroutine's collectAll) now reach this SDK's collectors. */
    fun start(context: Context) {
        CollectionManager.current = collectionManager
    }
}

/** The multi-latency test engine's registry (its tests are in no built file). */
class SdkRegistry

/** The SDK's id for this install: the stored one, or a new one kept for later starts. */
suspend fun setOrRefreshInstanceId(context: Context, onError: (Exception) -> Unit, onSuccess: (String) -> Unit) {
    try {
        val db = DbHelper.getInstance(context)
        val id = MyTunerUtils.getStringPreference(db, "instance_id") ?: UUID.randomUUID().toString().also {
            MyTunerUtils.setStringPreference(db, "instance_id", it)
        }
        onSuccess(id)
    } catch (e: Exception) {
        onError(e)
    }
}

/** After stop: the stored id and the saved results go. */
suspend fun clearSdkData(context: Context) {
    DbHelper.getInstance(context).writableDatabase.delete("preferences", "key = ?", arrayOf("instance_id"))
    java.io.File(context.filesDir, "crowd_speed_tests.jsonl").delete()
}

/** Sends the saved speed-test results, one POST a result; those sent leave the file. */
suspend fun uploadPendingData() {
    val file = SdkRuntime.speedTestEngine?.resultsFile ?: return
    if (!file.exists()) return
    val left = file.readLines().filter { it.isNotBlank() }.dropWhile { line ->
        runCatching {
            val connection = URL(SdkRuntime.UPLOAD_URL).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(line.toByteArray()) }
            val code = connection.responseCode
            connection.disconnect()
            code in 200..299
        }.getOrDefault(false)
    }
    file.writeText(left.joinToString("") { it + "\n" })
}
