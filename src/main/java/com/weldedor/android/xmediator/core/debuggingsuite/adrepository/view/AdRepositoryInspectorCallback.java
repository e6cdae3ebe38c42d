/*
 * Wraps an AdRepositoryInspectorScreen as a one-argument Kotlin function: invoke(obj) casts the
 * argument to ConfigInfo and hands the screen and that config to one of four static methods of the
 * screen class, picked by the selector set in the constructor.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.adrepository.view;

import com.weldedor.android.xmediator.core.debuggingsuite.adrepository.domain.ConfigInfo;

import kotlin.jvm.functions.Function1;

public final class AdRepositoryInspectorCallback implements Function1 {

    // Which call invoke() makes.
    public final int selector;

    public final AdRepositoryInspectorScreen screen;

    public AdRepositoryInspectorCallback(AdRepositoryInspectorScreen adRepositoryInspectorScreen, int selector) { 
        this.selector = selector;
        this.screen = adRepositoryInspectorScreen;
        }

    @Override
    public Object invoke(Object obj) {
        Object result;
        // Selectors 0 to 2 pick fixed methods, and any other value, such as 3 or -1, goes to
        // onShowClick; an argument that is not a ConfigInfo throws ClassCastException before any
        // method runs.
        switch (this.selector) {
            case 0:
                result = AdRepositoryInspectorScreen.showInfoDialog(this.screen, (ConfigInfo) obj);
                break;
            case 1:
                result = AdRepositoryInspectorScreen.onPopClick(this.screen, (ConfigInfo) obj);
                break;
            case 2:
                result = AdRepositoryInspectorScreen.onEditClick(this.screen, (ConfigInfo) obj);
                break;
            default:
                result = AdRepositoryInspectorScreen.onShowClick(this.screen, (ConfigInfo) obj);
                break;
        }
        return result;
    }
}
