/*
 * Feeds an ExpandableListView with choices grouped by title. The constructor walks parallel arrays
 * of labels, values, group titles and icons and buckets each entry under its group. The view
 * methods then draw group headers and checkable child rows. A child row is checked when its value
 * equals the saved value. Its icon comes from the placeholder, from an app resource or from a URL
 * loaded with Picasso.
 */
package com.garlano.ituner.preference;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.tordato.radios.sg.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ExpandableChoiceAdapter extends BaseExpandableListAdapter {

    /**
     * Distinct group titles in the order they first appear; a title's index here is its group
     * position and its key in childrenByGroup.
     */
    public final ArrayList<CharSequence> groups;
    public final SparseArray<List<ChoiceItem>> childrenByGroup;

    public final CharSequence[] entries;
    public final CharSequence[] values;
    public final CharSequence[] groupTitles;
    public final CharSequence[] icons;

    public final CharSequence selectedValue;

    public final Context context;
    /**
     * Drawable resource id shown for empty icons, and while a URL image loads or after it fails.
     */
    public final int placeholderIcon;

    /**
     * values, groupTitles and icons are read at the same positions as entries, so each must be at
     * least as long as entries.
     */
    public ExpandableChoiceAdapter(Context context, @NonNull CharSequence[] entries, @NonNull CharSequence[] values, @NonNull CharSequence[] groupTitles, @NonNull CharSequence[] icons, String selectedValue, int placeholderIcon) {

        this.context = context;
        groups = new ArrayList<>();
        childrenByGroup = new SparseArray<>(); //Maps group position to child array

        this.entries = entries;
        this.values = values;
        this.groupTitles = groupTitles;
        this.icons = icons;

        for (int childPosition = 0; childPosition < this.entries.length; childPosition++) {
            ChoiceItem item = new ChoiceItem();
            item.label = this.entries[childPosition];
            item.value = this.values[childPosition];
            item.icon = this.icons[childPosition];

            CharSequence groupTitle = this.groupTitles[childPosition];
            // Groups keep first-seen order: titles "", "A", "", "B" give groups "", "A", "B", and
            // entries 0 and 2 both go to group 0.
            if (!groups.contains(groupTitle)) {
                groups.add(groupTitle);
            }
            int groupPosition = groups.indexOf(groupTitle);

            List<ChoiceItem> children = childrenByGroup.get(groupPosition);
            if (children == null) {
                children = new ArrayList<>();
            }
            // An item equal to one already in its group is not added a second time.
            if (!children.contains(item)) {
                children.add(item);
            }

            // Putting the list back is needed the first time, when it was just created and is not
            // stored yet.
            childrenByGroup.put(groupPosition, children);
        }

        this.selectedValue = selectedValue;
        this.placeholderIcon = placeholderIcon;

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Every group position in groups has a list, since a group is added in the same pass as
        // its first child.
        return childrenByGroup.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, matching hasStableIds returning false.
        return childPosition;
    }

    @NonNull
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, @Nullable View convertView, ViewGroup parent) {
        ChoiceItem item = (ChoiceItem) getChild(groupPosition, childPosition);
        final Context context = this.context;

        // Recycled rows are rebound below instead of being inflated again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.customlistpreference_item, parent, false);
        }

        // Check the item if it's selected
        CheckedTextView label = convertView.findViewById(android.R.id.text1);
        if (item.label != null && label != null) {
            label.setText(item.label);
            // A row is checked only when its value equals selectedValue.
            label.setChecked(item.value.equals(selectedValue));
        }

        // Set placeholder icon for image loading
        Drawable placeholderIcon = Objects.requireNonNull(AppCompatResources.getDrawable(context, this.placeholderIcon));

        // Set icon for every entry
        ImageView icon = convertView.findViewById(R.id.iv_icon);
        if (item.icon != null && icon != null) {
            // Cancelling first keeps a still-pending URL load for this recycled view from
            // replacing the icon set now.
            Picasso.get().cancelRequest(icon);
            if (item.icon.equals("")) {
                icon.setImageDrawable(placeholderIcon);
            } else {
                // With a null type, the icon text must be a full resource name. 0 means no such
                // resource, and the text is then loaded as a URL.
                int iconResId = context.getResources().getIdentifier(item.icon.toString(), null, context.getPackageName());
                if (iconResId != 0) {
                    //is resource
                    icon.setImageDrawable(ContextCompat.getDrawable(context, iconResId));
                } else {
                    //is URL
                    Picasso.get()
                            .load(item.icon.toString())
                            .placeholder(placeholderIcon)
                            .error(placeholderIcon)
                            .into(icon);
                }
            }
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ChoiceItem> children = childrenByGroup.get(groupPosition);
        // A group position with no list counts as having no children.
        return children != null ? children.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @NonNull
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, @Nullable View convertView, ViewGroup parent) {

        // Always inflates a new header instead of reusing convertView, because titled and untitled
        // groups use different layouts.
        CharSequence group = groups.get(groupPosition);

        LayoutInflater inflater = LayoutInflater.from(context);

        if (group != null && !group.equals("")) {
            convertView = inflater.inflate(R.layout.expandablelistpreference_group_layout, parent, false);
        } else {
            convertView = inflater.inflate(R.layout.expandablelistpreference_empty_group_layout, parent, false);
        }

        // The text is set only when the inflated layout has the header view.
        TextView tv = convertView.findViewById(R.id.lblListHeader);
        if (tv != null) {
            tv.setText(group);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
