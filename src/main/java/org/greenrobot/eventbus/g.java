package org.greenrobot.eventbus;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.garlano.ituner.AppContext;
import com.garlano.ituner.repositories.ItemRepository;
import com.garlano.ituner.usecases.usercontent.UserContentManager;
import com.garlano.mytuner.dataprovider.db.objects.MediaItem3;
import com.tordato.countryradios.screens.home.tabitem.StationActionListener;
import com.tordato.countryradios.screens.main.ClickedItem;
import com.tordato.countryradios.screens.main.MainViewModel;

/**
 * Holder whose kind picks its role: 8 holds the native ad set (an ic) that AdManager hands to the
 * native ad views; 20, 21 and 27 are the station-row callbacks of the favourites, recents and world
 * lists (b_3 is the fragment).
 */
public final class g implements StationActionListener {
    public final Object b_3;
    public final int a;

    public g(Object b_3, int kind) {
        this.b_3 = b_3;
        this.a = kind;
    }

    @Override
    public void onItemLongClicked() {
    }

    @Override
    public void onFavoriteToggled(MediaItem3 station) {
        new UserContentManager(new ItemRepository(), AppContext.instance.analyticsManager).toggleSaved(station);
    }

    @Override
    public void onStationClicked(MediaItem3 station) {
        // The recents list tags the play as coming from its home tab, as the other recents list does.
        String source = a == 21 ? String.format("HOMETAB:%s", "RECENTS") : null;
        Fragment fragment = (Fragment) b_3;
        MainViewModel mainViewModel = new ViewModelProvider(fragment.requireActivity()).get(MainViewModel.class);
        mainViewModel.selectedStationEvent.postValue(new ClickedItem(station, source));
    }
}
