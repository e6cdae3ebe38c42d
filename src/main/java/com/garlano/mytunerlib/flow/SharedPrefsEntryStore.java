/*
 * Persists StationEntry records as JSON strings in SharedPreferences, one preference per entry,
 * keyed by the decimal station id. writeEntry builds the JSON through buildEntryJson, readEntry
 * parses it back, and getAllEntries walks every stored key and reads each one. Property names come
 * from p_2.l with keyEncoder, the url name is assembled from Defaults parts, and the type name
 * comes from _COROUTINE.a.o(). The writer and the reader must produce identical names. The prefs
 * field must be assigned before any method reads or writes.
 */
package com.garlano.mytunerlib.flow;

import android.content.SharedPreferences;

import com.garlano.mytunerlib.common.strings.keys.parts.Defaults;
import com.garlano.mytunerlib.flow.model.StationEntry;
import com.garlano.mytunerlib.preferences.EncryptedPreferences;
import com.garlano.mytunerlib.scan.StationBase;
import com.garlano.mytunerlib.measurement.JsonKeys;
import com.garlano.mytunerlib.storage.entries.EntryStore;
import com.garlano.mytunerlib.viewmodel.session.providers.keys.LazyProvider;
import com.facebook.appevents.p_2;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.t;

public final class SharedPrefsEntryStore implements EntryStore {
    /**
     * This class never assigns prefs. It must hold a SharedPreferences before use, or every read
     * and write throws NullPointerException.
     */
    public SharedPreferences prefs;
    public final JsonKeys keyEncoder = new JsonKeys();
    public final t lazyDefaults = new t(LazyProvider.INSTANCE);

    @Override
    public int countById(long j) {
        throw new UnsupportedOperationException();
    }

    @Override
    public StationBase findByIdAndName(int i, String str) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List findAllByIdAndName(int i, String str) {
        throw null;
    }

    @Override
    public long insert(StationBase toiletPaperProducer) {
        return writeEntry(toiletPaperProducer, true);
    }

    /**
     * When isNew is false and the id is already stored, the method returns the stored entry's id
     * and leaves its JSON untouched. Otherwise it writes the JSON and replaces any previous value.
     * Example: with id 42 stored, insertAll returns the stored id and writes nothing, while insert
     * rewrites key "42".
     */
    public long writeEntry(StationBase stationBase, boolean isNew) {
        StationEntry existing = readEntry(String.valueOf(stationBase.getId()));
        if (existing != null && !isNew) {
            return existing.id;
        }
        // Because of the cast, any StationBase that is not a StationEntry throws
        // ClassCastException here. The id field is written under the "opened" name, and readEntry
        // passes it back as the first constructor argument. commit writes synchronously, and its
        // boolean result is ignored.
        prefs.edit().putString(String.valueOf(stationBase.getId()), buildEntryJson(
                                ((StationEntry) stationBase).id,
                                ((StationEntry) stationBase).local,
                                ((StationEntry) stationBase).large,
                                ((StationEntry) stationBase).addEventReminder,
                                ((StationEntry) stationBase).wave,
                                ((StationEntry) stationBase).url,
                                ((StationEntry) stationBase).type
                             )
                ).commit();
        return stationBase.getId();
    }

    private String buildEntryJson(
            int opened,
            int local,
            long large,
            long addEventReminder,
            Integer wave,
            String url,
            String type
    ) {
        // The four numeric properties are always written. wave, url and type are added only when
        // non-null, so readEntry must treat an absent name as null.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(p_2.l("opened", keyEncoder), opened);
        jsonObject.addProperty(p_2.l("local", keyEncoder), local);
        jsonObject.addProperty(p_2.l("large", keyEncoder), large);
        jsonObject.addProperty(p_2.l("add_event_reminder", keyEncoder), addEventReminder);
        if (wave != null) {
            jsonObject.addProperty(p_2.l("wave", keyEncoder), wave);
        }
        if (url != null) {
            // The key of the url is assembled from the shared key parts
            StringBuilder builder = new StringBuilder();
            String prefix = Defaults.prefix;
            builder.append(prefix);
            String separator = Defaults.separator;
            builder.append(separator);
            String unitName = Defaults.unitName;
            builder.append(unitName);
            builder.append(prefix);
            String tableName = Defaults.tableName;
            builder.append(tableName);
            String connector = Defaults.connector;
            builder.append(connector);
            builder.append(Defaults.infix);
            builder.append(separator);
            // The appends and the k.u call must stay in exactly the same order as in readEntry, or
            // a stored url is not found when read.
            io.ktor.util.pipeline.k.u(builder, Defaults.stem, connector, unitName, tableName);
            jsonObject.addProperty(
                    builder.append(Defaults.suffix)
                            .append(Defaults.regionName)
                            .toString()
                    ,
                    url);
        }
        if (type != null) {
            jsonObject.addProperty(_COROUTINE.a.o(), type);
        }
        return jsonObject.toString();
    }

