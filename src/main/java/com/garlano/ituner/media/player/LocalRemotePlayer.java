package com.garlano.ituner.media.player;


import com.garlano.android.fragment.TunesDatabaseAccessor;
import com.garlano.ituner.media.player.cast.CastController;
import com.garlano.ituner.media.service2.MediaService2;
import com.garlano.ituner.media.service2.PlayerErrorHandler;
import com.garlano.ituner.media.service2.dependencies.metadata.MetadataSource;
import com.garlano.mytunercustomplayer.PlayerAdapter;
import com.garlano.mytunercustomplayer.exoplayer.ExoPlayerAdapter;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.NoWhenBranchMatchedException;


import org.jetbrains.annotations.NotNull;

/**
 * Routes playback calls to either the local ExoPlayer adapter or the cast controller. activePlayer
 * changes only through setPlayerType.
 */
public final class LocalRemotePlayer {

    @NotNull
    public final kotlinx.coroutines.CoroutineScope scope;

    @NotNull
    public final ExoPlayerAdapter localPlayer;
    @NotNull
    public final CastController remotePlayer;

    public int playerType;
    public long position;
    public boolean playWhenReady;
    public PlayerErrorHandler errorHandler;
    public MetadataSource metadata;
    /** Asks the playback controller for the next stream (PlaybackController sets it). */
    public kotlin.jvm.functions.Function0<kotlin.Unit> eventBus;
    /** Told each player state (PlaybackStateCompat.STATE_*) while metadata is subscribed (PlaybackController sets it). */
    private kotlin.jvm.functions.Function1<Integer, kotlin.Unit> stateListener;
    /** The last player state told (0 = none yet). */
    public int lastState;
    public PlayerAdapter activePlayer;
    /** The source last given to play: uri, seed key, uuid and content type. */
    public String[] pendingConfig;

    public LocalRemotePlayer(MediaService2 service, ExoPlayerAdapter localPlayer, CastController remotePlayer) {
        this.localPlayer = localPlayer;
        this.remotePlayer = remotePlayer;
        // A single callback object is attached to both players, so events from either one reach
        // the same handler whichever is active.
        TunesDatabaseAccessor tunesDatabaseAccessor = new TunesDatabaseAccessor(this, 11);
        // Stays -1 until set elsewhere. switchPlayer passes it to prepare2 unchanged.
        this.position = -1L;
        this.scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.SupervisorKt.SupervisorJob(null));
        // Sets activePlayer during construction, so the delegating getters below never see it
        // unset.
        setPlayerType(1);
        localPlayer.playerCallback = tunesDatabaseAccessor;
        localPlayer.uriErrorCallback = tunesDatabaseAccessor;
        remotePlayer.playerCallback = tunesDatabaseAccessor;
        // The first commit also launched unnamed.MultiCaseSuspendLambda kind 7 (this player) on the
        // main dispatcher here: that block is in no file and this call tells nothing of its body.
    }

    /**
     * These getters delegate to whichever player is active at the moment of the call.
     */
    public final long getDuration2() {
        return this.activePlayer.getDuration();
    }

    public final long getPosition() {
        return this.activePlayer.getCurrentPosition();
    }

    public final boolean isLocalPlayer() {
        return this.playerType == 1;
    }

    public final boolean isPlaying2() {
        return this.activePlayer.isPlaying();
    }

    public final void setPlayerType(int newType) {
        // playerType is written before the lookup, so if the lookup throws, playerType and
        // activePlayer no longer agree.
        this.playerType = newType;
        PlayerAdapter player;
        switch (PlayerEnumMappings.$EnumSwitchMapping$0[newType - 1]) {
            case 1:
                player = this.localPlayer;
                break;
            case 2:
                player = this.remotePlayer;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        this.activePlayer = player;
    }

    public final void switchPlayer(int to) {
        FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
        instance.log("Changing LocalRemotePlayer  from=" + typeName(this.playerType) + "  to=" + typeName(to));
        // Must run before setPlayerType, because after it activePlayer already refers to the new
        // player.
        this.activePlayer.reset();
        setPlayerType(to);
        String[] config = this.pendingConfig;
        // With no pending config, the new player is left without a source. Otherwise it loads the
        // same four strings and prepares at the saved position with the saved playWhenReady.
        if (config != null) {
            PlayerAdapter activePlayer = this.activePlayer;
            activePlayer.setDataSource(config[0], config[1], config[2], config[3]);
            boolean playWhenReady = this.playWhenReady;
            activePlayer.prepare2(this.position, playWhenReady);
        }
    }

    private static String typeName(int type) {
        return type == 1 ? "LOCAL" : "REMOTE";
    }

    /** Loads url into the active player and starts it once prepared. */
    public final void play(String url) {
        this.pendingConfig = new String[]{url, null, null, null};
        this.playWhenReady = true;
        this.activePlayer.setDataSource(url, null, null, null);
        this.activePlayer.prepare2(this.position, true);
    }

    /** Stops the active player and forgets its source; true when it was playing. */
    public final boolean stop() {
        boolean wasPlaying = this.activePlayer.isPlaying();
        this.playWhenReady = false;
        this.pendingConfig = null;
        this.activePlayer.reset();
        return wasPlaying;
    }

    public final kotlin.jvm.functions.Function1<Integer, kotlin.Unit> getStateListener() {
        return this.stateListener;
    }

    /** A new state listener hears the last state at once: the player told it before the listener came. */
    public final void setStateListener(kotlin.jvm.functions.Function1<Integer, kotlin.Unit> listener) {
        this.stateListener = listener;
        if (listener != null && this.lastState != 0) {
            listener.invoke(this.lastState);
        }
    }

    /** Passes a player state to the state listener, if one is set. */
    public final void notifyState(int state) {
        this.lastState = state;
        kotlin.jvm.functions.Function1<Integer, kotlin.Unit> listener = this.stateListener;
        if (listener != null) {
            listener.invoke(state);
        }
    }
}
