package com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.addRow
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.setPlainScreen
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.internal.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** The ad-quality plugin the SDK's init configured, if any. */
internal class AdQualityActivity : Activity() {

    private val scope = CoroutineScope(Dispatchers.Main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!checkSdkInitializedOrFinish(this)) return
        val column = setPlainScreen("Ad Quality")
        val info: TextView = column.addRow("")
        val repository = ServiceLocator.debuggingSuiteRepository.value as DebuggingSuiteRepository
        scope.launch {
            repository.adQualityConfiguration.collect { partner ->
                info.text = partner?.let { "${it.name} (${it.id})\n${it.className}\n${it.configs}" } ?: "No ad-quality plugin configured"
            }
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, AdQualityActivity::class.java))
        }
    }
}
