/*
 * Reacts to tab selection for four different tab bars, picked by kind, each with its own target
 * object. Kind 0 handles the home screen tabs. It stores the selected tab's type as a preference,
 * passes a RADIOS or PODCASTS content type on, and logs analytics events, except while the home
 * fragment is restoring a tab. Kind 1 switches a podcast episode screen between its summary and
 * transcript views. Kinds 2 and up move a ViewPager or ViewPager2 to the selected tab's position.
 */
package com.tordato.countryradios.screens.home;

import android.text.Editable;
import android.view.View;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.garlano.ituner.AppContext;
import com.garlano.ituner.managers.analytics.AnalyticsManager;
import com.garlano.ituner.managers.analytics.events.EpisodeTabSelected;
import com.garlano.ituner.managers.analytics.events.FavoritesScreenViewed;
import com.garlano.ituner.managers.analytics.events.FavoritesTabSelected;
import com.garlano.ituner.managers.analytics.events.FirstSessionAnyClick;
import com.garlano.ituner.managers.analytics.events.HomeTab;
import com.garlano.ituner.managers.analytics.events.HomeTabClick;
import com.garlano.ituner.repositories.hometabs.HomeTabInfo;
import com.garlano.ituner.usagetracker.UsageTracker;
import com.tordato.countryradios.remoteconfig.marketing.ContentType;
import com.tordato.countryradios.screens.podcasts.PodcastEpisodeDetailFragment;
import com.tordato.radios.sg.R;

import java.util.List;

import com.google.android.material.tabs.TabLayout;

import kotlin.text.StringsKt;

public final class HomeTabSelectedListener implements TabLayout.OnTabSelectedListener {

    /**
     * Chooses both the branch and the type target is cast to; pairing a kind with the wrong target
     * type fails with ClassCastException on the first callback.
     */
    public final int kind;
    public final Object target;

