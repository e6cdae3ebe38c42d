package com.garlano.mytuner.dataprovider.db.objects;

import androidx.annotation.Nullable;

/**
 * An item the lists show and the user can keep as a favourite or recent: its media id, texts and
 * image, and its id and entity type (0 radio, 1 podcast, 2 podcast episode), the key of the
 * user_selected_entities table.
 */
public interface MediaItem3 extends NavigationEntityItem {
    int TYPE_RADIO = 0;
    int TYPE_PODCAST = 1;
    int TYPE_EPISODE = 2;

    int getSelectedEntityType();

    String getMediaID();

    @Nullable
    String getTitle();

    @Nullable
    String getSubTitle();

    @Nullable
    String getImageURL();
}
