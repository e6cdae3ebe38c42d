package com.tordato.countryradios.screens;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlano.ituner.repositories.model.RadioListWithCount;
import com.tordato.countryradios.screens.common.adapters.simple.SimpleItemWithCount;
import com.tordato.countryradios.screens.common.adapters.simple.StationCountAdapter;
import com.tordato.countryradios.screens.regions.RegionsAdapter;
import com.tordato.radios.sg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** A region row and a genre row show the name as title and the station count label below it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class StationCountRowsTest {

    private static RecyclerView.ViewHolder bindFirst(RecyclerView.Adapter adapter) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        return holder;
    }

    @Test
    public void regionRowShowsNameAndStationCount() {
        RegionsAdapter adapter = new RegionsAdapter();
        adapter.items = Collections.singletonList(new RadioListWithCount(7L, 12L, "Central"));
        RecyclerView.ViewHolder holder = bindFirst(adapter);
        assertEquals("Central", ((TextView) holder.itemView.findViewById(R.id.region_title)).getText().toString());
        assertEquals("12 stations", ((TextView) holder.itemView.findViewById(R.id.region_stations_count)).getText().toString());
    }

    @Test
    public void genreRowShowsNameAndStationCount() {
        StationCountAdapter adapter = new StationCountAdapter(item -> null);
        adapter.items = Collections.singletonList(new SimpleItemWithCount(3L, "Jazz", 5L));
        RecyclerView.ViewHolder holder = bindFirst(adapter);
        assertEquals("Jazz", ((TextView) holder.itemView.findViewById(R.id.item_title)).getText().toString());
        assertEquals("5 stations", ((TextView) holder.itemView.findViewById(R.id.item_stations_count)).getText().toString());
    }
}
