/*
 * Wraps a database country row and offers static lookups by row ID, by code, for the visible list,
 * and by nearest city to a location. The single-row lookups return null when nothing matches. The
 * list lookup passes its rows through convertList to wrap them.
 */
package com.garlano.mytuner.dataprovider.db.objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlano.mytuner.dataprovider.db.greendao.DaoSession;
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCountry;
import com.garlano.mytuner.dataprovider.db.greendao.GDAOCountryDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class Country implements NavigationEntityItem {

    private final GDAOCountry mDbCountry;

    public Country(@NonNull GDAOCountry dbCountry) {
        mDbCountry = dbCountry;
    }

    /**
     * Returns null for null input and drops null rows, so the result can be shorter than the
     * input.
     */
    private static List<Country> convertList(List<GDAOCountry> input) {
        if (input == null) return null;
        List<Country> result = new ArrayList<>();
        for (GDAOCountry dbCountry : input) {
            if (dbCountry != null) {
                result.add(new Country(dbCountry));
            }
        }
        return result;
    }

    @Nullable
    public static Country getById(@NonNull DaoSession session, long id) {
        GDAOCountry dbCountry = session.getGDAOCountryDao().loadByRowId(id);
        return dbCountry != null ? new Country(dbCountry) : null;
    }

    @Nullable
    public static Country getByCountryCode(@NonNull DaoSession session, String code) {
        QueryBuilder<GDAOCountry> qb = session.getGDAOCountryDao().queryBuilder();
        // like is SQL LIKE, so % and _ in code act as wildcards and SQLite matches ASCII letters
        // without regard to case. unique throws if more than one row matches.
        qb.where(GDAOCountryDao.Properties.Code.like(code));
        GDAOCountry dbCountry = qb.build().unique();
        return dbCountry != null ? new Country(dbCountry) : null;
    }

    public static List<Country> getAll(@NonNull DaoSession session) {
        QueryBuilder<GDAOCountry> qb = session.getGDAOCountryDao().queryBuilder();
        // Only countries flagged show_in_list are returned, sorted by name; getEnabled reads the
        // same flag.
        qb.where(GDAOCountryDao.Properties.Show_in_list.eq(true));
        qb.orderAsc(GDAOCountryDao.Properties.Name);
        return convertList(qb.list());
    }

    @Nullable
    public static Country getClosestCountry(@NonNull DaoSession session, @Nullable GeoCoordinates location) {
        // The country comes from the nearest city, not from the country's own area, so near a
        // border it is the country on whichever side the closest city lies.
        if (location != null) {
            City city = City.getClosest(session, location);
            return city != null
                    ? city.getCountryObject()
                    : null;
        }
        return null;
    }

    public String getCode() {
        return mDbCountry.getCode();
    }

    public boolean getEnabled() {
        return mDbCountry.getShow_in_list();
    }

    public String getFlagUrl() {
        return mDbCountry.getFlag_url();
    }

    public long getId() {
        return mDbCountry.getId();
    }

    /**
     * @return a string formatted like "drawable/country_&lt;code&gt;"
     */
    public @NonNull String getLocalFlagUrl() {
        // A null code still yields a string, ending in "null", because Java string concatenation
        // prints null that way.
        return "drawable/country_" + getCode();
    }

    public String getName() {
        return mDbCountry.getName();
    }

    public boolean getUseStates() {
        return mDbCountry.getUse_states();
    }

    // Default implementations----------------------------------------
    @Override
    public long getObjectId() {
        return getId();
    }
}
