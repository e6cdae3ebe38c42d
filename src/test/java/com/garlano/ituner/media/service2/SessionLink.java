package com.garlano.ituner.media.service2;

import android.content.Context;
import android.media.Rating;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Bundle;
import android.os.Process;
import android.os.ResultReceiver;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;

/**
 * Plays the system's session service for the tests: Robolectric's media controller does not reach the session, so
 * a controller's transport controls and commands are handed to the session they name, as the system's session
 * binder does (MediaSession.postToCallback with the caller's info). Use with @Config(shadows = {...}).
 */
public final class SessionLink {
    static final List<MediaSession> sessions = new ArrayList<>();
    static final List<Controller> controllers = new ArrayList<>();
    static final java.util.Map<MediaSession.Token, android.media.session.PlaybackState> states = new java.util.HashMap<>();

    static MediaSession sessionOf(MediaController controller) {
        MediaSession.Token token = controller.getSessionToken();
        for (int i = sessions.size() - 1; i >= 0; i--) {
            if (sessions.get(i).getSessionToken().equals(token)) {
                return sessions.get(i);
            }
        }
        return sessions.isEmpty() ? null : sessions.get(sessions.size() - 1);
    }

    static void post(MediaController controller, String message, Object obj, Bundle extras) {
        try {
            MediaSession session = sessionOf(controller);
            Class<?> handler = Class.forName("android.media.session.MediaSession$CallbackMessageHandler");
            Field what = handler.getDeclaredField(message);
            what.setAccessible(true);
            Method post = MediaSession.class.getDeclaredMethod("postToCallback", MediaSessionManager.RemoteUserInfo.class,
                    int.class, Object.class, Bundle.class);
            post.setAccessible(true);
            post.invoke(session, new MediaSessionManager.RemoteUserInfo(controller.getPackageName(), Process.myPid(),
                    Process.myUid()), what.getInt(null), obj, extras);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @RealObject MediaSession real;

        @Implementation
        protected void setCallback(MediaSession.Callback callback, android.os.Handler handler) {
            if (!sessions.contains(real)) {
                sessions.add(real);
            }
            org.robolectric.util.reflector.Reflector.reflector(Direct.class, real).setCallback(callback, handler);
        }

        /** The system keeps a session's playback state for the controllers of its token. */
        @Implementation
        protected void setPlaybackState(android.media.session.PlaybackState state) {
            org.robolectric.util.reflector.Reflector.reflector(Direct.class, real).setPlaybackState(state);
            states.put(real.getSessionToken(), state);
        }

        /** The system hands a session's metadata to the controllers of its token. */
        @Implementation
        protected void setMetadata(android.media.MediaMetadata metadata) {
            org.robolectric.util.reflector.Reflector.reflector(Direct.class, real).setMetadata(metadata);
            for (Controller controller : new ArrayList<>(controllers)) {
                if (real.getSessionToken().equals(controller.real.getSessionToken())) {
                    controller.setMetadata(metadata);
                    controller.executeOnMetadataChanged(metadata);
                }
            }
        }
    }

    @org.robolectric.util.reflector.ForType(MediaSession.class)
    interface Direct {
        @org.robolectric.util.reflector.Direct
        void setCallback(MediaSession.Callback callback, android.os.Handler handler);

        @org.robolectric.util.reflector.Direct
        void setMetadata(android.media.MediaMetadata metadata);

        @org.robolectric.util.reflector.Direct
        void setPlaybackState(android.media.session.PlaybackState state);
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @RealObject MediaController real;

        @Override
        protected void registerCallback(MediaController.Callback callback, android.os.Handler handler) {
            super.registerCallback(callback, handler);
            if (!controllers.contains(this)) {
                controllers.add(this);
            }
        }

        @Override
        protected android.media.session.PlaybackState getPlaybackState() {
            android.media.session.PlaybackState state = states.get(real.getSessionToken());
            return state != null ? state : super.getPlaybackState();
        }

        @Implementation
        protected boolean dispatchMediaButtonEvent(android.view.KeyEvent event) {
            post(real, "MSG_MEDIA_BUTTON", new android.content.Intent(android.content.Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(android.content.Intent.EXTRA_KEY_EVENT, event), null);
            return true;
        }

        @Implementation
        protected void sendCommand(String command, Bundle args, ResultReceiver cb) {
            try {
                Class<?> type = Class.forName("android.media.session.MediaSession$Command");
                java.lang.reflect.Constructor<?> make = type.getDeclaredConstructor(String.class, Bundle.class, ResultReceiver.class);
                make.setAccessible(true);
                post(real, "MSG_COMMAND", make.newInstance(command, args, cb), null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Implements(MediaController.TransportControls.class)
    public static class Transport {
        @RealObject MediaController.TransportControls real;

        private MediaController controller() {
            try {
                Field outer = MediaController.TransportControls.class.getDeclaredField("this$0");
                outer.setAccessible(true);
                return (MediaController) outer.get(real);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Implementation protected void play() { post(controller(), "MSG_PLAY", null, null); }
        @Implementation protected void pause() { post(controller(), "MSG_PAUSE", null, null); }
        @Implementation protected void stop() { post(controller(), "MSG_STOP", null, null); }
        @Implementation protected void skipToNext() { post(controller(), "MSG_NEXT", null, null); }
        @Implementation protected void skipToPrevious() { post(controller(), "MSG_PREVIOUS", null, null); }
        @Implementation protected void seekTo(long pos) { post(controller(), "MSG_SEEK_TO", pos, null); }
        @Implementation protected void setRating(Rating rating) { post(controller(), "MSG_RATE", rating, null); }
        @Implementation protected void playFromMediaId(String id, Bundle extras) { post(controller(), "MSG_PLAY_MEDIA_ID", id, extras); }
        @Implementation protected void playFromSearch(String query, Bundle extras) { post(controller(), "MSG_PLAY_SEARCH", query, extras); }
        @Implementation protected void sendCustomAction(String action, Bundle args) { post(controller(), "MSG_CUSTOM_ACTION", action, args); }
    }
}
