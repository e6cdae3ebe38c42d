/*
 * Adapts parallel arrays of labels, icons and values into checkable rows for a single-choice list.
 * It marks the row whose value equals the saved value and fills each row's icon through Picasso,
 * from a resource name or a URL. Rows are recycled with a view holder stored as the row's tag.
 */
package com.garlano.ituner.preference;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.tordato.radios.sg.R;
import com.squareup.picasso.Picasso;

import java.util.Objects;

public final class ImageListAdapter extends ArrayAdapter<CharSequence> {

    public final @LayoutRes
    int itemLayout;
    public final CharSequence labels[];
    public final CharSequence icons[];
    public final CharSequence values[];
    public final CharSequence selectedValue;
    /**
     * Holds the holder of the row bound last; each getView call reassigns it before use.
     */
    public ImageListViewHolder holder;

    /**
     * Picks the row layout itself. The row count comes from labels, and icons and values are read
     * at the same positions, so they must be at least as long.
     */
    public ImageListAdapter(@NonNull Context context, String selectedValue, @NonNull CharSequence[] labels, CharSequence[] icons, CharSequence[] values) {
        super(context, R.layout.customlistpreference_item, labels);
        this.itemLayout = R.layout.customlistpreference_item;
        this.labels = labels;
        this.icons = icons;
        this.values = values;
        this.selectedValue = selectedValue;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        CharSequence label = labels[position];

        // A new row looks its views up once and keeps them in the tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(itemLayout, parent, false);

            //Initializes the image holder
            holder = new ImageListViewHolder();
            holder.label = convertView.findViewById(android.R.id.text1);
            holder.icon = convertView.findViewById(R.id.iv_icon);

            convertView.setTag(holder);

        } else { //We have convertView
            holder = (ImageListViewHolder) convertView.getTag();
        }

        if (label != null && holder.label != null) {
            //populate this frame with the label of this item
            holder.label.setText(label);
            //check the item if it's the selected value
            boolean checked = selectedValue.equals(values[position]);
            // For example, a saved "0", the dialog's default, checks the row whose value is "0".
            holder.label.setChecked(checked);
        }

        // Set placeholder icon for image loading

        Drawable placeholder = AppCompatResources.getDrawable(getContext(), R.drawable.mytuner_vec_placeholder_stations);
        @NonNull Drawable placeholderIcon =
                Objects.requireNonNull(placeholder);
        //populate this frame with the relevant image given the iteration index
        CharSequence icon = icons[position];

        // With no icon text or no icon view, the row's image is left untouched.
        if (icon != null && holder.icon != null) {
            if (icon.equals("")) {
                // An empty icon text means the placeholder; cancelling first stops an earlier load
                // for this recycled view from replacing it.
                Picasso.get().cancelRequest(holder.icon);
                holder.icon.setImageDrawable(placeholderIcon);
                return convertView;
            } else {
                // The icon text is first tried as a full resource name. 0 means no such resource,
                // and the text is then loaded as a URL.
                int iconResId = getContext().getResources().getIdentifier(icon.toString(), null, getContext().getPackageName());
                // Both branches scale the image into the view's bounds with fit and centerInside,
                // and show the placeholder while loading and on error.
                if (iconResId != 0) {
                    //is resource
                    Picasso.get()
                            .load(iconResId)
                            .fit()
                            .centerInside()
                            .placeholder(placeholderIcon)
                            .error(placeholderIcon)
                            .into(holder.icon);
                    return convertView;
                } else {
                    //is URL
                    Picasso.get()
                            .load(icon.toString())
                            .fit()
                            .centerInside()
                            .placeholder(placeholderIcon)
                            .error(placeholderIcon)
                            .into(holder.icon);
                    return convertView;
                }
            }
        }

        return convertView;
    }
}
