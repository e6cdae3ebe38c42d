package com.garlano.ituner.media.player;


import com.apm.insight.e.a.c;
import com.garlano.ituner.media.player.cast.CastController;
import com.garlano.ituner.media.service2.MediaService2;
import com.garlano.ituner.media.service2.PlayerErrorHandler;
import com.garlano.ituner.media.service2.dependencies.metadata.MetadataSource;
import com.garlano.mytunercustomplayer.PlayerAdapter;
import com.garlano.mytunercustomplayer.exoplayer.ExoPlayerAdapter;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ironsource.adqualitysdk.sdk.adapters.jc;

import kotlin.NoWhenBranchMatchedException;

import kotlinx.coroutines.f0;
import kotlinx.coroutines.internal.n;

import org.jetbrains.annotations.NotNull;

/**
 * Routes playback calls to either the local ExoPlayer adapter or the cast controller. activePlayer
 * changes only through setPlayerType.
 */
public final class LocalRemotePlayer {

    @NotNull
    public static final SingletonProvider Companion = new SingletonProvider();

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
    public PlayerAdapter activePlayer;
    public jc pendingConfig;

    public LocalRemotePlayer(MediaService2 service, ExoPlayerAdapter localPlayer, CastController remotePlayer) {
        this.localPlayer = localPlayer;
        this.remotePlayer = remotePlayer;
        // A single callback object is attached to both players, so events from either one reach
        // the same handler whichever is active.
        PlayerEventsCallback tunesDatabaseAccessor = new PlayerEventsCallback(this);
        // Stays -1 until set elsewhere. switchPlayer passes it to prepare2 unchanged.
        this.position = -1L;
        this.scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.SupervisorKt.SupervisorJob(null));
        // Sets activePlayer during construction, so the delegating getters below never see it
        // unset.
        setPlayerType(1);
        localPlayer.playerCallback = tunesDatabaseAccessor;
        localPlayer.uriErrorCallback = tunesDatabaseAccessor;
        remotePlayer.playerCallback = tunesDatabaseAccessor;
        f0.F(this.scope, n.a, null, new unnamed.MultiCaseSuspendLambda(7, this, null), 2);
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
        instance.log("Changing LocalRemotePlayer  from=" + c.t(this.playerType) + "  to=" + c.t(to));
        // Must run before setPlayerType, because after it activePlayer already refers to the new
        // player.
        this.activePlayer.reset();
        setPlayerType(to);
        jc config = this.pendingConfig;
        // With no pending config, the new player is left without a source. Otherwise it loads the
        // same four strings and prepares at the saved position with the saved playWhenReady.
        if (config != null) {
            PlayerAdapter activePlayer = this.activePlayer;
            String str = (String) config.a_4;
            String str2 = (String) config.b;
            String str3 = (String) config.c;
            String str4 = (String) config.d_3;
            activePlayer.setDataSource(str, str2, str3, str4);
            boolean playWhenReady = this.playWhenReady;
            activePlayer.prepare2(this.position, playWhenReady);
        }
    }
}
