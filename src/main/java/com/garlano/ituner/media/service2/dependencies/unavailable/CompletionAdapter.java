/*
 * Adapts one MediaPlayer completion callback to several unrelated receivers: the constructor
 * stores a target object and a type code, and each completion casts the target according to that
 * code and forwards to it.
 */
package com.garlano.ituner.media.service2.dependencies.unavailable;

import android.media.MediaPlayer;

import androidx.compose.runtime.h;

import com.inmobi.media.tp;
import com.smaato.sdk.video.vast.vastplayer.system.SystemMediaPlayer;
import com.vungle.ads.internal.ui.view.d;

/** Routes a completion event to one of several targets, chosen by type. */
public final class CompletionAdapter implements MediaPlayer.OnCompletionListener {
    public final int type;
    public final Object target;

    public CompletionAdapter(Object completedCallback, int i) {
        this.type = i;
        this.target = completedCallback;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        // The target must be of the class matching the type, or the cast throws
        // ClassCastException; type 0 drops the player argument, and any code other than 0, 1 or 2
        // falls to the last branch.
        switch (this.type) {
            case 0:

                ((h) this.target).invoke();
                break;
            case 1:
                tp.a((tp) this.target, player);
                break;
            case 2:
                SystemMediaPlayer.e((SystemMediaPlayer) this.target, player);
                break;
            default:
                d.b((d) this.target, player);
                break;
        }
    }
}
