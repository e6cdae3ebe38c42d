package com.tordato.countryradios.base.ui;

import android.view.View;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.u;
import com.weldedor.android.xmediator.core.debuggingsuite.adrepository.view.component.AdRepositoryConfigSectionHeaderView;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.widget.LoomitToolbar;
import com.weldedor.android.xmediator.core.debuggingsuite.main.view.widget.X3MToolbar;

import io.cloudx.sdk.internal.renderer.CloseButton;
import io.cloudx.sdk.internal.renderer.vast.VastAdActivity;
import kotlin.jvm.functions.Function0;

/**
 * Routes a Function0 action by kind. Only kind 0 invokes it directly. Kinds 1 to 12 hand the
 * action and clicked view to a static helper. Every value of 13 and above goes to the last helper.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Function0 action;

    public ActionClickListener(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                // ContextView builds its snackbar action with kind 0, so that button calls the
                // action directly.
                this.action.invoke();
                return;
            case 1:
                com.moloco.sdk.internal.publisher.nativead.ui.c.a(this.action, v);
                return;
            case 2:
                u.a(this.action, v);
                return;
            case 3:
                AdRepositoryConfigSectionHeaderView.a(this.action, v);
                return;
            case 4:
                AdRepositoryConfigSectionHeaderView.b(this.action, v);
                return;
            case 5:
                AdRepositoryConfigSectionHeaderView.c(this.action, v);
                return;
            case 6:
                AdRepositoryConfigSectionHeaderView.d(this.action, v);
                return;
            case 7:
                AdRepositoryConfigSectionHeaderView.e(this.action, v);
                return;
            case 8:
                LoomitToolbar.a(this.action, v);
                return;
            case 9:
                X3MToolbar.a(this.action, v);
                return;
            case 10:
                io.bidmachine.rendering.internal.view.privacy.c.d(this.action, v);
                return;
            case 11:
                io.bidmachine.rendering.internal.view.privacy.c.c(this.action, v);
                return;
            case 12:
                CloseButton.a(this.action, v);
                return;
            default:
                VastAdActivity.i(this.action, v);
                return;
        }
    }
}
