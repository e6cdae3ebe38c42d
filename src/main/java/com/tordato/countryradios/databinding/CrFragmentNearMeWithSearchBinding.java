package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader;
import com.tordato.radios.sg.R;

/**
 * View binding of cr_fragment_near_me_with_search (written from the views its screen binds).
 */
public final class CrFragmentNearMeWithSearchBinding implements ViewBinding {
    public final LinearLayout root;
    public final MainActivityDynamicHeader dynamicHeader;

    public CrFragmentNearMeWithSearchBinding(LinearLayout root, MainActivityDynamicHeader dynamicHeader) {
        this.root = root;
        this.dynamicHeader = dynamicHeader;
    }

    public static CrFragmentNearMeWithSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CrFragmentNearMeWithSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cr_fragment_near_me_with_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CrFragmentNearMeWithSearchBinding bind(View root) {
        MainActivityDynamicHeader dynamicHeader = ViewBindings.findChildViewById(root, R.id.dynamic_header);
        if (dynamicHeader == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.dynamic_header)));
        }
        return new CrFragmentNearMeWithSearchBinding((LinearLayout) root, dynamicHeader);
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
