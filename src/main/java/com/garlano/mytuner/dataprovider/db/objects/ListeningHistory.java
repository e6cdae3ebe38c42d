package com.garlano.mytuner.dataprovider.db.objects;

import com.garlano.mytuner.dataprovider.db.greendao.DaoSession;

import java.util.Date;

/**
 * The listening history of one entry (CacheExpiryUpdater.updateHistory writes it): when it was
 * played and when it was last played, kept in the setting table under the entry's id.
 */
public final class ListeningHistory {
    static final String KEY_PLAYED = "listening_history.played.";
    static final String KEY_LAST_PLAYED_AT = "listening_history.last_played_at.";

    private ListeningHistory() {
    }

    public static void updatePlayed(DaoSession session, String id, Date played) {
        Setting.setValue(session, KEY_PLAYED + id, String.valueOf(played.getTime()));
    }

    public static void updateLastPlayedAt(DaoSession session, String id, Date lastPlayedAt) {
        Setting.setValue(session, KEY_LAST_PLAYED_AT + id, String.valueOf(lastPlayedAt.getTime()));
    }
}
