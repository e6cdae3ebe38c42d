/*
 * Builds and runs a settings screen from an XML resource passed in the fragment arguments. It
 * fills list preferences from the local database: alarm and sleep-timer radios from user
 * selections, and countries from the country table. It hides or adjusts items according to premium
 * status, billing connection and the device's equalizer presets. Clicks and dialogs are routed to
 * custom dialog fragments, system settings screens or analytics. Changes to shared preferences are
 * handled only while the fragment is started, because onStart registers the listener and onStop
 * removes it; those changes reschedule alarms, send app broadcasts and refresh the alarm and
 * sleep-timer widgets.
 */
package com.tordato.countryradios.screens.preferences

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.media.audiofx.Equalizer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.View

import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceDialogFragmentCompat
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceScreen
import androidx.preference.TwoStatePreference
import androidx.recyclerview.widget.RecyclerView

import com.garlano.ituner.AppContext
import com.garlano.ituner.managers.analytics.AnalyticsManager
import com.garlano.ituner.managers.analytics.events.AppOpenedEvent
import com.garlano.ituner.managers.analytics.events.BatteryPreference
import com.garlano.ituner.managers.analytics.events.ClockMode
import com.garlano.ituner.media.service2.DispatchingReceiver
import com.garlano.ituner.media.service2.connection.MediaConnection
import com.garlano.ituner.preference.ExpandableListPreference
import com.garlano.ituner.preference.ExpandableListPreferenceDialog
import com.garlano.ituner.preference.ImageListPreference
import com.garlano.ituner.preference.ImageListPreferenceDialog
import com.garlano.ituner.preference.NumberPickerDialog
import com.garlano.ituner.preference.NumberPickerPreference
import com.garlano.ituner.preference.SupportDialogPreference
import com.garlano.ituner.preference.SupportPreference
import com.garlano.ituner.preference.TimePreference
import com.garlano.ituner.preference.TimePreferenceDialog
import com.garlano.ituner.preference.WebViewPreference
import com.garlano.ituner.preference.WebViewDialog
import com.garlano.ituner.utils.AlarmScheduleHelper
import com.garlano.ituner.utils.AlarmScheduler
import com.garlano.ituner.utils.NightModeHelper
import com.garlano.ituner.application.activities.MediaCallbackDispatcher
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.playables.PlayableController
import com.garlano.android.fragment.TunesDatabaseAccessor
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCountryDao
import com.garlano.mytuner.dataprovider.db.objects.Country
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataType
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.garlano.mytunerlib.MyTunerUtils
import com.garlano.coreprovider.billing.BillingService
import com.garlano.ituner.MainThreadPoster
import com.tordato.countryradios.preference.alarm.AlarmPreference
import com.tordato.countryradios.preference.alarm.alarm_on_off
import com.tordato.countryradios.preference.alarm.alarm_time
import com.tordato.countryradios.preference.sleeptimer.SleepTimerPreference
import com.tordato.countryradios.preference.sleeptimer.SleepTimerPreferenceDialog
import com.tordato.countryradios.screens.buypremium.BuyPremiumDialogFragment
import com.tordato.countryradios.screens.main.DependencyFactory
import com.tordato.countryradios.screens.permissions.RequestAlarmPermissionsFragment
import com.tordato.radios.sg.R

import java.time.LocalTime
import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The class registers itself as the shared-preference listener, so onSharedPreferenceChanged fires
 * only between onStart and onStop, and every key it reacts to is resolved from string resources at
 * call time.
 */
class PreferencesFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onViewCreated, which in the fragment lifecycle runs before onStart and onStop touch
     * it, so both can use it without an initialization check.
     */
    lateinit var mediaConnection: MediaConnection

    /**
     * Registered in onStart for the user-selection update and alarm-permission success actions,
     * and unregistered in onStop.
     */
    private val dispatchingReceiver = DispatchingReceiver(this, 12)

    /**
     * Resolved on first use, so the application-wide manager is read only when a tracked event
     * actually happens.
     */
    private val analyticsManager: AnalyticsManager by lazy {
        AppContext.instance.analyticsManager
    }

    private val billingService: BillingService by lazy { AppContext.instance.billingRepository }
    /**
     * Added to the billing service in onStart and removed in onStop, so it only hears billing
     * callbacks while the fragment is started.
     */
    private val purchaseListener = MainThreadPoster(this, 8)

    /**
     * Asks a fresh PlayableController for its playables and returns the first one, or null when
     * the list is empty; the cast accepts null, so only a non-null item of another type would
     * fail.
     */
    suspend fun loadFirstRadio(
    ): NonSeekableItem? {
        return PlayableController(
            AppContext.instance.homeTabsRepository,
            TunesDatabaseAccessor(LocationUseCase, 12)
        ).loadPlayable(1).firstOrNull() as NonSeekableItem?
    }

    /**
     * Rebuilds the choice lists of both radio pickers, the alarm radio and the sleep-timer radio,
     * so they offer the current saved radio, a "last radio" option, then favourites and recents.
     * It does nothing when the fragment is not attached, because resources and getString need a
     * host.
     */
    fun refreshRadioPreferences() {
        if (isAdded) {
            val pref =
                findPreference<ExpandableListPreference>(
                    resources.getString(R.string.pref_key_alarm_radio)
                )
            val prefSleepTimer =
                findPreference<ExpandableListPreference>(
                    resources.getString(R.string.pref_key_sleep_timer_radio)
                )
            // When neither picker is on this screen, the database is not touched at all.
            if (pref != null || prefSleepTimer != null) {
                // Favourites and recents are loaded once and shared by both pickers, so their
                // entries list the same stations in the same order.
                val daoSession = AppContext.instance!!.daoSession()
                val asyncHelper = daoSession.gdaoRadioDao
                val userSelectedFavs = UserDataHelper.loadUserSelections(
                    daoSession,
                    1,
                    listOf(UserDataType.RADIO)
                )
                val userSelectedRec = UserDataHelper.loadUserSelections(
                    daoSession,
                    2,
                    listOf(UserDataType.RADIO)
                )
                if (pref != null) {
                    // The saved value is stored as text and parsed as a station id; 0 means "last
                    // radio", and text that is not a number throws NumberFormatException here.
                    val prefCurrentValue = pref.savedValue.toString().toInt()
                    // A non-zero id whose station no longer loads gives null, so that station
                    // simply drops out of the list instead of showing an empty row.
                    val savedRadio = if (prefCurrentValue == 0) null else asyncHelper.load(prefCurrentValue.toLong())?.let { NonSeekableItem(it, null) }
                    // One slot holds the "0" entry, one more holds the saved radio when it still
                    // loads, then there is one per favourite and one per recent. Saved
                    // id 42 with 3 favourites and 2 recents gives 7 slots: saved radio, "0", three
                    // favourites, two recents.
                    val prefArraySize = (if (savedRadio == null) 1 else 2) + userSelectedFavs.size + userSelectedRec.size
                    // The four arrays are parallel: slot i of each holds the title, value, image
                    // and group header of one row, so every write below fills the same index in
                    // all four.
                    val entriesValue: Array<CharSequence?> = arrayOfNulls(prefArraySize)
                    val entries: Array<CharSequence?> = arrayOfNulls(prefArraySize)
                    val imagesArray: Array<CharSequence?> = arrayOfNulls(prefArraySize)
                    val groupsArray: Array<CharSequence?> = arrayOfNulls(prefArraySize)
                    var index = 0
                    // The saved station goes first and shifts the rest down by one. With no saved
                    // station, index stays 0 and the "last radio" row is first.
                    if (prefCurrentValue != 0) {
                        val radio = savedRadio
                        if (radio != null) {
                            entries[0] = radio.title
                            entriesValue[0] = radio.objectId.toString()
                            imagesArray[0] = radio.imageURL
                            groupsArray[0] = ""
                            index = 1
                        }
                    }

                    // The "last radio" row has value "0", matching the stored value that means no
                    // fixed station, and it has empty image and group text.
                    entries[index] = getString(R.string.TRANS_PREF_ALARM_SELECT_LAST_RADIO)
                    entriesValue[index] = "0"
                    imagesArray[index] = ""
                    groupsArray[index] = ""
                    // count points at the last filled slot and is incremented before each write,
                    // so favourites start right after the "last radio" row. With a saved station,
                    // the first favourite lands at slot 2.
                    var count = index

                    val favStr = getString(R.string.TRANS_HOME_HEADER_FAVORITES)
                    for (selected in userSelectedFavs) {
                        count++
                        entries[count] = selected.selectable.title
                        entriesValue[count] = selected.selectable.objectId.toString()
                        imagesArray[count] = selected.selectable.imageURL
                        groupsArray[count] = favStr
                    }

                    // Recents continue from where the favourites stopped, so the last recent fills
                    // the final slot and no nulls are left in the arrays.
                    val recentsStr = getString(R.string.TRANS_HOME_HEADER_RECENTS)
                    for (selected in userSelectedRec) {
                        count++
                        entries[count] = selected.selectable.title
                        entriesValue[count] = selected.selectable.objectId.toString()
                        imagesArray[count] = selected.selectable.imageURL
                        groupsArray[count] = recentsStr
                    }

                    // All four arrays are assigned together, so the dialog sees lists of equal
                    // length.
                    pref.entries = entries
                    pref.entryValues = entriesValue
                    pref.entryIcons = imagesArray
                    pref.entryGroups = groupsArray
                }
                // Same layout as the alarm picker, built from this picker's own saved value, so
                // the two lists differ only in which saved station, if any, heads them.
                if (prefSleepTimer != null) {
                    val prefCurrentValue = prefSleepTimer.savedValue.toString().toInt()
                    val savedRadio = if (prefCurrentValue == 0) null else asyncHelper.load(prefCurrentValue.toLong())?.let { NonSeekableItem(it, null) }
                    val prefArraySize = (if (savedRadio == null) 1 else 2) + userSelectedFavs.size + userSelectedRec.size
                    val entriesValue: Array<CharSequence?> = arrayOfNulls(prefArraySize)
                    val entries: Array<CharSequence?> = arrayOfNulls(prefArraySize)
                    val imagesArray: Array<CharSequence?> = arrayOfNulls(prefArraySize)
                    val groupsArray: Array<CharSequence?> = arrayOfNulls(prefArraySize)
                    var index = 0
                    if (prefCurrentValue != 0) {
                        val radio = savedRadio
                        if (radio != null) {
                            entries[0] = radio.title
                            entriesValue[0] = radio.objectId.toString()
                            imagesArray[0] = radio.imageURL
                            groupsArray[0] = ""
                            index = 1
                        }
                    }

                    entries[index] = getString(R.string.TRANS_PREF_ALARM_SELECT_LAST_RADIO)
                    entriesValue[index] = "0"
                    imagesArray[index] = ""
                    groupsArray[index] = ""
                    var count = index

                    val favStr = getString(R.string.TRANS_HOME_HEADER_FAVORITES)
                    for (selected in userSelectedFavs) {
                        count++
                        entries[count] = selected.selectable.title
                        entriesValue[count] = selected.selectable.objectId.toString()
                        imagesArray[count] = selected.selectable.imageURL
                        groupsArray[count] = favStr
                    }

                    val recentsStr = getString(R.string.TRANS_HOME_HEADER_RECENTS)
                    for (selected in userSelectedRec) {
                        count++
                        entries[count] = selected.selectable.title
                        entriesValue[count] = selected.selectable.objectId.toString()
                        imagesArray[count] = selected.selectable.imageURL
                        groupsArray[count] = recentsStr
                    }

                    prefSleepTimer.entries = entries
                    prefSleepTimer.entryValues = entriesValue
                    prefSleepTimer.entryIcons = imagesArray
                    prefSleepTimer.entryGroups = groupsArray
                }
            }
        }
    }

    // =================================================================================================================
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // requireArguments throws when no arguments were given, and the screen's XML resource id
        // is read from them, so callers must always pass it.
        val arguments = requireArguments()
        addPreferencesFromResource(arguments.getInt("ARG_PREFERENCES_RES"))
        // The version and equalizer updates run here and again at the end, so the items are
        // already adjusted while the category and list setup below looks them up.
        updateVersionAndProPreference()
        updateEqualizerPreference()

        // A misc category that ends up with no children is removed from its parent, so no empty
        // header remains visible.
        val miscCategory: PreferenceCategory? = findPreference("misc_category")
        if (miscCategory != null && miscCategory.preferenceCount == 0) {
            miscCategory.parent?.removePreference(miscCategory)
        }

        // Each radio picker gets a summary provider that shows the chosen station. The sleep-timer
        // picker passes 0 and the alarm picker passes 1.
        val prefRadioSelected =
            findPreference<ExpandableListPreference>(getString(R.string.pref_key_sleep_timer_radio))
        if (prefRadioSelected != null) {
            prefRadioSelected.summaryProvider = AlarmRadioSummaryProvider(prefRadioSelected, this, 0)
        }

        val prefRadioSelectedAlarm =
            findPreference<ExpandableListPreference>(getString(R.string.pref_key_alarm_radio))
        if (prefRadioSelectedAlarm != null) {
            prefRadioSelectedAlarm.summaryProvider = AlarmRadioSummaryProvider(prefRadioSelectedAlarm, this, 1)
        }

        // The alarm widget's listener enables the alarm radio picker only while the alarm is on,
        // so a radio can be chosen only for an active alarm.
        if (isAdded) {
            val prefAlarm =
                findPreference<AlarmPreference>(getString(R.string.pref_key_alarm_custom_widget))
            prefAlarm?.let { alarmPref ->
                alarmPref.listener = {
                    findPreference<ExpandableListPreference>(getString(R.string.pref_key_alarm_radio))?.isEnabled =
                        alarmPref.alarmOn
                }
                // The listener only reacts to later changes, so the picker's enabled state is set
                // once here from the widget's current alarm state.
                val wasOn = alarmPref.alarmOn
                val pref =
                    findPreference<ExpandableListPreference>(getString(R.string.pref_key_alarm_radio))
                pref?.isEnabled = wasOn
            }
        }

        if (isAdded) {
            val prefSleepTimer =
                findPreference<SleepTimerPreference>(getString(R.string.pref_key_sleep_timer_custom_widget))
            // The sleep-timer widget calls back into this fragment to reload its running state
            // from shared preferences.
            prefSleepTimer?.sharedPrefsHelper = {
                refreshSleepTimerState(this)
            }
        }

        // Runs after both summary providers are set, so the pickers show summaries for the freshly
        // built entries.
        refreshRadioPreferences()

        // Country
        if (isAdded) {
            val prefCountry =
                findPreference<ImageListPreference>(resources.getString(R.string.pref_key_default_country))
            if (prefCountry != null) {
                // Only countries flagged to show in the list are queried, sorted by name, so the
                // picker order matches the database name order.
                val queryBuilder =
                    AppContext.instance.daoSession().gdaoCountryDao.queryBuilder()
                queryBuilder.where(
                    GDAOCountryDao.Properties.Show_in_list.eq(true)
                )
                queryBuilder.orderAsc(GDAOCountryDao.Properties.Name)
                val allCountries =
                    queryBuilder.list().mapNotNull { it?.let { Country(it) } }
                val countryNames = allCountries.map { it.name }.toTypedArray<CharSequence?>()
                val codes = allCountries.map { it.code }.toTypedArray<CharSequence?>()
                // Each image is a drawable resource name built from the country code, such as
                // "drawable/country_us" for the code "us".
                val images =
                    allCountries.map { "drawable/country_${it.code}" }
                        .toTypedArray<CharSequence?>()
                prefCountry.entries = countryNames
                prefCountry.entryValues = codes
                prefCountry.entryImages = images
            }
        }

        // Run again after all other setup, which refreshes the version summary, the premium-only
        // equalizer list and the battery summary.
        updateVersionAndProPreference()
        updateEqualizerPreference()
        updateBatteryPreference()
    }

    /**
     * Shows the app version as a summary and removes the buy-premium item when the user already
     * owns the in-app purchase or billing is not connected; once removed, the item does not come
     * back for this screen instance.
     */
    fun updateVersionAndProPreference() {
        if (isAdded) {
            // Version
            val prefAppVersion =
                findPreference<Preference>(resources.getString(R.string.pref_key_app_version))
            if (prefAppVersion != null) {
                prefAppVersion.summary = AppContext.instance.getVersionName()
            }
            // Buy PRO
            val prefBuyPro =
                findPreference<Preference>(resources.getString(R.string.pref_key_buy_pro))
            if (prefBuyPro != null
                && (AppContext.instance.adEventTracker.hasBoughtInApp() || !billingService.isConnected)
            ) {
                prefBuyPro.parent?.removePreference(prefBuyPro)
            }
        }
    }

    /**
     * For premium users, fills the equalizer list with the device's presets; for others, removes
     * the item from the start-settings category. Nothing happens while the fragment is detached.
     */
    fun updateEqualizerPreference() {
        if (isAdded) {
            // Equalizer
            val prefEqualizer = findPreference<Preference>(getString(R.string.pref_key_eq))
            if (AppContext.instance.adEventTracker.hasBoughtInApp()) {
                // A temporary Equalizer is created only to read the number and names of the
                // presets.
                val equalizer = Equalizer(0, 1)
                // One extra slot holds the "off" entry at index 0. With 5 presets, the arrays hold
                // 6 entries: names "off" plus 5 preset names, values "-1", "0" to "4".
                val equalizerPresetNames = arrayOfNulls<String>(equalizer.numberOfPresets + 1)
                val equalizerPresetValues = arrayOfNulls<String>(equalizer.numberOfPresets + 1)
                equalizerPresetNames[0] = getString(R.string.TRANS_EQUALIZER_OFF)
                equalizerPresetValues[0] = "-1"
                for (i in 0 until equalizer.numberOfPresets) {
                    equalizerPresetNames[i + 1] = equalizer.getPresetName(i.toShort())
                    equalizerPresetValues[i + 1] = "" + i
                }
                if (prefEqualizer is ListPreference) {
                    prefEqualizer.entries = equalizerPresetNames
                    prefEqualizer.entryValues = equalizerPresetValues
                }
                // This instance is used only to read preset names, so it is disabled and released.
                equalizer.setEnabled(false)
                equalizer.release()
            } else {
                // The item is removed only when both it and the category exist; if it sits in
                // another category, it stays.
                val generalCategory: PreferenceCategory? =
                    findPreference(getString(R.string.pref_cat_key_start_settings))
                if (prefEqualizer != null && generalCategory != null) {
                    generalCategory.removePreference(prefEqualizer)
                }
            }
        }
    }

    /**
     * Shows whether the app is exempt from battery optimizations. It returns quietly when this
     * screen has no battery item, and onResume calls it so the summary catches up after the user
     * returns from system settings.
     */
    fun updateBatteryPreference() {
        val pref = findPreference<Preference>(getString(R.string.pref_key_battery_restriction))
            ?: return

        val context = requireContext()
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val ignoring = powerManager.isIgnoringBatteryOptimizations(context.packageName)
        pref.setSummary(
            if (ignoring) {
                R.string.TRANS_PREF_BATTERY_SETTINGS_NOT_RESTRICTED
            } else {
                R.string.TRANS_PREF_BATTERY_SETTINGS_RESTRICTED
            }
        )
    }

    // =================================================================================================================
    override fun onDisplayPreferenceDialog(preference: Preference) {
        // Maps each custom preference type to its dialog fragment. Every dialog gets the
        // preference key in its arguments, so it can look up its preference through the target
        // fragment.
        val f: PreferenceDialogFragmentCompat? = when (preference) {
            is ExpandableListPreference -> {
                val key = preference.getKey()
                val f = ExpandableListPreferenceDialog()
                val args = Bundle()
                args.putString("key", key)
                // Rows with no image in the expandable list fall back to this station placeholder
                // icon.
                args.putInt("placeholder_icon", R.drawable.old_icon_stations_white)
                f.arguments = args
                f
            }

            is TimePreference -> {
                val key = preference.getKey()
                val f = TimePreferenceDialog()
                val args = Bundle()
                args.putString("key", key)
                f.arguments = args
                f
            }

            is NumberPickerPreference -> {
                // The sleep-timer duration uses its own dialog; every other number picker uses the
                // generic one.
                if (preference.getKey() == getString(R.string.pref_key_sleep_timer_duration)) {
                    SleepTimerPreferenceDialog().apply {
                        arguments = bundleOf("key" to preference.getKey())
                    }
                } else {
                    val key = preference.getKey()
                    val f = NumberPickerDialog()
                    val args = Bundle()
                    args.putString("key", key)
                    f.arguments = args
                    f
                }
            }

            is ImageListPreference -> {
                val key = preference.getKey()
                val f = ImageListPreferenceDialog()
                val args = Bundle()
                args.putString("key", key)
                f.arguments = args
                f
            }

            is SupportPreference -> {
                val key = preference.getKey()
                val f = SupportDialogPreference()
                val args = Bundle()
                args.putString("key", key)
                f.arguments = args
                f
            }

            is WebViewPreference -> {
                val key = preference.getKey()
                val f = WebViewDialog()
                val args = Bundle()
                args.putString("key", key)
                f.arguments = args
                f
            }

            else -> null
        }

        // Types not listed above are left to the base class, which handles the standard dialog
        // preferences.
        if (f == null) {
            super.onDisplayPreferenceDialog(preference)
        } else {
            // The target fragment lets the dialog reach this fragment's findPreference with the
            // key in its arguments; the "preference.dialog" tag is the one the preference library
            // uses for its own dialogs.
            f.setTargetFragment(this, 0)
            f.show(parentFragmentManager, "preference.dialog")
        }
    }

    /**
     * Handles clicks that need actions of their own, then still passes every keyed click to the
     * base class, so intents or fragments declared in XML keep working. A preference without a key
     * returns false right away and skips the base class.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        if (preference.key == null) return false

        when (preference.key) {
            getString(R.string.pref_key_buy_pro) -> {
                activity?.let {
                    BuyPremiumDialogFragment().show(it.supportFragmentManager, null)
                }
            }

            getString(R.string.pref_key_consent_sdk) -> {
                // Premium users see only the privacy policy. Others wait until the consent manager
                // is ready, and the listener then decides what to show.
                activity?.also { activity ->
                    if (AppContext.instance.adEventTracker.hasBoughtInApp()) {
                        MyTunerUtils.showPrivacyPolicyDialog(activity)
                    } else {
                        val consentManager = AppContext.instance!!.consentManager
                        consentManager.whenConsentReady(
                            ConsentResultListener(this, activity, consentManager)
                        )
                    }
                }
            }

            // If the app is still restricted, asks the system directly for an exemption for this
            // package; if it is already exempt, opens the general battery-optimization list so the
            // user can restrict it again.
            getString(R.string.pref_key_battery_restriction) -> {
                val context = requireContext()
                val powerManager =
                    context.getSystemService(Context.POWER_SERVICE) as PowerManager
                val packageUri =
                    Uri.fromParts("package", context.packageName, null)
                // If the chosen screen cannot be started, for example because no activity handles
                // the intent, the general list is opened instead; a failure there is not caught.
                runCatching {
                    context.startActivity(
                        if (!powerManager.isIgnoringBatteryOptimizations(context.packageName)) {
                            Intent(
                                Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                                packageUri
                            )
                        } else {
                            Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                        }
                    )
                }.getOrElse {
                    context.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
                }

                // The state is read right after the screen is launched, before the user can
                // answer, so the event is tracked whenever the app was not exempt before the
                // click.
                val ignoringNow =
                    (context.getSystemService(Context.POWER_SERVICE) as PowerManager)
                        .isIgnoringBatteryOptimizations(context.packageName)
                if (!ignoringNow) {
                    analyticsManager.track(BatteryPreference)
                }
            }

            // By the time this click reaches the fragment, a two-state preference has already
            // toggled, so isChecked holds the new clock-mode value.
            getString(R.string.pref_key_clock_mode) -> {
                val clockModePref = preference as TwoStatePreference
                analyticsManager.track(ClockMode(clockModePref.isChecked))
            }
        }

        return super.onPreferenceTreeClick(preference)
    }

    // =================================================================================================================
    override fun onResume() {
        super.onResume()

        // Reads the stored alarm flag with the application context, so the check does not depend
        // on the preference widget's own state.
        val context = requireActivity().application
        val alarmOn =
            com.tordato.countryradios.utils.getBooleanPreference(context, R.string.pref_key_alarm, false)
        val prefAlarm =
            findPreference<AlarmPreference>(getString(R.string.pref_key_alarm_custom_widget))
        // The widget can still show the alarm as on after the stored flag was turned off
        // elsewhere; here the widget is switched off, its children are disabled and its state is
        // saved again.
        if (prefAlarm != null && prefAlarm.alarmOn && !alarmOn) {
            // Without a bound view, the widget is left as it is, but the radio picker below is
            // still synced.
            prefAlarm.binding?.let { binding ->
                prefAlarm.alarmOn = false
                binding.alarm_on_off.isChecked = false
                prefAlarm.setChildrenEnabled(false)
                prefAlarm.savePreferences()
            }

            // The radio picker is enabled again from the widget's current alarm state, which is
            // false if the block above ran.
            val pref_key_alarm = getString(R.string.pref_key_alarm_custom_widget)
            val pref_key_radio = getString(R.string.pref_key_alarm_radio)

            val prefAlarm2 =
                findPreference<AlarmPreference>(pref_key_alarm)
            if (prefAlarm2 != null) {
                val prefRadio =
                    findPreference<Preference>(pref_key_radio)
                prefRadio?.isEnabled = prefAlarm2.alarmOn
            }
        }

        // The sleep-timer state and battery summary may have changed while the screen was hidden,
        // so both are reloaded on every resume.
        loadSleepTimerState()
        updateBatteryPreference()
    }

    /**
     * Refreshes only the running state of the sleep timer, the same call the sleep-timer widget
     * uses.
     */
    private fun loadSleepTimerState() =
        refreshSleepTimerState(this)

    // =================================================================================================================
    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        // Handles a changed key while attached. Each matched key triggers a refresh, a broadcast
        // or rescheduling, and unknown keys or null key and prefs do nothing.
        if (isAdded && prefs != null) {
            // Keys are resolved from resources so the match below compares against the same
            // strings the XML uses.
            val pref_key_alarm = getString(R.string.pref_key_alarm)
            val pref_key_alarm_days = getString(R.string.pref_key_alarm_days)
            val pref_key_alarm_time = getString(R.string.pref_key_alarm_time)
            val pref_key_alarm_radio = getString(R.string.pref_key_alarm_radio)
            val pref_key_sleep_timer_duration =
                getString(R.string.pref_key_sleep_timer_duration)
            val pref_key_sleep_timer_timestamp =
                getString(R.string.pref_key_sleep_timer_started_timestamp)
            if (key != null) {
                when (key) {
                    getString(R.string.pref_key_default_country) -> {
                        // Country changed: the home tabs are loaded again, for the new country
                        AppContext.instance.homeTabsRepository.cache = null
                        // The cleared cache is refilled on the next load, and the broadcast tells
                        // other parts of the app that the default country changed.
                        BroadcastHelper.send(requireContext(), "com.garlano.mytuner.events.PREF_DEFAULT_COUNTRY_CHANGED")
                    }

                    // Only the duration label is refreshed, because the running timer state does
                    // not change with its length.
                    pref_key_sleep_timer_duration -> refreshSleepTimerDurationLabel(this)
                    // A new start timestamp means the timer was started or stopped, so the running
                    // state and button are reloaded.
                    pref_key_sleep_timer_timestamp -> loadSleepTimerState()
                    // Any change to the alarm flag, days, time or radio goes through the
                    // permission check and rescheduling below.
                    pref_key_alarm, pref_key_alarm_days, pref_key_alarm_time, pref_key_alarm_radio -> {
                        // Turning the alarm on or off enables or disables the alarm radio picker
                        // to match the widget.
                        if (key == pref_key_alarm) {
                            val pref_key_alarm2 =
                                getString(R.string.pref_key_alarm_custom_widget)
                            val pref_key_radio = getString(R.string.pref_key_alarm_radio)

                            val prefAlarm =
                                findPreference<AlarmPreference>(pref_key_alarm2)
                            if (prefAlarm != null) {
                                val prefRadio =
                                    findPreference<Preference>(pref_key_radio)
                                prefRadio?.isEnabled = prefAlarm.alarmOn
                            }
                        } else if (key == pref_key_alarm_time) {
                            // A new alarm time updates the widget's stored time and visible text,
                            // but only when its view is bound.
                            val prefAlarm =
                                findPreference<AlarmPreference>(getString(R.string.pref_key_alarm_custom_widget))

                            if (prefAlarm != null && prefAlarm.binding != null) {
                                val sharedPrefs = prefAlarm.sharedPreferences
                                if (sharedPrefs != null) {
                                    // When no time is stored, 08:00 is used; a null string still
                                    // maps to midnight below.
                                    val defaultTimeString =
                                        sharedPrefs.getString(
                                            prefAlarm.getResourceString(R.string.pref_key_alarm_time),
                                            "08:00"
                                        )
                                    val parsed = if (defaultTimeString == null) {
                                        LocalTime.of(0, 0) // midnight
                                    } else {
                                        LocalTime.of(
                                            TimePreference.parseHour(defaultTimeString),
                                            TimePreference.parseMinute(defaultTimeString)
                                        )
                                    }
                                    prefAlarm.alarmTime = parsed
                                    prefAlarm.binding!!.alarm_time.text = prefAlarm.timeFormatter.format(
                                        parsed
                                    )
                                }
                            }
                        }
                        // The widget is required to exist here; this branch is reached only when
                        // an alarm key changed, so the screen that owns those keys is the one
                        // showing.
                        val context = requireContext()
                        val prefAlarm =
                            findPreference<AlarmPreference>(getString(R.string.pref_key_alarm_custom_widget))!!
                        // An active alarm needs notifications, exact alarms and full screen intents
                        if (prefAlarm.alarmOn
                            && !(NotificationManagerCompat.from(context).areNotificationsEnabled()
                                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                                || (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
                                    .canScheduleExactAlarms())
                                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                                || (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                                    .canUseFullScreenIntent()))
                        ) {
                            // Missing permissions switch the alarm off in the widget and save it,
                            // so an alarm that cannot fire is never left on; without a bound view,
                            // only the dialog below is shown.
                            prefAlarm.binding?.let { binding ->
                                prefAlarm.alarmOn = false
                                binding.alarm_on_off.isChecked = false
                                prefAlarm.setChildrenEnabled(false)
                                prefAlarm.savePreferences()
                            }
                            // Showing a dialog after the state was saved would throw, so in that
                            // case no permission request is shown.
                            if (!childFragmentManager.isStateSaved) {
                                RequestAlarmPermissionsFragment().show(
                                    childFragmentManager,
                                    "ALARM_PERMISSIONS"
                                )
                            }
                        } else {
                            // The manager is captured before launching, so the background task
                            // does not touch the fragment's lazy property.
                            val analyticsTracking = analyticsManager

                            // Alarm bookkeeping runs on the IO dispatcher in GlobalScope, so it
                            // can finish even if the fragment goes away.
                            GlobalScope.launch(Dispatchers.IO) {
                                AlarmKeeperDispatcher(context = context).keepAlarms(
                                    analyticsManager = analyticsTracking
                                )
                            }

                            // The schedule is read back from default shared preferences, not from
                            // the widget, so it uses the values just saved.
                            val p = PreferenceManager.getDefaultSharedPreferences(context)
                            val time: String? =
                                p.getString(
                                    context.getString(R.string.pref_key_alarm_time),
                                    null
                                )
                            val days = p.getStringSet(
                                context.getString(R.string.pref_key_alarm_days),
                                null
                            )
                            val on =
                                p.getBoolean(context.getString(R.string.pref_key_alarm), false)
                            // Nothing is scheduled until both a time and a set of days are stored;
                            // the on flag is passed along so the helper also receives the off
                            // state.
                            if (time != null && days != null) {
                                AlarmScheduleHelper.scheduleAlarmsForDays(
                                    context,
                                    days,
                                    TimePreference.parseHour(time),
                                    TimePreference.parseMinute(
                                        time
                                    ),
                                    on
                                )
                            }
                        }
                        // The analytics event is tracked only when the alarm flag itself was
                        // switched on, not when days, time or radio changed.
                        if (key == pref_key_alarm) {
                            val isOn = prefs.getBoolean(pref_key_alarm, false)
                            if (isOn) {
                                analyticsManager.track(AppOpenedEvent)
                            }
                        }
                    }

                    // The broadcast lets the playback side apply the new preset; this screen does
                    // not touch the audio itself.
                    getString(R.string.pref_key_eq) -> {
                        val context = requireContext()
                        BroadcastHelper.sendBroadcast(
                            context,
                            "com.garlano.mytuner.events.PREF_EQUALIZER_PRESET_CHANGED"
                        )
                    }

                    // The night mode is applied right away through the helper.
                    getString(R.string.pref_key_night_mode) -> {
                        NightModeHelper.applyNightMode(requireContext(), null)
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                            // On Android 12 and above, the app night mode is also set on
                            // UiModeManager, taken from whether the activity's current
                            // configuration is light.
                            activity?.let { act ->
                                val isLight =
                                    (act.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO
                                val uiMode =
                                    act.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
                                uiMode?.setApplicationNightMode(if (isLight) UiModeManager.MODE_NIGHT_NO else UiModeManager.MODE_NIGHT_YES)
                            }
                        }
                    }
                }
            }
        }
    }

    // =================================================================================================================
    override fun onStart() {
        // Connects media, registers for broadcasts and billing, and finally listens to preference
        // changes; onStop undoes each of these.
        super.onStart()

        mediaConnection.connect2()

        // The receiver listens for user-selection updates and alarm-permission success until
        // onStop unregisters it.
        BroadcastHelper.register(
            requireContext(), dispatchingReceiver, "com.garlano.mytuner.events.USER_SELECTED_UPDATE",
            "com.garlano.ui.events.ALARM_PERMISSIONS_SUCCESS"
        )

        billingService.addListener(purchaseListener)

        // Registered last, after media, broadcasts and billing are set up, so a change callback
        // never runs before them.
        preferenceManager.sharedPreferences!!.registerOnSharedPreferenceChangeListener(this)
    }

    // =================================================================================================================
    override fun onStop() {
        // Unregistered first in onStop, the reverse of onStart, so no change callback runs while
        // the other connections are being torn down.
        preferenceManager.sharedPreferences!!.unregisterOnSharedPreferenceChangeListener(this)

        mediaConnection.disconnect()

        BroadcastHelper.unregister(
            requireContext(), dispatchingReceiver
        )

        billingService.removeListener(purchaseListener)

        // super.onStop runs last, after all teardown, mirroring super.onStart running first.
        super.onStop()
    }

    // =================================================================================================================
    @SuppressLint("RestrictedApi")
    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        // Sets the background, lets the list scroll under the bottom content padding, and creates
        // the media connection that onStart and onStop use.
        super.onViewCreated(v, savedInstanceState)
        v.setBackgroundResource(R.color.bg_light)
        val dimension =
            resources.getDimensionPixelSize(R.dimen.nav_host_container_content_padding)
        // The list view is looked up by the preference library's own id, so a layout without it
        // only skips the padding change.
        val recyclerView = v.findViewById<RecyclerView?>(androidx.preference.R.id.recycler_view)
        if (recyclerView != null) {
            // With clipToPadding off, the bottom padding becomes scroll space, so the last rows
            // can be scrolled above the container's bottom edge instead of being cut off.
            recyclerView.clipToPadding = false
            recyclerView.setPadding(
                recyclerView.paddingLeft,
                recyclerView.paddingTop,
                recyclerView.paddingRight,
                dimension
            )
        }

        // A new connection is made each time the view is created, and mediaConnection points at
        // the latest one.
        val mediaBrowser = MediaConnection(requireContext())

        mediaConnection = mediaBrowser

        // The dispatcher holds the fragment through a weak reference, so the media connection does
        // not keep a destroyed fragment alive.
        val dispatcher = MediaCallbackDispatcher(WeakReference(this), 7)

        mediaBrowser.listener = dispatcher
        mediaBrowser.connect2()
    }

    /**
     * Clears reserved icon space across the whole tree before the base class sets the screen, so
     * no row is laid out with an icon gap.
     */
    override fun setPreferenceScreen(preferenceScreen: PreferenceScreen?) {
        if (preferenceScreen != null) {
            clearIconSpace(preferenceScreen)
        }

        super.setPreferenceScreen(preferenceScreen)
    }

    companion object {

        /**
         * Traverses the preferences tree to remove the gap that is used by default to reserve space for the icons
         *
         * @param preferenceGroup the preference group to clear
         */
        fun clearIconSpace(preferenceGroup: PreferenceGroup) {
            for (i in 0 until preferenceGroup.preferenceCount) {
                val preference = preferenceGroup.getPreference(i)
                preference.isIconSpaceReserved = false

                // Nested groups such as categories are walked recursively, so rows at every depth
                // lose the gap.
                if (preference is PreferenceGroup) {
                    clearIconSpace(preference)
                }
            }
        }

        /**
         * Refreshes the sleep timer duration.
         */
        fun refreshSleepTimerDurationLabel(fragment: PreferencesFragment) {
            // Mask 2 leaves bit 1 clear, so only the duration is refreshed; see the derivation in
            // refreshSleepTimer.
            refreshSleepTimer(fragment, 2)
        }

        /**
         * Refreshes the sleep timer running state/button.
         */
        fun refreshSleepTimerState(fragment: PreferencesFragment) {
            // Mask 1 sets bit 1, so the duration is skipped and only the running state is
            // refreshed.
            refreshSleepTimer(fragment, 1)
        }

        /**
         * @param refreshMask bit 1 skips the duration refresh, bit 2 skips the running state refresh
         *
         * Refreshes the sleep timer UI.
         */
        fun refreshSleepTimer(fragment: PreferencesFragment, refreshMask: Int) {
            // Each flag is true when its bit is clear: with mask 2, 1 and 2 is 0, so
            // refreshDuration is true, and 2 and 2 is 2, so refreshTimestamp is false; mask 0
            // refreshes both, mask 3 neither.
            val refreshDuration = 1 and refreshMask == 0
            val refreshTimestamp = 2 and refreshMask == 0

            val prefSleepTimer =
                fragment.findPreference<SleepTimerPreference?>(fragment.getString(R.string.pref_key_sleep_timer_custom_widget))
            if (prefSleepTimer != null) {
                // Each part is refreshed only while the widget has a bound view and shared
                // preferences, so the call is a no-op before binding.
                if (refreshDuration && prefSleepTimer.binding != null) {
                    val sharedPrefs = prefSleepTimer.sharedPreferences
                    if (sharedPrefs != null) {
                        // A missing stored duration falls back to 15 minutes.
                        prefSleepTimer.durationMinutes = (sharedPrefs.getInt(
                            prefSleepTimer.context.getString(R.string.pref_key_sleep_timer_duration),
                            15
                        ))
                        prefSleepTimer.updateDurationText()
                    }
                }
                if (refreshTimestamp && prefSleepTimer.binding != null) {
                    val sharedPrefs = prefSleepTimer.sharedPreferences
                    if (sharedPrefs != null) {
                        prefSleepTimer.startedTimestamp =
                            sharedPrefs.getLong(
                                prefSleepTimer.context.getString(R.string.pref_key_sleep_timer_started_timestamp),
                                0
                            )
                        // A stored timestamp of 0, which is also the default when none is stored,
                        // means the timer is stopped; any positive value means running, and the
                        // button and stop-time text follow from it.
                        prefSleepTimer.isRunning = prefSleepTimer.startedTimestamp > 0
                        prefSleepTimer.updatePlayPauseButton()
                        prefSleepTimer.updateStoppingAtText()
                    }
                }
            }
        }
    }
}
