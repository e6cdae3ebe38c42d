/*
 * Binds the views of a scrollable dialog layout: a close button, three action buttons, two images,
 * a progress bar, several text views and two linear sections. inflate creates the layout,
 * optionally attaches it, then resolves every child with findViewById and passes the results
 * straight to the constructor. Nothing is checked for null, so a missing ID leaves its field null
 * instead of throwing.
 */
package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tordato.radios.sg.R;

public final class ScrollFormBinding implements ViewBinding {
    public final ScrollView rootView;

    public final ImageButton closeButton;
    public final ImageView iconImage;
    public final TextView captionText;
    public final TextView detailText;
    public final TextView footerText;
    public final ImageView logoImage;
    public final TextView messageText;
    public final Button primaryButton;
    public final ProgressBar progressBar;
    public final Button secondaryButton;
    public final Button tertiaryButton;
    public final TextView titleText;
    public final LinearLayout bottomLayout;
    public final LinearLayout topLayout;

    /**
     * Arguments are positional. The 12th to 15th become messageText, captionText, footerText and
     * detailText, so the parameter named messageText fills footerText. inflate passes
     * message_text, caption_text, footer_text and detail_text in that order, so each field gets
     * the view with the matching ID.
     */
    public ScrollFormBinding(ScrollView rootView, Button primaryButton,
            ImageButton imageButton,
            Button secondaryButton,
            Button tertiaryButton,
            LinearLayout topLayout,
            LinearLayout bottomLayout,
            ImageView iconImage,
            ImageView imageView,
            ProgressBar progressBar,TextView titleText,
            TextView fRIENDSLIKE,
            TextView playingRadio,
            TextView messageText,
            TextView appPromotionText) {
        this.rootView = rootView;
        this.closeButton = imageButton;
        this.iconImage = iconImage;
        this.captionText = playingRadio;
        this.detailText = appPromotionText;
        this.footerText = messageText;
        this.logoImage = imageView;
        this.messageText = fRIENDSLIKE;
        this.primaryButton = primaryButton;
        this.progressBar = progressBar;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.titleText = titleText;
        this.bottomLayout = bottomLayout;
        this.topLayout = topLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates the buy screen's layout. The two plan cards are topLayout (the subscription, its
     * check iconImage and price titleText) and bottomLayout (lifetime: logoImage, footerText).
     */
    public static ScrollFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached; it is added below only when attachToParent is true, in which
        // case parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.buy_premium_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // findViewById returns null for an absent ID, and the root cast requires a ScrollView
        // top-level element. Each result is cast to the parameter's type, so a view of a different
        // class throws ClassCastException.
        return new ScrollFormBinding((ScrollView) root, root.findViewById(R.id.primary_button),
                root.findViewById(R.id.close_button), root.findViewById(R.id.secondary_button),
                root.findViewById(R.id.tertiary_button), root.findViewById(R.id.top_layout),
                root.findViewById(R.id.bottom_layout), root.findViewById(R.id.icon_image),
                root.findViewById(R.id.logo_image), root.findViewById(R.id.progress_bar),
                root.findViewById(R.id.title_text), root.findViewById(R.id.message_text),
                root.findViewById(R.id.caption_text), root.findViewById(R.id.footer_text),
                root.findViewById(R.id.detail_text));
    }
}
