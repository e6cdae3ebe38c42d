package com.tordato.countryradios.localpushes

import android.content.Context
import android.content.Intent
import androidx.preference.PreferenceManager
import com.garlano.ituner.AppContext
import com.tordato.countryradios.localpushes.spec.LocalPushCategory
import com.tordato.radios.sg.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Who gets a push when its alarm goes off: the receiver's rules per category. */
@RunWith(RobolectricTestRunner::class)
class LocalPushRulesTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    private val receiver = LocalPushNotificationReceiver()

    private fun putLong(key: Int, value: Long) =
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong(app.getString(key), value).commit()

    private fun shows(category: LocalPushCategory) = runBlocking {
        LocalPushNotificationReceiver.shouldShowLocalPush(receiver, category, AppContext.instance.usageTracker)
    }

    @Test
    fun zappingBucketMustMatchTheCounter() {
        assertTrue(shows(LocalPushCategory.PLAY_RADIO_LESS_THAN_1))
        putLong(R.string.pref_key_other_smartphone_zapping_counter, 3L)
        assertFalse(shows(LocalPushCategory.PLAY_RADIO_LESS_THAN_1))
        assertTrue(shows(LocalPushCategory.ZAPPING_BETWEEN_0_AND_3))
        putLong(R.string.pref_key_other_smartphone_zapping_counter, 4L)
        assertTrue(shows(LocalPushCategory.ZAPPING_GREATER_THAN_3))
    }

    @Test
    fun podcastAndChurnedCampaignsNeedTheirHistory() {
        assertFalse(shows(LocalPushCategory.PODCAST_LISTENER))
        putLong(R.string.pref_key_other_podcast_play_count, 1L)
        assertTrue(shows(LocalPushCategory.PODCAST_LISTENER))

        val now = System.currentTimeMillis() / 1000
        putLong(R.string.pref_key_other_last_left_app_at, now - 7 * 86_400 + 60)
        assertFalse(shows(LocalPushCategory.CHURNED_7_DAYS_OR_MORE))
        putLong(R.string.pref_key_other_last_left_app_at, now - 7 * 86_400)
        assertTrue(shows(LocalPushCategory.CHURNED_7_DAYS_OR_MORE))
    }

    @Test
    fun anUnknownCategoryOrAMissingExtraShowsNothing() {
        app.sendBroadcast(Intent("com.tordato.localpushes.ACTION_SHOW_LOCAL_PUSH").setClass(app, LocalPushNotificationReceiver::class.java)
            .putExtra("com.tordato.localpushes.EXTRA_CATEGORY_KEY", "no_such_category"))
        app.sendBroadcast(Intent("com.tordato.localpushes.ACTION_DISMISS_LOCAL_PUSH").setClass(app, LocalPushNotificationReceiver::class.java)
            .putExtra("local_push_category", "play_radio_less_than_1"))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        assertEquals(0, manager.activeNotifications.size)
    }
}