    public HomeTabSelectedListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        switch (this.kind) {
            case 0: {
                HomeFragment homeFragment = (HomeFragment) this.target;
                AnalyticsManager analytics = homeFragment.getAnalyticsManager();
                // A null tab or a set viewDetached flag skips handling, and the flag is cleared,
                // so only the first selection after it was set is skipped.
                if (tab == null || homeFragment.viewDetached) {
                    homeFragment.viewDetached = false;
                    return;
                }
                HomeTabsAdapter homeTabsAdapter = homeFragment.tabsAdapter;
                if (homeTabsAdapter != null) {
                    int position = tab.getPosition();
                    List list = homeTabsAdapter.tabs;
                    HomeTabInfo tabItem;
                    String type;
                    // The type falls back to "" when the tab list, the item at that position or
                    // its type is null. A position past the list end throws
                    // IndexOutOfBoundsException from get.
                    if (list == null
                            || (tabItem = (HomeTabInfo) list.get(position)) == null
                            || (type = tabItem.getType()) == null) {
                        type = "";
                    }
                    CharSequence tabText = tab.getText();
                    // While restoringTab is set, nothing is stored or logged.
                    if (!homeFragment.restoringTab) {
                        // The raw type, possibly "", is saved under pref_key_other_home_tab_key.
                        com.tordato.countryradios.utils.PreferenceUtils.setStringPreference(R.string.pref_key_other_home_tab_key, homeFragment.requireContext(), type);
                        // PODCASTS is chosen only when the type contains "podcast", ignoring
                        // case. Every other type gives RADIOS.
                        ContentType contentType = StringsKt.contains(type, "podcast", true) ? ContentType.PODCASTS : ContentType.RADIOS;
                        org.chromium.support_lib_boundary.util.b.r(homeFragment.requireContext(), contentType);
                        if (tabText != null) {
                            analytics.logEvent(new HomeTabClick(tabText.toString()));
                            AppContext.Companion.getClass();
                            AppContext appContext = AppContext.instance;
                            UsageTracker usageTracker = (appContext == null ? null : appContext).usageTracker;
                            // The first-session click event is logged only while the session count
                            // is 0 or 1, and only for tabs with text.
                            if ((usageTracker != null ? usageTracker : null).getSessionsCount() <= 1) {
                                analytics.logEvent(new FirstSessionAnyClick(new HomeTab(tabText.toString())));
                            }
                        }
                        // contentEquals is case-sensitive, so a type of "favorites" logs neither
                        // favorites event.
                        if (type.contentEquals("FAVORITES")) {
                            analytics.logEvent(FavoritesTabSelected.INSTANCE);
                            analytics.logEvent(FavoritesScreenViewed.INSTANCE);
                        }
                        // The comparison results are not used.
                        switch (type.hashCode()) {
                            case -1751180017:
                                type.equals("NEAR_ME");
                                break;
                            case 677686508:
                                type.equals("COUNTRY_TOP");
                                break;
                            case 1001355831:
                                type.equals("FAVORITES");
                                break;
                            case 1179614606:
                                type.equals("REGIONAL_APP_COUNTRY_TOP");
                                break;
                            case 1800278360:
                                type.equals("RECENTS");
                                break;
                        }
                    }
                }
                return;
            }
            case 1: {
                PodcastEpisodeDetailFragment podcastEpisodeDetailFragment = (PodcastEpisodeDetailFragment) this.target;
                // Position 0 is reported as "summary", and every other position as
                // "transcription".
                String str = tab.getPosition() == 0 ? "summary" : "transcription";
                podcastEpisodeDetailFragment.getAnalytics().logEvent(new EpisodeTabSelected(str));
                int position = tab.getPosition();
                // Positions above 1 change no view visibility, but still log, reapply the search
                // and scroll to the top.
                if (position != 0) {
                    if (position == 1) {
                        podcastEpisodeDetailFragment.getBinding().scrollView.setVisibility(View.GONE);
                        podcastEpisodeDetailFragment.getBinding().fabScrollToTop.setVisibility(View.GONE);
                        podcastEpisodeDetailFragment.getBinding().rvTranscript.setVisibility(View.VISIBLE);
                        // While isFirstLoad is true, the search bar stays hidden on the transcript
                        // tab.
                        if (!podcastEpisodeDetailFragment.isFirstLoad) {
                            podcastEpisodeDetailFragment.getBinding().transcriptionSearchBar.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    podcastEpisodeDetailFragment.getBinding().scrollView.setVisibility(View.VISIBLE);
                    podcastEpisodeDetailFragment.getBinding().fabScrollToTop.setVisibility(View.VISIBLE);
                    podcastEpisodeDetailFragment.getBinding().rvTranscript.setVisibility(View.GONE);
                    podcastEpisodeDetailFragment.getBinding().transcriptionSearchBar.setVisibility(View.GONE);
                }
                Editable text = podcastEpisodeDetailFragment.getBinding().etSearch.getText();
                // The current search text is reapplied on every switch; a null Editable counts as
                // the empty query.
                PodcastEpisodeDetailFragment.applySearchQuery(podcastEpisodeDetailFragment, text == null ? "" : text.toString());
                // Both panes return to the top whichever tab was chosen.
                podcastEpisodeDetailFragment.getBinding().scrollView.scrollTo(0, 0);
                podcastEpisodeDetailFragment.getBinding().rvTranscript.scrollToPosition(0);
                return;
            }
            case 2:
                ((ViewPager) this.target).setCurrentItem(tab.getPosition());
                return;
            default:
                ((ViewPager2) this.target).setCurrentItem(tab.getPosition(), true);
                return;
        }
    }

    // Intentionally empty.
    private final void doNothing() {
    }

    // Intentionally empty.
    private final void ignoreEvent() {
    }

    // Intentionally empty.
    private final void skipEvent() {
    }

    /**
     * Only kind 1 acts here. It expands the app bar and scrolls both the summary and
     * the transcription list back to the top. Every other kind does nothing.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        switch (this.kind) {
            case 0:
                break;
            case 1: {
                PodcastEpisodeDetailFragment podcastEpisodeDetailFragment = (PodcastEpisodeDetailFragment) this.target;
                podcastEpisodeDetailFragment.getBinding().appBarLayout.setExpanded(true, true);
                podcastEpisodeDetailFragment.getBinding().scrollView.scrollTo(0, 0);
                podcastEpisodeDetailFragment.getBinding().rvTranscript.scrollToPosition(0);
                break;
            }
            default:
                return;
        }
    }

    /**
     * No kind reacts when a tab loses selection.
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }
}
