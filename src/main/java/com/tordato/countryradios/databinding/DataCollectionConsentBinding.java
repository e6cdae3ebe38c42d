package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tordato.radios.sg.R;

/**
 * Binding of data_collection_consent: the app's icon and name, three message paragraphs and the
 * privacy link, the global and the California button rows, and the loading spinner.
 */
public final class DataCollectionConsentBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final LinearLayout crConsentLayout;
    public final ProgressBar pbConsentLoading;
    public final ImageView ivAppIcon;
    public final TextView tvTitle;
    public final TextView tvMessageFirst;
    public final TextView tvMessageSecond;
    public final TextView tvMessageThird;
    public final TextView tvMessageLink;
    public final LinearLayout crConsentButtonsContainerGlobal;
    public final LinearLayout crConsentButtonsContainerCalifornia;
    public final Button btnConsentYes;
    public final Button btnConsentNo;
    public final Button btnConsentCaliforniaYes;
    public final Button btnConsentCaliforniaNo;
    public final Button btnConsentCaliforniaDoNotSellViewRights;
    public final Button btnConsentCaliforniaNoticeAtCollection;

    private DataCollectionConsentBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.crConsentLayout = rootView.findViewById(R.id.cr_consent_layout);
        this.pbConsentLoading = rootView.findViewById(R.id.pb_consent_loading);
        this.ivAppIcon = rootView.findViewById(R.id.iv_app_icon);
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.tvMessageFirst = rootView.findViewById(R.id.tv_message_first);
        this.tvMessageSecond = rootView.findViewById(R.id.tv_message_second);
        this.tvMessageThird = rootView.findViewById(R.id.tv_message_third);
        this.tvMessageLink = rootView.findViewById(R.id.tv_message_link);
        this.crConsentButtonsContainerGlobal = rootView.findViewById(R.id.cr_consent_buttons_container_global);
        this.crConsentButtonsContainerCalifornia = rootView.findViewById(R.id.cr_consent_buttons_container_california);
        this.btnConsentYes = rootView.findViewById(R.id.btn_consent_yes);
        this.btnConsentNo = rootView.findViewById(R.id.btn_consent_no);
        this.btnConsentCaliforniaYes = rootView.findViewById(R.id.btn_consent_california_yes);
        this.btnConsentCaliforniaNo = rootView.findViewById(R.id.btn_consent_california_no);
        this.btnConsentCaliforniaDoNotSellViewRights = rootView.findViewById(R.id.btn_consent_california_do_not_sell_view_rights);
        this.btnConsentCaliforniaNoticeAtCollection = rootView.findViewById(R.id.btn_consent_california_notice_at_collection);
    }

    public static DataCollectionConsentBinding inflate(LayoutInflater inflater) {
        return new DataCollectionConsentBinding((FrameLayout) inflater.inflate(R.layout.data_collection_consent, null, false));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
