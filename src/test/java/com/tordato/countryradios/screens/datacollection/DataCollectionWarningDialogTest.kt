package com.tordato.countryradios.screens.datacollection

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import com.garlano.mytuner.dataprovider.api.APIResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The data-collection warning: the region picks the action rows; a refusal closes it and tells the host. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class DataCollectionWarningDialogTest {

    class Host : FragmentActivity(), DataCollectionListener {
        var dismissed = 0
        override fun onDataCollectionDialogDismissed() { dismissed++ }
        override fun onPrivacyPolicyClicked() {}
    }

    @Test
    fun californiaShowsItsRowsAndRejectClosesTheDialog() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val dialog = DataCollectionWarningDialog()
        dialog.geolocation = APIResponse.Geolocation().apply { geocodes = listOf("us-CA") }
        dialog.show(host.supportFragmentManager, "data_collection")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, dialog.binding.llCaliforniaActions.visibility)
        assertEquals(View.GONE, dialog.binding.llUsaActions.visibility)
        assertTrue(PreferenceManager.getDefaultSharedPreferences(host.application).getBoolean("pref_tops_menu_dialog_displayed", false))

        dialog.binding.btnConsentCaliforniaNo.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, host.dismissed)
        assertEquals(null, host.supportFragmentManager.findFragmentByTag("data_collection"))
    }
}
