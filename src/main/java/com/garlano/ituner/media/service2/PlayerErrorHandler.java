package com.garlano.ituner.media.service2;

import com.garlano.ituner.AppContext;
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

   public void onError2(int type, int extra, String tag) {
      timber.log.e.a.getClass();
      FirebaseCrashlytics.getInstance().log("onError() from player (tag=" + tag + ", type=" + type + ")");

      AnalyticsManager analytics = player.analytics;
      MediaItem2 item = player.currentStation;
      AppContext.Companion.getClass();
      AppContext instance = AppContext.instance;
      final boolean shouldRetry = instance.isRetryEnabled();

      // Metadata is dropped whether or not a retry follows.
      this.player.unsubscribeMetadata();
      if (shouldRetry) {
         // The retry path skips failure analytics and leaves playback unfinished.
         kotlinx.coroutines.f0.F(player, null, null, new RetryPlaybackLambda(player, tag, type, extra, null), 3);
      } else {
         Instant startedAt = player.startedAt;
         if (startedAt != null) {
            // Cleared first, so a later error in the same session logs no second failure event.
            player.startedAt = null;
            long durationMilis = Duration.between(startedAt, Instant.now()).toMillis();
            // Only failures within a minute are logged: 45 s gives 45000 and counts, 90 s does
            // not.
            if (durationMilis <= 60000L) {
               // A null item, or an item of any other type, logs nothing.
               if (item instanceof NonSeekableItem) {
                  NonSeekableItem radio = (NonSeekableItem) item;
                  analytics.logEvent(new RadioPlayFailed(radio.getId(), false));
               } else if (item instanceof SeekableItem) {
                  SeekableItem episode = (SeekableItem) item;
                  analytics.logEvent(new PodcastPlayFailed(episode.id, false));
               }
            }
         }

         // Read before playback is finished, and passed on together with the failed item.
         boolean isFromPopular = this.player.isFavourite(item);
         player.finishPlayback(false);
         this.player.reportPlayback(false, item);
         this.player.currentStreamResult = null;

         kotlinx.coroutines.f0.F(player, CoroutineDispatchers.mainDispatcher, null, new HandleStreamFailureLambda(
                 player,
                 item,
                 isFromPopular,
                 null,
                 0), 2);
      }
   }
}
