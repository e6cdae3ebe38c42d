/*
 * Reacts to a player error by retrying or giving up, depending on network reachability. When the
 * network is reachable it drops the metadata subscription and launches RetryPlaybackLambda on the
 * controller's scope. Otherwise it logs a play-failure event for short sessions, ends and reports
 * playback, and clears the stream result. It then launches HandleStreamFailureLambda on the main
 * dispatcher.
 */
package com.garlano.ituner.media.service2;

import com.garlano.ituner.managers.analytics.AnalyticsManager;
import com.garlano.ituner.managers.analytics.events.PodcastPlayFailed;
import com.garlano.ituner.managers.analytics.events.RadioPlayFailed;
import com.garlano.mytuner.dataprovider.db.objects.MediaItem2;
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem;
import com.garlano.mytuner.dataprovider.db.objects.SeekableItem;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.time.Duration;
import java.time.Instant;

public final class PlayerErrorHandler {
   public final PlaybackController player;

   public PlayerErrorHandler(PlaybackController player) {

      this.player = player;
   }

   /**
    * The tag goes into the Crashlytics log and, with type and extra, into the retry coroutine.
    */
   public void onError2(int type, int extra, String tag) {
      FirebaseCrashlytics.getInstance().log("onError() from player (tag=" + tag + ", type=" + type + ")");

      AnalyticsManager analytics = player.getAnalytics();
      MediaItem2 item = player.getCurrentStation();
      // A failure while the network is there moves on to the next URL; without the network the
      // play fails (and is logged as not reachable).
      final boolean shouldRetry = player.getReachability().isReachable();

      // Runs on both paths, before either coroutine is launched.
      this.player.unsubscribeMetadata();
      if (shouldRetry) {
         // EmptyCoroutineContext adds nothing, so the retry runs with the controller scope's own
         // context.
         kotlinx.coroutines.BuildersKt.launch(player, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new RetryPlaybackLambda(player, tag, type, extra, null));
      } else {
         Instant startedAt = player.getStartedAt();
         if (startedAt != null) {
            // Clearing startedAt means a later error for the same play finds null and logs no
            // second failure event.
            player.setStartedAt(null);
            long durationMilis = Duration.between(startedAt, Instant.now()).toMillis();
            // Only failures within 60 seconds of the start are logged; an error at 45000 ms logs
            // an event and one at 90000 ms does not. Items that are neither NonSeekableItem nor
            // SeekableItem log nothing.
            if (durationMilis <= 60000L) {
               if (item instanceof NonSeekableItem) {
                  NonSeekableItem radio = (NonSeekableItem) item;
                  analytics.logEvent(new RadioPlayFailed(radio.getId(), false));
               } else if (item instanceof SeekableItem) {
                  SeekableItem episode = (SeekableItem) item;
                  analytics.logEvent(new PodcastPlayFailed(episode.getId(), false));
               }
            }
         }

         // The favourite check is taken before finishPlayback and reportPlayback and is passed,
         // with the item captured at entry, to HandleStreamFailureLambda.
         boolean isFromPopular = this.player.isFavourite(item);
         player.finishPlayback(false);
         this.player.reportPlayback(false, item);
         this.player.setCurrentStreamResult(null);

         kotlinx.coroutines.BuildersKt.launch(player, CoroutineDispatchers.mainDispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new HandleStreamFailureLambda(
                 player,
                 item,
                 isFromPopular,
                 null,
                 0));
      }
   }
}
