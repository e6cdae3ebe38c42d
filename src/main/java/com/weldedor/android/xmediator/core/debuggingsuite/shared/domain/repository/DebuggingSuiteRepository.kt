package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.domain.core.Either
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.internal.InitRequest
import com.weldedor.android.xmediator.core.internal.InitResultHolder
import com.weldedor.android.xmediator.core.internal.NetworkInitBatch
import com.weldedor.android.xmediator.core.internal.PartnerInfo
import kotlinx.coroutines.flow.Flow

/** What the debugging suite knows of the SDK's init and of its own, and whether it was opened. */
interface DebuggingSuiteRepository {
    val appDetails: Flow<InitResultHolder?>
    val initializationStatus: Flow<InitializationStatus>
    val adQualityConfiguration: Flow<PartnerInfo?>
    val userId: Flow<String?>

    fun init()
    fun setDataStore(dataStore: DataStore<Preferences>)
    fun setDebuggingSuiteOpened()
    fun isLoomitScope(): Boolean
    suspend fun wasDebuggingSuiteOpened(): Boolean
    fun setAppDetails(appDetails: InitResultHolder)
    fun getUnityPackageManager(context: Context): String?
    fun setInitializationRequest(initializationRequest: InitRequest)
    fun setInitializationResult(result: Either<InitResult.Error, NetworkInitBatch>)
}