    public StationEntry readEntry(
            String stationUuid
    ) {
        // An id with no stored string yields null, which writeEntry and getAllEntries treat as not
        // stored.
        String json = prefs.getString(stationUuid, null);
        if (json == null) {
            return null;
        }
        // JsonParser throws if the stored text is not a JSON object.
        JsonObject jsonObject = JsonParser.parseString(json).getAsJsonObject();
        String keyWave = p_2.l("wave", keyEncoder);
        // The four required properties have no fallback: a missing name makes get return null, and
        // the getAs call then throws.
        int opened        = jsonObject.get(p_2.l("opened", keyEncoder)).getAsInt();
        int local         = jsonObject.get(p_2.l("local", keyEncoder)).getAsInt();
        long large        = jsonObject.get(p_2.l("large", keyEncoder)).getAsLong();
        long addEventRemI = jsonObject.get(p_2.l("add_event_reminder", keyEncoder)).getAsLong();
        JsonElement wave;
        // The has check runs first, so wave is assigned only when the name exists. An absent name
        // and an explicit JSON null both give null.
        if (!jsonObject.has(keyWave)||(wave = jsonObject.get(keyWave)) instanceof JsonNull) {
            wave = null;
        }
        Integer wave1 = wave == null ? null : wave.getAsInt();
        // The key of the url is assembled from the shared key parts
        StringBuilder builder = new StringBuilder();
        String prefix = Defaults.prefix;
        builder.append(prefix);
        String separator = Defaults.separator;
        builder.append(separator);
        String unitName = Defaults.unitName;
        builder.append(unitName);
        builder.append(prefix);
        String tableName = Defaults.tableName;
        builder.append(tableName);
        String connector = Defaults.connector;
        builder.append(connector);
        builder.append(Defaults.infix);
        builder.append(separator);
        io.ktor.util.pipeline.k.u(builder, Defaults.stem, connector, unitName, tableName);
        String url = builder.append(Defaults.suffix)
                .append(Defaults.regionName)
                .toString();
        JsonElement url1;
        if (!jsonObject.has(url)||(url1 = jsonObject.get(url)) instanceof JsonNull) {
            url1 = null;
        }
        String str = url1 == null ? null : url1.getAsString();
        JsonElement json1;
        // The json variable is reused here to hold the type property name.
        if (!jsonObject.has(
                json = _COROUTINE.a.o()
        )||(json1 = jsonObject.get(json)) instanceof JsonNull) {
            json1 = null;
        }
        String str2 = json1 == null ? null : json1.getAsString();
        return new StationEntry(
                opened,
                local,
                large,
                addEventRemI,
                wave1,
                str,
                str2
        );

    }

    @Override
    public List getEntriesByType(int type) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List getAllEntries(int type) {
        Set keys;
        // With EncryptedPreferences, the raw keys are read from its delegate and each one is
        // decrypted with its cipher and the passCode value. readEntry then receives the decrypted
        // keys.
        if (prefs instanceof EncryptedPreferences) {
            EncryptedPreferences encrypted = (EncryptedPreferences) prefs;
            Iterable storedKeys = kotlin.collections.w.g1(encrypted.delegate.getAll().keySet());
            List decryptedKeys = new ArrayList<>(kotlin.collections.x.L(storedKeys, 10));
            for (String storedKey : (Iterable<String>) storedKeys) {
                decryptedKeys.add(encrypted.cipher.decrypt((String) encrypted.passCode.getValue(), storedKey));
            }
            keys = kotlin.collections.w.g1(decryptedKeys);
        } else {
            keys = kotlin.collections.w.g1(prefs.getAll().keySet());
        }
        Iterable getUnlocks = kotlin.collections.w.V0(keys, Integer.MAX_VALUE);
        List entries = new ArrayList<>();
        // Every key is treated as an entry id. A key for which readEntry returns null is skipped,
        // so the result can be shorter than the key set.
        for (Object channel : (Iterable<String>) getUnlocks) {
            StationEntry entry = readEntry((String) channel);
            if (entry != null) {
                entries.add(entry);
            }
        }
        return entries;
    }

    @Override
    public int countByKey(long j) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear2() {
        // Removes every key in these preferences, including any not written by this store, and
        // commits synchronously.
        prefs.edit().clear().commit();
    }

    @Override
    public StationBase getEntryByKey(long j) {
        throw new UnsupportedOperationException();
    }

    @Override
    public long update(StationBase stationBase) {
        // Goes through the path that overwrites an existing entry, so stored data is replaced.
        return writeEntry(stationBase, true);
    }

    @Override
    public StationBase getEntryByKeyAndName(long j, String str) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int deleteAll(ArrayList intents) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List insertAll(List list) {

        // Takes the path that keeps an existing entry. The result holds one id per input, in input order.
        ArrayList arrayList = new ArrayList<>(kotlin.collections.x.L(list, 10));
        // Example: for ids 1 and 2 where 2 is already stored, only 1 is written, and the result is
        // 1 followed by the stored id of 2.
        for (StationBase stationBase : (Iterable<StationBase>) list) {
            arrayList.add(writeEntry(stationBase, false));
        }
        return arrayList;
    }
}
