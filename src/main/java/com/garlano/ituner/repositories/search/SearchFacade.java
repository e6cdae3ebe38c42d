package com.garlano.ituner.repositories.search;

import ads_mobile_sdk.q1;

import android.content.Context;

import androidx.core.os.ConfigurationCompat;

import com.garlano.ituner.AppContext;
import com.garlano.mytuner.dataprovider.api.ApiHolder;
import com.garlano.mytuner.dataprovider.api.GlobalSearchResult;
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession;
import com.google.common.util.concurrent.t;

import io.ktor.client.plugins.api.c;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.text.p_2;

public final class SearchFacade {
    public static final SearchFacade instance = new SearchFacade();

    /**
     * Returns null when the search call gives no response, unlike a skipped query, which returns a
     * non-null empty result; callers must handle both.
     */
    public final c searchFirst(String str, String str2) {
        // Skipped queries make no network request.
        if (p_2.n0(str)) {
            List emptyList = EmptyList.INSTANCE;
            return new c(null, emptyList, emptyList, 15);
        }
        String keyword = q1.k("\\s+", str, " ");
        String clientInfo = kotlin.math.a.f(false);
        String region = t.a_4;
        Context context = AppContext.instance;

        // The language sent is the first locale of the current configuration, the user's top
        // preference.
        GlobalSearchResult searchResponse = ApiHolder.searchGlobal(
            keyword,
            region,
            clientInfo,
            ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0).toString(),
            str2
        );
        return searchResponse == null ? null : new c(searchResponse.searchUuid, searchResponse.stations, searchResponse.podcasts, 15);
    }

    /**
     * Skipped queries return an empty list without touching the database or network.
     */
    public final List searchAll(String str) {
        if (p_2.n0(str)) {
            return EmptyList.INSTANCE;
        }
        String keyword = q1.k("\\s+", str, " ");
        AppContext app = AppContext.instance;
        DaoSession daoSession = app.getDaoSession();
        String clientInfo = kotlin.math.a.f(false);
        String region = t.a_4;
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
