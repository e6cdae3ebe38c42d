package sdk.network

import android.content.Context
import com.garlano.mytunerlib.MyTunerUtils
import com.garlano.mytunerlib.setStringPreference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import sdk.network.data.jobScheduler.implementation.WorkManagerLite
import sdk.network.data.manager.CollectionManager
import sdk.network.data.remote.network.TracerouteEngine
import sdk.network.data.remote.speedtest.SpeedTestEngine

/**
 * SDK crowdsourcing com medição passiva/ativa de rede móvel
 *
 * Uso típico:
 *
 * 1. Inicializar uma vez (na Application ou no Activity principal): CrowdSDK.init(context)
 *
 * 2. Parar quando necessário: CrowdSDK.stop(context)
 */
object CrowdSDK {

    val instanceId: MutableStateFlow<String> = MutableStateFlow("")

    var collectionManager: CollectionManager? = null
    var speedTestEngine: SpeedTestEngine? = null
    var tracerouteEngine: TracerouteEngine? = null
    var multiLatencyTestEngine: SdkRegistry? = null

    fun init(appContext: Context, onSuccess: ((String) -> Unit)? = null, onError: ((Exception) -> Unit)? = null) {
        val applicationContext = appContext.applicationContext

        // The public fields are copied from SdkRuntime only here, after the instance id is set.
        // Until then they stay null even though SdkRuntime is already filled.
        val onInitSuccess: (String) -> Unit = { id ->
            instanceId.value = id
            collectionManager = SdkRuntime.collectionManager
            speedTestEngine = SdkRuntime.speedTestEngine
            tracerouteEngine = SdkRuntime.tracerouteEngine
            multiLatencyTestEngine = SdkRuntime.multiLatencyTestEngine
            onSuccess?.invoke(id)
        }
        val onInitError: (Exception) -> Unit = { e ->
            onError?.invoke(e)
        }

        // Only the first init() goes on. A repeated call reports through onError and changes
        // nothing. stop() clears the flag, so init() can run again afterwards.
        if (!SdkRuntime.initialized.compareAndSet(false, true)) {
            onInitError(RuntimeException("Init() already called!"))
            return
        }

        SdkRuntime.collectionManager = CollectionManager(applicationContext)
        // The secondary and passive engines' factories (com.facebook.appevents.internal.d's o and p) are in no file,
        // and nothing reads secondaryEngine or passiveMeasureEngine to show what they build: both stay null.
        SdkRuntime.secondaryEngine = null
        SdkRuntime.speedTestEngine = SpeedTestEngine(applicationContext)
        SdkRuntime.tracerouteEngine = TracerouteEngine()
        SdkRuntime.multiLatencyTestEngine = SdkRegistry()
        UsageCollector.init(applicationContext)
        SdkRuntime.passiveMeasureEngine = null

        // The instance id is resolved asynchronously, so onSuccess or onError runs from
        // SdkRuntime.scope after init() has returned.
        SdkRuntime.scope.launch { setOrRefreshInstanceId(applicationContext, onInitError, onInitSuccess) }

        SdkRuntime.start(applicationContext)

        MyTunerUtils.setStringPreference(
            DbHelper.getInstance(applicationContext),
            "is_stop_called",
            false.toString(),
        )
    }

    fun stop(appContext: Context) {
        // Written before the initialised check, so the marker is set even if init() never ran.
        MyTunerUtils.setStringPreference(
            DbHelper.getInstance(appContext),
            "is_stop_called",
            true.toString(),
        )

        // getAndSet makes teardown run once, even when stop() is called repeatedly.
        if (SdkRuntime.initialized.getAndSet(false)) {
            WorkManagerLite.stopAll(appContext)

            SdkRuntime.collectionManager?.stopAll()

            SdkRuntime.collectionManager = null
            SdkRuntime.speedTestEngine = null
            SdkRuntime.tracerouteEngine = null
            SdkRuntime.multiLatencyTestEngine = null
            SdkRuntime.secondaryEngine = null
            SdkRuntime.scope.launch { clearSdkData(appContext) }
        }
        // Reset on every call, whether or not the SDK was initialised.
        instanceId.value = ""
    }

    fun triggerManualUpload() {
        SdkRuntime.scope.launch { uploadPendingData() }
    }
}
