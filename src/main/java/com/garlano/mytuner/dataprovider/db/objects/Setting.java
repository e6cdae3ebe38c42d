package com.garlano.mytuner.dataprovider.db.objects;

import androidx.annotation.Nullable;

import com.garlano.mytuner.dataprovider.db.greendao.DaoSession;
import com.garlano.mytuner.dataprovider.db.greendao.GDAOSetting;

/** Key/value settings kept in the setting table (server timestamp, request times, locale). */
public final class Setting {
    public static final String KEY_CURRENT_LOCALE = "setting_key.current_locale";

    private Setting() {
    }

    @Nullable
    public static String getValue(DaoSession session, String key) {
        GDAOSetting setting = session.getGDAOSettingDao().load(key);
        return setting != null ? setting.getValue() : null;
    }

    public static void setValue(DaoSession session, String key, String value) {
        session.getGDAOSettingDao().insertOrReplace(new GDAOSetting(key, value));
    }

    @Nullable
    public static String getCurrentLocale(DaoSession session) {
        return getValue(session, KEY_CURRENT_LOCALE);
    }
}
