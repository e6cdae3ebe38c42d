package com.tordato.countryradios.fragments;

import androidx.navigation.NavGraphViewModelLazyKt;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * Supplies either the view model store or the default creation extras of the back stack entry held
 * by entryLazy. Two providers sharing one lazy therefore scope view models to the same navigation
 * graph entry.
 */
public final class NavGraphViewModelProvider implements Function0
{
    public final int classId;
    public final Lazy entryLazy;

    /**
     * The entry is resolved through entryLazy only when invoke runs, not here. The navigation
     * graph may not exist yet when this is constructed.
     */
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
            return NavGraphViewModelLazyKt._access$navGraphViewModels$lambda_1(entryLazy).getViewModelStore();
        case 1:
            return NavGraphViewModelLazyKt._access$navGraphViewModels$lambda_1(entryLazy)
                    .getDefaultViewModelCreationExtras();
        case 2:
            return NavGraphViewModelLazyKt._access$navGraphViewModels$lambda_1(entryLazy).getViewModelStore();
        case 3:
            return NavGraphViewModelLazyKt._access$navGraphViewModels$lambda_1(entryLazy)
                    .getDefaultViewModelCreationExtras();
        case 4:
            return NavGraphViewModelLazyKt._access$navGraphViewModels$lambda_1(entryLazy).getViewModelStore();
        case 5:
            return NavGraphViewModelLazyKt._access$navGraphViewModels$lambda_1(entryLazy)
                    .getDefaultViewModelCreationExtras();
        case 6:
            return NavGraphViewModelLazyKt._access$navGraphViewModels$lambda_1(entryLazy).getViewModelStore();
        case 7:
            return NavGraphViewModelLazyKt._access$navGraphViewModels$lambda_1(entryLazy)
                    .getDefaultViewModelCreationExtras();
        case 8:
            return NavGraphViewModelLazyKt._access$navGraphViewModels$lambda_1(entryLazy).getViewModelStore();
        case 9:
            return NavGraphViewModelLazyKt._access$navGraphViewModels$lambda_1(entryLazy)
                    .getDefaultViewModelCreationExtras();
        case 10:
            return NavGraphViewModelLazyKt._access$navGraphViewModels$lambda_1(entryLazy).getViewModelStore();
        case 11:
            return NavGraphViewModelLazyKt._access$navGraphViewModels$lambda_1(entryLazy)
                    .getDefaultViewModelCreationExtras();
        case 12:
            return NavGraphViewModelLazyKt._access$navGraphViewModels$lambda_1(entryLazy).getViewModelStore();
        case 13:
            return NavGraphViewModelLazyKt._access$navGraphViewModels$lambda_1(entryLazy)
                    .getDefaultViewModelCreationExtras();
        case 14:
            return NavGraphViewModelLazyKt._access$navGraphViewModels$lambda_1(entryLazy).getViewModelStore();
        case 15:
            return NavGraphViewModelLazyKt._access$navGraphViewModels$lambda_1(entryLazy)
                    .getDefaultViewModelCreationExtras();
        case 16:
            return NavGraphViewModelLazyKt._access$navGraphViewModels$lambda_1(entryLazy).getViewModelStore();
        // Id 17 and every other unlisted id land here, even ones such as 18 included, and get
        // creation extras. The even-gives-store rule above holds only for ids 0 to 16.
        default:
            return NavGraphViewModelLazyKt._access$navGraphViewModels$lambda_1(entryLazy)
                    .getDefaultViewModelCreationExtras();
        }
    }
}
