/*
 * Runs search queries against the remote API through one shared, stateless INSTANCE. Both public
 * searches return an empty result at once for blank input and never touch the network in that
 * case. Otherwise the query has each whitespace run collapsed to one space and is sent with the
 * default country code, the app codename and the current locale string. search wraps the API's
 * uuid, stations and podcasts in a SearchResult. searchSingle hands the query to the API together
 * with the application's DAO session and returns its list unchanged. searchFeedback forwards a
 * feedback event without any checks.
 */
package com.garlano.ituner.repositories.search;

import android.content.res.Resources;

import com.garlano.ituner.MyApplication;
import com.garlano.ituner.application.AppSettingsManager;
import com.garlano.ituner.preference.Preferences;
import com.garlano.mytuner.dataprovider.api.API;
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession;
import com.garlano.mytuner.dataprovider.db.objects.UserSelectable;

import java.util.List;
import java.util.regex.Pattern;

import kotlin.ExceptionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt__StringsJVMKt;

public final class SearchRepositoryImpl implements SearchRepository {

    public static final SearchRepositoryImpl INSTANCE = new SearchRepositoryImpl();

    private SearchRepositoryImpl() {
    }

    private SearchResult execute(String query, String field) {
        // Whitespace runs become one space but the ends are not trimmed, so "rock \t  fm" becomes
        // "rock fm" and "  jazz" becomes " jazz".
        query = Pattern.compile("\\s+").matcher(query).replaceAll(" ");
        String str = Preferences.INSTANCE.getDefaultCountryCode();
        API.GlobalSearchResult search2 = API.INSTANCE.search2(query, AppSettingsManager.INSTANCE.getAppCodename(), str, getLocale(), field);
        // A null API response is passed on as null, unlike a blank query, which yields an empty
        // SearchResult, so callers must handle both cases.
        if (search2 == null) {
            return null;
        }
        return new SearchResult(search2.getSearchUuid(), search2.getStations(), search2.getPodcasts());
    }

    private List<UserSelectable> executeSingle(String str, String str2) {
        str = Pattern.compile("\\s+").matcher(str).replaceAll(" ");
        // searchSingle, unlike search, hands the application's DAO session to the API call.
        DaoSession daoSession = MyApplication.Companion.getInstance().getDaoSession();
        String str3 = Preferences.INSTANCE.getDefaultCountryCode();
        String appCodename = AppSettingsManager.INSTANCE.getAppCodename();
        String locale = getLocale();
        return API.INSTANCE.searchSingle(daoSession, str, appCodename, str3, locale, str2);
    }

    private String getLocale() {
        Resources resources = MyApplication.Companion.getInstance().getResources();
        // Locale.toString gives the language, then an underscore and the country, for example
        // "en_US", or just "fr" when no country is set.
        String objects = resources.getConfiguration().locale.toString();
        return objects;
    }

    @Override
    public SearchResult search(String query, String str2) {
        // isBlank is true for an empty string and for a string of only whitespace, so "   " never
        // reaches the API.
        if (StringsKt__StringsJVMKt.isBlank(query)) {
            SearchResult searchResult = new SearchResult();
            return searchResult;
        }
        return execute(query, str2);
    }

    @Override
    public void searchFeedback(String query, int itemPosition, SearchFeedbackType type, long itemCorrectId) {
        // The query, position and id are forwarded unchecked; only the feedback type is converted
        // to the API's form by toApi.
        API.INSTANCE.searchFeedback(AppSettingsManager.INSTANCE.getAppCodename(), query, itemPosition, SearchRepositoryImplKt.toApi(type), itemCorrectId);
    }

    @Override
    public List<UserSelectable> searchSingle(String str, String str2) {
        if (StringsKt__StringsJVMKt.isBlank(str)) {
            // A blank query returns the shared Kotlin empty list, not a new mutable list.
            return EmptyList.INSTANCE;
        }
        return executeSingle(str, str2);
    }
}
