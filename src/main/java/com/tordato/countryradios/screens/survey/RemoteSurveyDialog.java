/*
 * Shows the web page named by the ARG_WEBVIEW_URL argument in a frameless dialog sized to 90% of
 * the screen, with a progress bar and a close button. onCreateDialog sets up a titleless,
 * transparent window. onCreateView inflates dialog_remote_survey and checks its three views.
 * onViewCreated enables JavaScript, starts the load, and wires a SurveyWebViewClient and the close
 * handler. The binding field links these callbacks: it is set in onCreateView, read in
 * onViewCreated and cleared in onDestroy after the load is stopped.
 */
package com.tordato.countryradios.screens.survey;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.tordato.countryradios.databinding.CrRegionsItemBinding;
import com.tordato.radios.sg.R;
import com.tappx.a.SurveyWebViewClient;

import kotlin.text.CharsKt;

public final class RemoteSurveyDialog extends DialogFragment {

    /**
     * Holds the inflated views from onCreateView until onDestroy. As the casts below treat them,
     * regionTitle is the WebView, regionStationsCount is the progress bar and rootView is the
     * close button.
     */
    public CrRegionsItemBinding binding;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Drops the title bar and makes the window background transparent, so only the layout's
        // own background shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setStyle(STYLE_NO_FRAME, android.R.style.Theme);
        resizeDialog(dialog);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params do not come from container.
        View view = getLayoutInflater().inflate(R.layout.dialog_remote_survey, null, false);
        // Holds the ID of the view being looked up, reported if it is missing
        int missingId = R.id.close_button;
        ImageButton closeButton = (ImageButton) CharsKt.findChildViewById(view, R.id.close_button);
        if (closeButton != null) {
            missingId = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) CharsKt.findChildViewById(view, R.id.progress_bar);
            if (progressBar != null) {
                missingId = R.id.webview;
                WebView webview = (WebView) CharsKt.findChildViewById(view, R.id.webview);
                if (webview != null) {
                    // The root is cast to ConstraintLayout, so the layout's root element must be
                    // one.
                    ConstraintLayout layout = (ConstraintLayout) view;
                    binding = new CrRegionsItemBinding(layout, closeButton, progressBar, webview);
                    return layout;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroy() {
        // Stops any pending page load before the binding reference is dropped.
        if (binding != null) {
            WebView webview = (WebView) binding.regionTitle;
            if (webview != null) {
                webview.stopLoading();
            }
        }
        binding = null;
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // The window is sized again here, after the view exists, in addition to the sizing in
        // onCreateDialog.
        resizeDialog(requireDialog());

        CrRegionsItemBinding b = binding;

        WebView webview = (WebView) b.regionTitle;
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);

        ProgressBar progressBar = (ProgressBar) b.regionStationsCount;
        progressBar.setVisibility(View.VISIBLE);

        // requireArguments throws if no arguments were set. A missing key gives a null URL.
        String url = requireArguments().getString("ARG_WEBVIEW_URL");
        webview.loadUrl(url);

        webview.setWebViewClient(new SurveyWebViewClient(b, 1));

        ((ImageButton) b.rootView).setOnClickListener(v -> {
            dismiss();
        });
    }

    public void resizeDialog(Dialog dialog) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = requireActivity().getWindowManager();
        Window window = dialog.getWindow();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(window.getAttributes());
        // Width and height are 90% of the display's pixel size, truncated toward zero; for
        // example, 1080x2340 gives 972x2106. copyFrom keeps the window's other attributes
        // unchanged.
        layoutParams.width = (int) (displayMetrics.widthPixels * 0.9f);
        layoutParams.height = (int) (displayMetrics.heightPixels * 0.9f);
        window.setAttributes(layoutParams);
    }
}
