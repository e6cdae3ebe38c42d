/*
 * Runs a consent screen that returns the user's answer as the activity result: RESULT_OK for yes
 * and RESULT_CANCELED for no, finishing in both cases. onCreate inflates the layout and hides the
 * content behind a progress bar. It then wires the buttons and replaces every case-insensitive
 * "myTuner" in the texts with the app's label. Last, it picks the global or California button set
 * from regionCodes and reveals the content. The privacy buttons open the policy dialog or the
 * consent manager's form and leave the activity open.
 */
package com.tordato.countryradios.screens.datacollection.consent

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.garlano.coreprovider.consent.ConsentManager2
import com.garlano.ituner.AppContext
import com.garlano.mytunerlib.MyTunerUtils
import com.tordato.countryradios.databinding.DataCollectionConsentBinding

import java.util.regex.Pattern

class DataCollectionConsentActivity : AppCompatActivity() {
    companion object {
    }

    lateinit var binding: DataCollectionConsentBinding

    /**
     * Set from AppContext's consent manager in onCreate; it is null before that.
     */
    var consentController: ConsentManager2? = null

    val appName by lazy {
        // Lazy, so it is read on first use in onCreate, once applicationInfo and packageManager
        // are available.
        applicationInfo.loadLabel(packageManager).toString()
    }

    /**
     * The region codes of the last geolocation (a US state reads "us-" and its code). Built once,
     * on first access.
     */
    val regionCodes: Array<String> by lazy {
        // Stays empty when the value read below is null, and onCreate then shows the global
        // buttons.
        val regionCodes = mutableListOf<String>()

        com.google.common.util.concurrent.t.c_3?.let { geolocation ->
            regionCodes.addAll(geolocation.geocodes)
        }

        regionCodes.toTypedArray()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(
            DataCollectionConsentBinding.inflate(
                layoutInflater
            ).apply {
                // binding is assigned here, before the apply block below dereferences it.
                binding = this
            }.root
        )
        binding.apply {
            tvTitle.text = appName

            consentController = AppContext.instance.consentManager

            // Both lambdas set a result for the caller and then close the activity.
            val acceptConsent: () -> Unit = {
                setResult(Activity.RESULT_OK)
                finish()
            }
            val rejectConsent: () -> Unit = {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            val showPrivacyPolicy: () -> Unit = {
                MyTunerUtils.showPrivacyPolicyDialog(this@DataCollectionConsentActivity)
            }
            tvMessageLink.setOnClickListener { showPrivacyPolicy() }
            btnConsentYes.setOnClickListener { acceptConsent() }
            btnConsentNo.setOnClickListener { rejectConsent() }
            btnConsentCaliforniaYes.setOnClickListener { acceptConsent() }
            btnConsentCaliforniaDoNotSellViewRights.setOnClickListener {
                // The privacy options are the consent form, shown even where it is not required.
                consentController?.showConsentForm(this@DataCollectionConsentActivity, true)
            }
            btnConsentCaliforniaNo.setOnClickListener { rejectConsent() }
            btnConsentCaliforniaNoticeAtCollection.setOnClickListener { showPrivacyPolicy() }
            // Everything until the end of onCreate runs synchronously, so the content is revealed
            // at the end of this method.
            crConsentLayout.visibility = View.INVISIBLE
            pbConsentLoading.visibility = View.VISIBLE

            // An icon id of 0 means no icon resource, and takeIf then skips setImageResource,
            // keeping the layout's image.
            packageManager.getApplicationInfo(packageName, 0).icon.takeIf { it != 0 }?.let {
                ivAppIcon.setImageResource(it)
            }

            // CASE_INSENSITIVE with UNICODE_CASE also matches "MYTUNER" or "mytuner", so "Welcome
            // to myTuner" becomes "Welcome to " plus the app label.
            val pattern = Pattern.compile("myTuner", Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
            tvMessageFirst.apply {
                text = pattern.matcher(text).replaceAll(appName)
            }
            tvMessageSecond.apply {
                text = pattern.matcher(text).replaceAll(appName)
            }
            tvMessageThird.apply {
                text = pattern.matcher(text).replaceAll(appName)
            }
            tvMessageLink.apply {
                text = pattern.matcher(text).replaceAll(appName)
            }
            btnConsentYes.apply {
                text = pattern.matcher(text).replaceAll(appName)
            }
            btnConsentNo.apply {
                text = pattern.matcher(text).replaceAll(appName)
            }

            if (regionCodes.isEmpty()) {
                crConsentButtonsContainerGlobal.visibility = View.VISIBLE
                crConsentButtonsContainerCalifornia.visibility = View.GONE
            } else for (regionCode in regionCodes) {
                if (regionCode == "us-TX") {
                    crConsentButtonsContainerGlobal.visibility = View.VISIBLE
                    crConsentButtonsContainerCalifornia.visibility = View.GONE
                } else if (regionCode == "us-CA") {
                    crConsentButtonsContainerGlobal.visibility = View.GONE
                    crConsentButtonsContainerCalifornia.visibility = View.VISIBLE
                }
            }
            pbConsentLoading.visibility = View.INVISIBLE
            crConsentLayout.visibility = View.VISIBLE
        }
    }
}
