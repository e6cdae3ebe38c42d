package com.garlano.mytuner.dataprovider.db.objects;

/** A database row the lists navigate by: its id. */
public interface NavigationEntityItem {
    long getObjectId();
}
