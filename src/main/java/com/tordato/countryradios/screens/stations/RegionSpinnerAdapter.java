/*
 * Supplies RegionData items to a spinner and shows each region's name both in the closed spinner
 * and in its drop-down rows. The closed view inflates v_best_spinner and drop-down rows inflate
 * v_best_spinner_item, and each is expected to contain tv_text. getItemId returns the region's own
 * ID rather than its position.
 */
package com.tordato.countryradios.screens.stations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garlano.ituner.repositories.model.RegionData;
import com.tordato.radios.sg.R;

import timber.log.Timber;

public final class RegionSpinnerAdapter extends ArrayAdapter<RegionData> {
    public final int resource = R.layout.v_best_spinner;
    public final int itemResource = R.layout.v_best_spinner_item;
    public final int textViewId = R.id.tv_text;

    public RegionSpinnerAdapter(Context context) {
        // getView and getDropDownView are both overridden and inflate layouts from the fields
        // above. The layout given here and to setDropDownViewResource is not what those methods
        // inflate.
        super(context, R.layout.v_best_spinner_item);
        setDropDownViewResource(R.layout.v_best_spinner_item);
    }

    @Override
    public long getItemId(int position) {
        final RegionData item = getItem(position);
        if (item != null) {
            return item.getId();
        } else {
            // A null item yields -1, logged at debug level with the position and current count.
            Timber.d("calling getItemId() with invalid position=%d (size=%d)", position, getCount());
            return -1;
        }
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        final View view;
        // Reuses convertView when the spinner hands one back and inflates only otherwise. The text
        // is set on every call, so a recycled view shows the current item.
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        } else {
            view = convertView;
        }
        final TextView textView = view.findViewById(textViewId);
        final RegionData item = getItem(position);
        textView.setText(item.getName());
        return view;
    }

    @NonNull
    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        final View view;
        // Same pattern as getView, but inflating itemResource for the drop-down rows.
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(itemResource, parent, false);
        } else {
            view = convertView;
        }
        final TextView textView = view.findViewById(textViewId);
        final RegionData item = getItem(position);
        textView.setText(item.getName());
        return view;
    }
}
