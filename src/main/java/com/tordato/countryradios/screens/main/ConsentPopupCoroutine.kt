package com.tordato.countryradios.screens.main

import androidx.preference.PreferenceManager

import com.garlano.android.fragment.TunesDatabaseAccessor
import com.garlano.coreprovider.consent.ConsentManager2
import com.tordato.countryradios.base.viewmodel.FailedResult
import com.tordato.countryradios.base.viewmodel.SuccessResult
import com.tordato.countryradios.remoteconfig.cmppopup.CmpPopupConfig
import com.tordato.countryradios.screens.regions.detail.RegionDetailViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Variant 0 decides whether the consent popup may be shown: the stored consent is not
 * `true` and at least [CmpPopupConfig.minLastShowingMinutes] minutes have passed since the last
 * consent answer.
 *
 * Variant 1 loads the radios of a region and posts a success or failure result to the region
 * detail view model while the scope is still active.
 */
class ConsentPopupCoroutine private constructor(
    private val variant: Int,
    private val consentManager: ConsentManager2?,
    private val timestamp: Long,
    private val config: CmpPopupConfig?,
    private val detail: RegionDetailViewModel?,
) {

    /**
     * The regions constructor stores regionId in the timestamp field.
     */
    constructor(consentManager: ConsentManager2, timestamp: Long, config: CmpPopupConfig) :
        this(0, consentManager, timestamp, config, null)

    constructor(detail: RegionDetailViewModel, regionId: Long) :
        this(1, null, regionId, null, detail)

    suspend fun CoroutineScope.run() : Any? {
        return when(variant){
            0->{
                val context=consentManager!!.context
                val connectionClassification=consentManager.storedConsent == true

                // The last consent answer has to be at least minLastShowingMinutes old
                val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
                // Without a stored answer the default 0 lets the elapsed time count from the
                // epoch.
                val _consentLong = sharedPrefs.getLong("CMP_CONSENT_LAST_ANSWER_TIMESTAMP", 0L)
                // A negative stored value is treated like no answer at all.
                val consentLong = if(_consentLong >= 0) _consentLong else 0L

                // Integer division truncates: timestamp 1000000 and last answer 400000 give 10
                // minutes.
                !connectionClassification && (timestamp - consentLong) / 60000 >= config!!.minLastShowingMinutes
            }
            else->{
                val result=detail!!.mutableResult
                try {
                    // The region's radios come from the database accessor (the view model's provider).
                    val list=TunesDatabaseAccessor.getRadiosInList(-1, timestamp)
                    // Results are dropped once the scope is cancelled, so a stale load never
                    // overwrites newer data.
                    if (isActive) {
                        result.postValue(SuccessResult(list))
                    }
                } catch (e: Throwable) {
                    if (isActive) {
                        result.postValue(FailedResult(e))
                    }
                }
                Unit
            }
        }
    }
}
