/*
 * Lists up to 60 radios whose cities lie inside a 20-degree box around the device location. It
 * queries radios joined to their cities with raw SQL, ordered by an approximate squared distance
 * and then by r.ord. Each returned id is then loaded through the DAO and wrapped with a label made
 * of the city name and, when present, the frequency. When the longitude box crosses ±180, the
 * query switches to two longitude ranges and a wrapped longitude difference. Without a known
 * location it returns an empty list and queries nothing.
 */
package com.garlano.ituner.repositories;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garlano.android.fragment.TunesDatabaseAccessor;
import com.garlano.ituner.AppContext;
import com.garlano.ituner.usecases.location.LocationUseCase;
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession;
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioDao;
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadio;
import com.garlano.mytuner.dataprovider.db.objects.GeoCoordinates;
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem;

import java.util.LinkedHashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import org.greenrobot.greendao.query.Query;

public final class NearbyRadiosRepository {
    public final TunesDatabaseAccessor provider;
    public final ItemRepository cache;

    public NearbyRadiosRepository(TunesDatabaseAccessor tunesDatabaseAccessor, ItemRepository itemRepository) {
        this.provider = tunesDatabaseAccessor;
        this.cache = itemRepository;
    }

    public final List<NonSeekableItem> getClosestRadios() {
        Cursor rawQuery;
        List arrayList;
        GeoCoordinates geoCoordinates = LocationUseCase.getLocation();
        if (geoCoordinates == null) {
            return (List) EmptyList.INSTANCE;
        }
        AppContext.Companion.getClass();
        DaoSession daoSession = AppContext.instance.daoSession();
        // Raw SQLite handles the join, filtering and ordering. The DAO is used afterwards only to
        // load each radio row by id.
        SQLiteDatabase database = (SQLiteDatabase) daoSession.getDatabase().getRawDatabase();
        double latitude = geoCoordinates.getLatitude();
        double longitude = geoCoordinates.getLongitude();
        double minLongitude = longitude - 20.0;
        double maxLongitude = longitude + 20.0;
        // The box avoids wrapping only when both ends are strictly inside (-180, 180). For
        // example, longitude 165 gives 145..185, so it takes the else branch.
        if (minLongitude > -180.0 && maxLongitude < 180.0) {
            String[] args = new String[8];
            // Latitude is clamped at the poles rather than wrapped; for example, latitude 80 gives
            // 60..90.
            double maxLatitude = Math.min(latitude + 20.0, 90.0);
            double minLatitude = Math.max(latitude - 20.0, -90.0);
            double upperLongitude = Math.min(maxLongitude, 180.0);
            double lowerLongitude = Math.max(minLongitude, -180.0);
            // cos² of the latitude scales the squared longitude difference, so a degree of
            // longitude weighs less away from the equator. At 60° the factor is 0.25.
            double longitudeScale = Math.pow(Math.cos(Math.toRadians(latitude)), 2.0);
            args[0] = String.valueOf(minLatitude);
            args[1] = String.valueOf(maxLatitude);
            args[2] = String.valueOf(lowerLongitude);
            args[3] = String.valueOf(upperLongitude);
            args[4] = String.valueOf(latitude);
            args[5] = String.valueOf(longitude);
            args[6] = String.valueOf(longitudeScale);
            args[7] = String.valueOf(60);
            // Cities with an empty frequency get just the name; otherwise the label is "name -
            // frequency". A radio linked to several cities in the box comes back once per city
            // row. Equal distances fall back to r.ord.
            rawQuery = database.rawQuery("SELECT r.id, c.name || CASE WHEN rc.frequency!='' THEN ' - ' || rc.frequency ELSE '' END\nFROM radio r\nINNER JOIN radios_cities rc ON rc.radio=r.id\nINNER JOIN city c ON rc.city=c.id\nWHERE NOT r.hidden\n    AND c.latitude>?1\n    AND c.latitude<?2\n    AND c.longitude>?3\n    AND c.longitude<?4\nORDER BY (ABS(?5-c.latitude) * ABS(?5-c.latitude)) + (ABS(?6-c.longitude) * ABS(?6-c.longitude)) * ?7 ASC, r.ord ASC\nLIMIT ?8", args);
        } else {
            // The longitude window reaches the antimeridian, so it is searched as two ranges.
            double maxLatitude = Math.min(latitude + 20.0, 90.0);
            double minLatitude = Math.max(latitude - 20.0, -90.0);
            double secondMaxLongitude = 180.0;
            double secondMinLongitude;
            // Example: longitude 170 gives 150..190. The maximum becomes -170, so the ranges are
            // -180..-170 and 150..180.
            if (maxLongitude > 180.0) {
                maxLongitude -= 360.0;
                secondMinLongitude = minLongitude;
                minLongitude = -180.0;
            } else if (minLongitude < -180.0) {
                secondMinLongitude = minLongitude + 360.0;
                minLongitude = -180.0;
            } else {
                secondMaxLongitude = maxLongitude;
                secondMinLongitude = minLongitude;
            }
            String[] args = new String[10];
            double longitudeScale = Math.pow(Math.cos(Math.toRadians(latitude)), 2.0);
            args[0] = String.valueOf(minLatitude);
            args[1] = String.valueOf(maxLatitude);
            args[2] = String.valueOf(minLongitude);
            args[3] = String.valueOf(maxLongitude);
            args[4] = String.valueOf(secondMinLongitude);
            args[5] = String.valueOf(secondMaxLongitude);
            args[6] = String.valueOf(latitude);
            args[7] = String.valueOf(longitude);
            args[8] = String.valueOf(longitudeScale);
            args[9] = String.valueOf(60);
            // BETWEEN includes its bounds, while the first query uses strict comparisons. The
            // longitude difference goes the shorter way round; for example, 170 to -175 counts as
            // 15 degrees, not 345.
            rawQuery = database.rawQuery("SELECT r.id, c.name || CASE WHEN rc.frequency!='' THEN ' - ' || rc.frequency ELSE '' END\nFROM radio r\nINNER JOIN radios_cities rc ON rc.radio=r.id\nINNER JOIN city c ON rc.city=c.id\nWHERE NOT r.hidden\n    AND c.latitude>?1\n    AND c.latitude<?2\n    AND (c.longitude BETWEEN ?3 AND ?4 OR c.longitude BETWEEN ?5 AND ?6) \nORDER BY (ABS(?7 - c.latitude) * ABS(?7 - c.latitude)) + (MIN(ABS(?8 - c.longitude), 360.0 - ABS(?8 - c.longitude)) * MIN(ABS(?8 - c.longitude), 360.0 - ABS(?8 - c.longitude))) * ?9 ASC, r.ord ASC\nLIMIT ?10", args);
        }
        if (rawQuery == null) {
            throw new RuntimeException("getClosest() radio can't return null!");
        }
        try {
            GDAORadioDao gDAORadioDao = daoSession.radioDao;
            // The query is built once, and its id parameter is rebound for each cursor row.
            Query<GDAORadio> query = gDAORadioDao.queryBuilder().where(GDAORadioDao.Properties.Id.eq(0L)).build();
            rawQuery.moveToFirst();
            // LinkedHashSet keeps the SQL order and drops any item equal to an earlier one under
            // NonSeekableItem's equals.
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            while (!rawQuery.isAfterLast()) {
                long radioId = rawQuery.getLong(0);
                String string = rawQuery.getString(1);
                query.setParameter(0, radioId);
                GDAORadio radioRow = query.unique();
                // Ids the DAO cannot load as a GDAORadio are skipped.
                if (radioRow != null) {
                    linkedHashSet.add(new NonSeekableItem(radioRow, string));
                }
                rawQuery.moveToNext();
            }
            arrayList = CollectionsKt.toList(linkedHashSet);
        } finally {
            // The cursor is closed even when loading a row throws.
            rawQuery.close();
        }
        return arrayList;
    }
}
