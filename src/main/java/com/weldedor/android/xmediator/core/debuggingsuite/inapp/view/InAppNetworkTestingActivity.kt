package com.weldedor.android.xmediator.core.debuggingsuite.inapp.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.SelectedNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.addRow
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.setPlainScreen
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.internal.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** Lists the integrated networks; tapping one selects it for in-app testing. */
internal class InAppNetworkTestingActivity : Activity() {

    private val scope = CoroutineScope(Dispatchers.Main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!checkSdkInitializedOrFinish(this)) return
        val column = setPlainScreen("In-App Network Testing")
        val statusService = ServiceLocator.networkStatusService.value as NetworkStatusService
        val selectedRepository = ServiceLocator.selectedNetworkRepository.value as SelectedNetworkRepository
        scope.launch {
            statusService.getNetworksStatus().filterIsInstance<NetworkStatus.Successful>().forEach { network ->
                column.addRow(network.name) {
                    scope.launch {
                        selectedRepository.update(network)
                        finish()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, InAppNetworkTestingActivity::class.java))
        }
    }
}
