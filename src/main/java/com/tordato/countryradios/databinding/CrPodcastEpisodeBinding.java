package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tordato.radios.sg.R;

/**
 * View binding of cr_podcast_episode (written from the views its screen binds).
 */
public final class CrPodcastEpisodeBinding implements ViewBinding {
    public final CardView root;
    public final TextView tvTitle;
    public final TextView tvSubtitle;
    public final TextView tvDuration;
    public final TextView tvSynopsis;

    public CrPodcastEpisodeBinding(CardView root, TextView tvTitle, TextView tvSubtitle, TextView tvDuration, TextView tvSynopsis) {
        this.root = root;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvDuration = tvDuration;
        this.tvSynopsis = tvSynopsis;
    }

    public static CrPodcastEpisodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CrPodcastEpisodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cr_podcast_episode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CrPodcastEpisodeBinding bind(View root) {
        TextView tvTitle = ViewBindings.findChildViewById(root, R.id.tv_title);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.tv_title)));
        }
        TextView tvSubtitle = ViewBindings.findChildViewById(root, R.id.tv_subtitle);
        if (tvSubtitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.tv_subtitle)));
        }
        TextView tvDuration = ViewBindings.findChildViewById(root, R.id.tv_duration);
        if (tvDuration == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.tv_duration)));
        }
        TextView tvSynopsis = ViewBindings.findChildViewById(root, R.id.tv_synopsis);
        if (tvSynopsis == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.tv_synopsis)));
        }
        return new CrPodcastEpisodeBinding((CardView) root, tvTitle, tvSubtitle, tvDuration, tvSynopsis);
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
