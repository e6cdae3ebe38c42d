/*
 * Performs one of thirty fixed actions on the accepted value, chosen by the kind given at
 * construction. Kind 0 hands the value to a parse-error handler, 1 to 9 pass it to registration
 * methods, 10 to 20 call one listener callback each, 21 to 26 prepare, release or toggle a player
 * view, and 27 onward make a presenter react to a skip, a pause or an error. The skip and pause
 * branches build new instances of this class to reach the listener callbacks, so one numbering
 * serves both entry points.
 */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.ad.VastPlayerListenerEvent;
import com.smaato.sdk.video.vast.model.VastEvent;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;
import com.smaato.sdk.video.vast.vastplayer.PlayerStateEvent;
import com.smaato.sdk.video.vast.vastplayer.PresenterPlayerListener;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerModel;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;

public final class VastPlayerActionConsumer implements Consumer<Object> {
    // Selects the action performed on the accepted value.
    public final int kind;

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                MediaFileParser.onParseError((ParseError) obj);
                return;
            case 1:
                // Kinds 1 to 9 all expect a DiRegistry and each calls a different registration
                // method on it, so one registry can be passed through several instances in turn.
                DiMacros.registerMacroFactories((DiRegistry) obj);
                return;
            case 2:
                DiMacros.registerMacroProviders((DiRegistry) obj);
                return;
            case 3:
                DiPlayerLayer.registerPlayerPresenter((DiRegistry) obj);
                return;
            case 4:
                DiPlayerLayer.registerVideoPlayer((DiRegistry) obj);
                return;
            case 5:
                DiPlayerLayer.registerPlayerView((DiRegistry) obj);
                return;
            case 6:
                DiPlayerLayer.registerStateMachine((DiRegistry) obj);
                return;
            case 7:
                DiPlayerLayer.registerVideoPlayerModel((DiRegistry) obj);
                return;
            case 8:
                DiPlayerLayer.registerCompanionPresenter((DiRegistry) obj);
                return;
            case 9:
                DiPlayerLayer.registerIconPresenter((DiRegistry) obj);
                return;
            // Kinds 10 to 20 each expect a VastVideoPlayer.EventListener and invoke one callback
            // on it. Kinds 16 and 18 are also reused by the skip and pause branches below.
            case 10:
                ((VastVideoPlayer.EventListener) obj).onCompanionShown();
                return;
            case 11:
                ((VastVideoPlayer.EventListener) obj).onUnmute();
                return;
            case 12:
                ((VastVideoPlayer.EventListener) obj).onVideoImpression();
                return;
            case 13:
                ((VastVideoPlayer.EventListener) obj).onClose();
                return;
            case 14:
                ((VastVideoPlayer.EventListener) obj).onAdError();
                return;
            case 15:
                ((VastVideoPlayer.EventListener) obj).onAdClick();
                return;
            case 16:
                ((VastVideoPlayer.EventListener) obj).onSkipped();
                return;
            case 17:
                ((VastVideoPlayer.EventListener) obj).onMute();
                return;
            case 18:
                ((VastVideoPlayer.EventListener) obj).onPaused();
                return;
            case 19:
                ((VastVideoPlayer.EventListener) obj).onComplete();
                return;
            case 20:
                ((VastVideoPlayer.EventListener) obj).onResumed();
                return;
            case 21:
                VastVideoPlayerPresenter.prepareView((VastVideoAdPlayerView) obj);
                return;
            case 22:
                VastVideoPlayerPresenter.releaseView((VastVideoAdPlayerView) obj);
                return;
            // Kinds 23 and 24 both show the progress indicator, just as 25 and 26 both hide it, so
            // either number of a pair has the same effect.
            case 23:
                ((VastVideoAdPlayerView) obj).showProgressIndicator(true);
                return;
            case 24:
                ((VastVideoAdPlayerView) obj).showProgressIndicator(true);
                return;
            case 25:
                ((VastVideoAdPlayerView) obj).showProgressIndicator(false);
                return;
            case 26:
                ((VastVideoAdPlayerView) obj).showProgressIndicator(false);
                return;
            case 27:
                // Skip handling runs in a fixed order. It logs, fires the SKIP tracking event with
                // the current player state, and passes the listener to a kind 16 instance that
                // calls onSkipped. It then publishes SMAATO_VIDEO_SKIPPED, and only after that
                // moves the state machine with VIDEO_SKIPPED.
                VastVideoPlayerPresenter vastVideoPlayerPresenter = ((PresenterPlayerListener) obj).presenter;
                vastVideoPlayerPresenter.logger.debug(LogDomain.VAST, "onVideoSkipped", new Object[0]);
                VideoPlayerModel playerModel = vastVideoPlayerPresenter.videoPlayerModel;
                playerModel.eventTracker.triggerEventByName(VastEvent.SKIP, playerModel.playerState());
                Objects.onNotNull((VastVideoPlayer.EventListener) playerModel.eventListener.get(), new VastPlayerActionConsumer(16));
                playerModel.notifyPlayerEvent(VastPlayerListenerEvent.SMAATO_VIDEO_SKIPPED);
                vastVideoPlayerPresenter.vastVideoPlayerStateMachine.onEvent(PlayerStateEvent.VIDEO_SKIPPED);
                return;
            case 28:
                // Pause mirrors skip, using PAUSE, a kind 18 instance that calls onPaused, and
                // SMAATO_VIDEO_PAUSED, but it sends nothing to the state machine.
                VastVideoPlayerPresenter vastVideoPlayerPresenter2 = ((PresenterPlayerListener) obj).presenter;
                vastVideoPlayerPresenter2.logger.debug(LogDomain.VAST, "onVideoPaused", new Object[0]);
                VideoPlayerModel playerModel2 = vastVideoPlayerPresenter2.videoPlayerModel;
                playerModel2.eventTracker.triggerEventByName(VastEvent.PAUSE, playerModel2.playerState());
                Objects.onNotNull((VastVideoPlayer.EventListener) playerModel2.eventListener.get(), new VastPlayerActionConsumer(18));
                playerModel2.notifyPlayerEvent(VastPlayerListenerEvent.SMAATO_VIDEO_PAUSED);
                return;
            default:
                // Any kind above 28 or below 0 lands here. It logs at error level, tracks an error
                // with code 400 through the player model, and moves the state machine with ERROR,
                // without calling any listener.
                VastVideoPlayerPresenter vastVideoPlayerPresenter3 = ((PresenterPlayerListener) obj).presenter;
                vastVideoPlayerPresenter3.logger.error(LogDomain.VAST, "onVideoError", new Object[0]);
                vastVideoPlayerPresenter3.videoPlayerModel.trackError(400);
                vastVideoPlayerPresenter3.vastVideoPlayerStateMachine.onEvent(PlayerStateEvent.ERROR);
                return;
        }
    }

    /**
     * The kind is the only state captured, so one instance can be reused for any number of values.
     */
    public VastPlayerActionConsumer(int kind) {
        this.kind = kind;
    }
}
