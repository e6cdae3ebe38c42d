/*
 * Turns the user's search text into ApiHolder search calls. Both methods return early on a blank
 * query and collapse whitespace. They then pass the app codename, the country code from
 * LocationUseCase and the device's first configured locale along with the query. searchFirst
 * returns a GlobalSearchResult holding stations and podcasts, while searchAll asks for stations
 * using the app's database session.
 */
package com.garlano.ituner.repositories.search;

import android.content.Context;

import androidx.core.os.ConfigurationCompat;

import com.garlano.ituner.AppContext;
import com.garlano.mytuner.dataprovider.api.ApiHolder;
import com.garlano.mytuner.dataprovider.api.GlobalSearchResult;
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession;
import com.garlano.ituner.usecases.location.LocationUseCase;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

public final class SearchFacade {
    public static final SearchFacade instance = new SearchFacade();

    public final GlobalSearchResult searchFirst(String query, String searchFilter) {
        // A null or whitespace-only query returns a result with no id and two empty lists, without
        // calling ApiHolder.
        if (query == null || StringsKt.isBlank(query)) {
            List emptyList = EmptyList.INSTANCE;
            return new GlobalSearchResult(null, emptyList, emptyList);
        }
        // Each run of whitespace becomes one space, so "jazz \t fm" is sent as "jazz fm". Leading
        // and trailing spaces are kept, not trimmed.
        String keyword = query.replaceAll("\\s+", " ");
        String clientInfo = AppContext.instance.getCodename();
        String region = LocationUseCase.getCountryCode();
        Context context = AppContext.instance;

        GlobalSearchResult searchResponse = ApiHolder.searchGlobal(
            keyword,
            region,
            clientInfo,
            ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0).toString(),
            searchFilter
        );
        // A null response passes through as null. Otherwise its id, stations and podcasts are
        // placed into a new result object.
        return searchResponse == null ? null : new GlobalSearchResult(searchResponse.getSearchUuid(), searchResponse.getStations(), searchResponse.getPodcasts());
    }

    public final List searchAll(String str) {
        // Blank input yields the shared empty list and makes no call.
        if (str == null || StringsKt.isBlank(str)) {
            return EmptyList.INSTANCE;
        }
        String keyword = str.replaceAll("\\s+", " ");
        AppContext app = AppContext.instance;
        DaoSession daoSession = app.daoSession();
        String clientInfo = AppContext.instance.getCodename();
        String region = LocationUseCase.getCountryCode();
        Context context = AppContext.instance;

        return ApiHolder.searchStations(
            daoSession,
            keyword,
            region,
            clientInfo,
            ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0).toString()
        );
    }
}
