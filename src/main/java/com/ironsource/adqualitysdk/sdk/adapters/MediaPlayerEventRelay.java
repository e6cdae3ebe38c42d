/*
 * Forwards each media event to the dispatcher, passing the handler and tracker along with
 * arguments that ArgsFactory.buildArgs builds from the listeners plus this relay, the event and
 * the MediaPlayer. All four fields must be set before dispatchEvent runs.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import android.media.MediaPlayer;

import java.util.List;

public final class MediaPlayerEventRelay implements MediaEventListener {
   public Session handler;
   public TouchDispatcher dispatcher;
   public List listeners;
   public Target tracker;

   @Override
   public final void dispatchEvent(final MediaEvent mediaEvent, final MediaPlayer mediaPlayer) {
      this.dispatcher.dispatch(this.handler, this.tracker, ArgsFactory.buildArgs(this.listeners, new Object[] { this, mediaEvent, mediaPlayer }));
   }
}
