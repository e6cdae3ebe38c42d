package com.tordato.countryradios.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tordato.radios.sg.R;

/**
 * Binding of dialog_data_collection_warning: the texts, the region-specific action rows (Texas,
 * California, other US states) and their buttons.
 */
public final class DataCollectionWarningBinding implements ViewBinding {
    public final View rootView;
    public final TextView subtitle;
    public final TextView message;
    public final TextView tvTexasPreMessage;
    public final LinearLayout llCaliforniaActions;
    public final LinearLayout llUsaActions;
    public final ImageButton btnClose;
    public final Button btnContinueGlobal;
    public final Button btnConsentCaliforniaDoNotSellViewRights;
    public final Button btnConsentCaliforniaNoticeAtCollection;
    public final Button btnConsentCaliforniaYes;
    public final Button btnConsentCaliforniaNo;
    public final Button btnConsentUsaYes;
    public final Button btnConsentUsaNo;

    private DataCollectionWarningBinding(View rootView) {
        this.rootView = rootView;
        this.subtitle = rootView.findViewById(R.id.subtitle);
        this.message = rootView.findViewById(R.id.message);
        this.tvTexasPreMessage = rootView.findViewById(R.id.tv_texas_pre_message);
        this.llCaliforniaActions = rootView.findViewById(R.id.ll_california_actions);
        this.llUsaActions = rootView.findViewById(R.id.ll_usa_actions);
        this.btnClose = rootView.findViewById(R.id.btn_close);
        this.btnContinueGlobal = rootView.findViewById(R.id.btn_continue_global);
        this.btnConsentCaliforniaDoNotSellViewRights = rootView.findViewById(R.id.btn_consent_california_do_not_sell_view_rights);
        this.btnConsentCaliforniaNoticeAtCollection = rootView.findViewById(R.id.btn_consent_california_notice_at_collection);
        this.btnConsentCaliforniaYes = rootView.findViewById(R.id.btn_consent_california_yes);
        this.btnConsentCaliforniaNo = rootView.findViewById(R.id.btn_consent_california_no);
        this.btnConsentUsaYes = rootView.findViewById(R.id.btn_consent_usa_yes);
        this.btnConsentUsaNo = rootView.findViewById(R.id.btn_consent_usa_no);
    }

    public static DataCollectionWarningBinding bind(View rootView) {
        return new DataCollectionWarningBinding(rootView);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
