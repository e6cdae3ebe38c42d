/*
 * Handles one fired local push alarm. It first deletes the alarm's scheduled rows. Then, if the
 * app database file exists and the receiver's gate allows it, it finds the remote-config spec for
 * these days and offset, picks a random variant and fills its bracketed placeholders. It shows the
 * notification with an optional image URI and logs a SHOWED analytics event. Any throwable goes to
 * Crashlytics, and the finally block ends the broadcast and cancels the scope on every path,
 * including early returns.
 */
package com.tordato.countryradios.localpushes

import android.content.BroadcastReceiver
import android.content.Context
import android.net.Uri
import com.garlano.ituner.AppContext
import com.garlano.ituner.managers.analytics.events.LocalPushAction
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.localpushes.db.LocalPushScheduledAlarmDatabase
import com.tordato.countryradios.localpushes.spec.LocalPushCategory
import com.tordato.countryradios.localpushes.spec.PushSpecParser
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Holds the inputs for a single invocation; pendingResult and closeable are owned here and
 * released by invoke.
 */
internal class ShowLocalPushLambda(
    private val appContext: Context,
    private val pushId: String,
    private val days: Int,
    private val offset: Int,
    private val receiver: LocalPushNotificationReceiver,
    private val category: LocalPushCategory,
    private val pendingResult: BroadcastReceiver.PendingResult,
    private val closeable: CoroutineScope,
) {
    suspend operator fun invoke() {
        try {
            val alarmDao = LocalPushScheduledAlarmDatabase.getInstance(appContext).scheduledAlarmDao()

            // The rows are deleted before any check, so the alarm is removed even when no
            // notification is shown.
            alarmDao.deleteScheduledAlarms(pushId, days, offset)

            val dbFile = appContext.getDatabasePath("ituner.sqlite")
            // The only branch needs the database file; without it the method falls through to
            // finally and shows nothing.
            when {
                dbFile.exists() -> {
                    val tunerSession = AppContext.instance
                    val shouldShow = LocalPushNotificationReceiver.shouldShowLocalPush(
                        receiver,
                        category,
                        tunerSession.usageTracker,
                    )
                    // Each early return still runs the finally block.
                    if (!shouldShow) return

                    val pushSpecs = CountryRadiosApplication.instance.remoteConfigManager.localPushes
                    // Both fields must match, e.g. days=3 and offset=120; a category with no specs
                    // becomes an empty list and returns.
                    val spec = (pushSpecs.categories[category] ?: emptyList())
                        .firstOrNull { it.daysAfterFirstOpen == days && it.offsetMinutes == offset }
                        ?: return

                    // Pick one of the spec's notification variants at random
                    val notifications = spec.pushes
                    // If pushes is empty, random() throws and the catch below records it.
                    val index = notifications.indices.random()
                    val notification = notifications[index]

                    // A placeholder is a key in square brackets, e.g. "[radio_top_1]"; one that
                    // parses to no spec counts as unresolved.
                    val titlePlaceholders = PushSpecParser.bracketPattern.findAll(notification.title)
                        .map { PushSpecParser.parseSpec(it.groupValues[1]) }
                        .toList()
                    // The list keeps duplicates and nulls, since the same key may appear in both
                    // title and content.
                    val placeholders = PushSpecParser.bracketPattern.findAll(notification.content)
                        .map { PushSpecParser.parseSpec(it.groupValues[1]) }
                        .toList() + titlePlaceholders

                    // Every placeholder must resolve to a value, otherwise nothing is shown
                    val values = PushTextResolver.resolveTitles(placeholders.filterNotNull())
                    val missing = placeholders.distinct() - values.keys
                    if (missing.isNotEmpty()) return

                    // The fallback to the matched text keeps the bracket as written, though the
                    // missing check above already requires every key to resolve.
                    val title = PushSpecParser.bracketPattern.replace(notification.title) { values[PushSpecParser.parseSpec(it.groupValues[1])] ?: it.value }
                    val message = PushSpecParser.bracketPattern.replace(notification.content) { values[PushSpecParser.parseSpec(it.groupValues[1])] ?: it.value }

                    // Explicit target, else the only placeholder used in the texts
                    val target = notification.playable
                    // For example, with no playable and only "[radio_top_1]" used, even twice,
                    // distinct has size 1 and gives that spec; two different keys give null and no
                    // image.
                    val placeholder = if (target != null) {
                        PushSpecParser.parseSpec(target)
                    } else {
                        val distinct = placeholders.distinct()
                        if (distinct.size == 1) distinct.first() else null
                    }
                    val imageUri: Uri? = if (placeholder != null) PushTextResolver.buildUri(placeholder) else null

                    LocalPushNotifications.showLocalPush(
                        tunerSession,
                        category,
                        title,
                        message,
                        imageUri,
                        days,
                        offset,
                        notification.title,
                    )
                    // The label takes the form "days=3,offset=120"; the event carries the unfilled
                    // template title.
                    val label = "days=$days,offset=$offset"
                    tunerSession.analyticsManager.logEvent(
                        LocalPushAction(pushId, label, notification.title, "SHOWED")
                    )
                }
            }
        } catch (throwable: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        } finally {
            // Finishing the pending result tells the system the receiver's async work is over; the
            // scope is cancelled after that.
            pendingResult.finish()
            closeable.cancel()
        }
    }
}
