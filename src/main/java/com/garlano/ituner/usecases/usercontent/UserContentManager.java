/*
 * Adds and removes favorites through UserDataHelper, using the app context and DaoSession from
 * ItemRepository's static accessors. Both public methods first pass the item through
 * filterSavable, so an episode is saved as its podcast and unsupported items are ignored. Both
 * report AddedToFavorites to analytics only when something is added.
 */
package com.garlano.ituner.usecases.usercontent;

import com.garlano.ituner.AppContext;
import com.garlano.ituner.managers.analytics.AnalyticsManager;
import com.garlano.ituner.managers.analytics.events.AddedToFavorites;
import com.garlano.ituner.repositories.ItemRepository;
import com.garlano.ituner.repositories.PodcastRepository;
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession;
import com.garlano.mytuner.dataprovider.db.objects.MediaItem3;
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem;
import com.garlano.mytuner.dataprovider.db.objects.Podcast;
import com.garlano.mytuner.dataprovider.db.objects.SeekableItem;
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper;

public final class UserContentManager {
    public final ItemRepository repository;
    public final AnalyticsManager analytics;

    public UserContentManager(ItemRepository repository, AnalyticsManager analytics) {
        PodcastRepository podcastRepository = PodcastRepository.instance;
        this.repository = repository;
        this.analytics = analytics;
    }

    // Episodes are saved through their podcast; other items only if they are stations or podcasts
    public final MediaItem3 filterSavable(MediaItem3 item) {
        // Stations and podcasts are checked first and returned unchanged.
        if (item instanceof NonSeekableItem || item instanceof Podcast) {
            return item;
        }

        if (item instanceof SeekableItem) {
            // An episode resolves to its podcast by podcast id. Whatever that lookup returns is
            // passed on, and callers skip a null.
            return PodcastRepository.instance.getPodcast(((SeekableItem) item).getPodcastId());
        }

        // Any other type yields null, which makes setSaved do nothing and toggleSaved return
        // false.
        return null;
    }

    /**
     * Sets the state directly without checking the current one. Removal passes the item's object
     * id and selected entity type, along with the constant 1.
     */
    public final void setSaved(MediaItem3 item, boolean saved) {
        item = filterSavable(item);

        if (item != null) {
            if (saved) {
                UserDataHelper.addFavorite(ItemRepository.getInstance(), ItemRepository.getDatabase(), item);
            } else {
                UserDataHelper.removeFavorite(ItemRepository.getInstance(), ItemRepository.getDatabase(), item.getObjectId(), item.getSelectedEntityType(), 1);
            }

            if (saved) analytics.track(AddedToFavorites.INSTANCE);
        }
    }

    public final boolean toggleSaved(MediaItem3 item) {
        item = filterSavable(item);
        boolean saved = false;
        if (item == null) return false;

        AppContext appContext = ItemRepository.getInstance();
        DaoSession daoSession = ItemRepository.getDatabase();
        // The current favorite state decides the direction: a favorite is removed and anything
        // else is added.
        if (UserDataHelper.isFavorite(daoSession, item)) {
            UserDataHelper.removeFavorite(appContext, daoSession, item.getObjectId(), item.getSelectedEntityType(), 1);
        } else {
            UserDataHelper.addFavorite(appContext, daoSession, item);
            saved = true;
        }

        if (saved) analytics.track(AddedToFavorites.INSTANCE);

        // true means the item is now a favorite. false covers both a removal and an item with
        // nothing savable.
        return saved;
    }
}
