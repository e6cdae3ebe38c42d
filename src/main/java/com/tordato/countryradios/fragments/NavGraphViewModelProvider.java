/*
 * Lazily hands out either the view model store or the default creation extras of a navigation
 * back-stack entry, so view models can be scoped to that entry. The entry comes from a Lazy that
 * is read only when invoke runs, never at construction. Each branch reads it through the same
 * cast, so the Lazy must yield a NavBackStackEntry. The integer id decides which of the two
 * objects is returned.
 */
package com.tordato.countryradios.fragments;


import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class NavGraphViewModelProvider implements Function0
{
    /**
     * Only the branch choice depends on this value. Every branch reads the same entry.
     */
    public final int classId;
    /**
     * Must produce a NavBackStackEntry. Any other value makes every branch throw
     * ClassCastException when invoked.
     */
    public final Lazy entryLazy;

    public NavGraphViewModelProvider(Lazy entryLazy, int classId)
    {
        this.classId = classId;
        this.entryLazy = entryLazy;
    }

    @Override
    public final Object invoke()
    {
        // Even ids give the view model store, odd ids the creation extras
        switch (classId)
        {
        case 0:
            // For example, id 0 returns the store, and id 1 returns the extras of the same entry.
            return ((androidx.navigation.NavBackStackEntry) entryLazy.getValue()).getViewModelStore();
        case 1:
            return ((androidx.navigation.NavBackStackEntry) entryLazy.getValue())
                    .getDefaultViewModelCreationExtras();
        case 2:
            return ((androidx.navigation.NavBackStackEntry) entryLazy.getValue()).getViewModelStore();
        case 3:
            return ((androidx.navigation.NavBackStackEntry) entryLazy.getValue())
                    .getDefaultViewModelCreationExtras();
        case 4:
            return ((androidx.navigation.NavBackStackEntry) entryLazy.getValue()).getViewModelStore();
        case 5:
            return ((androidx.navigation.NavBackStackEntry) entryLazy.getValue())
                    .getDefaultViewModelCreationExtras();
        case 6:
            return ((androidx.navigation.NavBackStackEntry) entryLazy.getValue()).getViewModelStore();
        case 7:
            return ((androidx.navigation.NavBackStackEntry) entryLazy.getValue())
                    .getDefaultViewModelCreationExtras();
        case 8:
            return ((androidx.navigation.NavBackStackEntry) entryLazy.getValue()).getViewModelStore();
        case 9:
            return ((androidx.navigation.NavBackStackEntry) entryLazy.getValue())
                    .getDefaultViewModelCreationExtras();
        case 10:
            return ((androidx.navigation.NavBackStackEntry) entryLazy.getValue()).getViewModelStore();
        case 11:
            return ((androidx.navigation.NavBackStackEntry) entryLazy.getValue())
                    .getDefaultViewModelCreationExtras();
        case 12:
            return ((androidx.navigation.NavBackStackEntry) entryLazy.getValue()).getViewModelStore();
        case 13:
            return ((androidx.navigation.NavBackStackEntry) entryLazy.getValue())
                    .getDefaultViewModelCreationExtras();
        case 14:
            return ((androidx.navigation.NavBackStackEntry) entryLazy.getValue()).getViewModelStore();
        case 15:
            return ((androidx.navigation.NavBackStackEntry) entryLazy.getValue())
                    .getDefaultViewModelCreationExtras();
        case 16:
            return ((androidx.navigation.NavBackStackEntry) entryLazy.getValue()).getViewModelStore();
        // Any id outside 0 to 16 reaches this branch and returns creation extras. Examples are 17,
        // and also 18 or -2 even though they are even.
        default:
            return ((androidx.navigation.NavBackStackEntry) entryLazy.getValue())
                    .getDefaultViewModelCreationExtras();
        }
    }
}
