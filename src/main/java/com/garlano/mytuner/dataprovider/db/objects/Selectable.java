package com.garlano.mytuner.dataprovider.db.objects;

/**
 * An item the user can keep as a favourite or recent: its id and its entity type (0 radio,
 * 1 podcast), the key of the user_selected_entities table.
 */
public interface Selectable extends NavigationEntityItem {
    int TYPE_RADIO = 0;
    int TYPE_PODCAST = 1;

    int getSelectedEntityType();
}
