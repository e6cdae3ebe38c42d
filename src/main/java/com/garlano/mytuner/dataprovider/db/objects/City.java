/*
 * Wraps a database city row and finds the city nearest to given coordinates with one ordered SQL
 * query. Country uses getClosest to pick a country for a location. getFullName reads the related
 * country and state rows to decide whether to append the state name.
 */
package com.garlano.mytuner.dataprovider.db.objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlano.mytuner.dataprovider.db.greendao.DaoSession;
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCity;
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCountry;
import com.garlano.mytuner.dataprovider.db.greendao.GDAOState;

import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;

public class City implements NavigationEntityItem {

    private final GDAOCity mDbCity;

    /**
     * Private, so instances come only from getClosest, which never wraps a null row.
     */
    private City(@NonNull GDAOCity dbCity) {
        mDbCity = dbCity;
    }

    @Nullable
    public static City getClosest(@NonNull DaoSession session, @Nullable GeoCoordinates location) {
        if (location == null) {
            return null;
        }

        QueryBuilder<GDAOCity> qb = session.getGDAOCityDao().queryBuilder();
        // Longitude distances shrink with latitude, so they are weighted by cos^2(latitude)
        double changeLongDist = Math.pow(Math.cos(Math.toRadians(location.getLatitude())), 2);
        // Orders all cities by squared latitude difference plus weighted squared longitude
        // difference. The longitude gap is taken the short way round the antimeridian: at
        // longitude 179, a city at -179 gives an ABS of 358, so MIN picks 2. Locale.US keeps the
        // decimal separator a dot so the SQL parses in any device locale. T is the query's table
        // alias.
        qb.orderRaw(
                String.format(
                        Locale.US,
                        "(ABS(%1$f-T.latitude) * ABS(%1$f-T.latitude)) + (MIN(ABS(%2$f-T.longitude), 360.0 - ABS(%2$f-T.longitude)) * MIN(ABS(%2$f-T.longitude), 360.0 - ABS(%2$f-T.longitude))) * %3$f ASC",
                        location.getLatitude(),
                        location.getLongitude(),
                        changeLongDist
                )
        ).limit(1);

        // limit(1) stops unique from seeing more than one row; an empty table yields null.
        GDAOCity dbCity = qb.build().unique();
        return dbCity != null ? new City(dbCity) : null;
    }

    // Info----------------------------------------
    public long getCountry() {
        return mDbCity.getCountry();
    }

    @Nullable
    public Country getCountryObject() {
        GDAOCountry dbCountry = mDbCity.getCountryObject();
        return dbCountry != null ? new Country(dbCountry) : null;
    }

    public String getFullName() {
        GDAOCountry country = mDbCity != null ? mDbCity.getCountryObject() : null;
        // The state name is appended only for countries flagged to use states, so a city Foo in
        // state Bar reads "Foo, Bar". Without a state row, just the city name is returned.
        if (country != null && country.getUse_states()) {
            GDAOState state = mDbCity.getStateObject();
            return getName() + (state != null ? ", " + state.getName() : "");
        }
        return getName();
    }

    public long getId() {
        return mDbCity.getId();
    }

    public float getLatitude() {
        return mDbCity.getLatitude();
    }

    public float getLongitude() {
        return mDbCity.getLongitude();
    }

    public String getName() {
        return mDbCity.getName();
    }

    public long getState() {
        return mDbCity.getState();
    }

    // Default implementations----------------------------------------
    @Override
    public long getObjectId() {
        return getId();
    }

}
