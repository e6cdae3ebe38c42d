package com.drabenex.xmediator.core.domain.native_;

// import androidx.media3.common.audio.c;

// import com.unity3d.ads.core.domain.adquality.AndroidInitializeAdQuality;
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.PackageManagerServiceDefault;
import com.weldedor.android.xmediator.core.domain.context.TopActivitiesLifecycleCallbacks;
import com.weldedor.android.xmediator.core.internal.AndroidConnectivitySource;
import com.weldedor.android.xmediator.core.internal.DataStoreWrapper;
// import com.weldedor.android.xmediator.core.internal.DataStoreWrapper.ReadFailureHandler;
// import com.weldedor.android.xmediator.core.internal.ErrorLogFormatter;
import com.weldedor.android.xmediator.core.internal.ExpirationService;
// import com.weldedor.android.xmediator.core.internal.LogMessages;
import com.weldedor.android.xmediator.core.internal.PreferenceJsonStore;

/** Shared lambda class; {@code selector} picks which error message to build. */
public final class ErrorMessageSupplier implements kotlin.jvm.functions.Function0 {
    /**
     * Valid values are 0 to 14. Anything else, negative ones included, falls to the connectivity
     * registration failure message.
     */
    public final int selector;
    public final Throwable error;

    /**
     * Error comes before selector here, the reverse of AdapterErrorSupplier's argument order.
     */
    public ErrorMessageSupplier(Throwable error, int selector) {
        this.selector = selector;
        this.error = error;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            // Kinds 0-12 and 14 can't compile, and no built caller creates them (the first commit's one
            // creator, AndroidConnectivitySource, uses kind 15): NativeViewInflater is held, media3's
            // obfuscated c.m and Unity's AndroidInitializeAdQuality.a are not served, DataStoreWrapper's
            // and ExpirationService's message functions are private, and ErrorLogFormatter,
            // LogMessages, ReadFailureHandler, packageErrorMessage and lifecycleErrorMessage are in no file.
            // case 0:
            //     return NativeViewInflater.describeInflateFailure(this.error);
            // // Cases 1 and 2 differ only in the leading mediation name. Both texts mention the MAX
            // // adapter.
            // case 1:
            //     StringBuilder sb = new StringBuilder("LevelPlay Mediation - Could not notify to APS in MAX adapter. Error: ");
            //     return c.m(this.error, sb);
            // case 2:
            //     StringBuilder sb2 = new StringBuilder("Max Mediation - Could not notify to APS in MAX adapter. Error: ");
            //     return c.m(this.error, sb2);
            // case 3:
            //     return AndroidInitializeAdQuality.a(this.error);
            // case 4:
            //     // This prefix names no source, so the log category is the only context for the
            //     // message.
            //     StringBuilder sb3 = new StringBuilder("error: ");
            //     return c.m(this.error, sb3);
            // case 5:
            //     return PackageManagerServiceDefault.packageErrorMessage(this.error);
            // case 6:
            //     return TopActivitiesLifecycleCallbacks.lifecycleErrorMessage(this.error);
            // case 7:
            //     return DataStoreWrapper.formatWriteFailureBuilder(this.error);
            // case 8:
            //     return DataStoreWrapper.formatWriteFailure(this.error);
            // case 9:
            //     return ReadFailureHandler.formatReadFailureBuilder(this.error);
            // case 10:
            //     return ReadFailureHandler.formatReadFailure(this.error);
            // case 11:
            //     return ErrorLogFormatter.errorMessage(this.error);
            // case 12:
            //     return LogMessages.Lookup.lookupErrorMessage(this.error);
            case 13:
                return PreferenceJsonStore.storeErrorMessage(this.error);
            // case 14:
            //     return ExpirationService.callbackFailedMessage(this.error);
            default:
                return AndroidConnectivitySource.registerFailedMessage(this.error);
        }
    }
}
