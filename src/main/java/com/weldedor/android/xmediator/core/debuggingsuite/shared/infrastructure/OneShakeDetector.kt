package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.main.view.DebuggingSuiteActivity
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import kotlin.math.sqrt

/**
 * Opens the debugging suite when the device is shaken once (on test devices the SDK starts it).
 * A shake is an acceleration above [SHAKE_THRESHOLD_G] g; shakes closer than [SHAKE_GAP_MS] apart
 * count once.
 */
class OneShakeDetector(
    private val application: Application,
    private val debuggingSuiteRepository: DebuggingSuiteRepository,
) : SensorEventListener {

    private val sensorManager: SensorManager? = application.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    private var lastShakeAt = 0L
    private var started = false

    fun start() {
        if (started) return
        val accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
        started = sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI)
        XMediatorLogger.debug(Category.debuggingSuite) { startedMessage(this) }
    }

    fun stop() {
        if (!started) return
        sensorManager?.unregisterListener(this)
        started = false
        XMediatorLogger.debug(Category.debuggingSuite) { stoppedMessage(this) }
    }

    override fun onSensorChanged(event: SensorEvent) {
        val (x, y, z) = Triple(event.values[0], event.values[1], event.values[2])
        val gForce = sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH
        if (gForce < SHAKE_THRESHOLD_G) return
        val now = System.currentTimeMillis()
        if (now - lastShakeAt < SHAKE_GAP_MS) return
        lastShakeAt = now
        debuggingSuiteRepository.setDebuggingSuiteOpened()
        DebuggingSuiteActivity.launch(application)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    companion object {
        private const val SHAKE_THRESHOLD_G = 2.7f
        private const val SHAKE_GAP_MS = 1000L

        @JvmStatic
        fun startedMessage(detector: OneShakeDetector): String = "Shake detector started: $detector"

        @JvmStatic
        fun stoppedMessage(detector: OneShakeDetector): String = "Shake detector stopped: $detector"
    }
}
