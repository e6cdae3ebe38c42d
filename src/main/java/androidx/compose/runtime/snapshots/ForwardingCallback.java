/*
 * Wraps one Function1 target and chooses by kind how an incoming value reaches it. Kinds 0 through
 * 4, kind 6 and the default hand the target and the cast value to static helpers, while kind 5
 * calls the target directly. Each helper branch casts the value to the type its helper expects, so
 * a mismatched value throws ClassCastException.
 */
package androidx.compose.runtime.snapshots;

import androidx.room.RoomRawQuery;
import androidx.sqlite.SQLiteStatement;

import com.drabenex.xmediator.core.api.entities.InitResult;
import com.drabenex.xmediator.core.api.entities.UserProperties;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.j;
import com.weldedor.android.xmediator.core.internal.fe;
import com.weldedor.android.xmediator.core.internal.x10;

import kotlin.jvm.functions.Function1;

import sdk.network.CrowdSDK;

public final class ForwardingCallback implements Function1 {

    public final Function1 target;
    public final int kind;
    public ForwardingCallback(Function1 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                return SnapshotKt.b(target, (SnapshotIdSet) value);
            case 1:
                return RoomRawQuery.b(target, (SQLiteStatement) value);
            case 2:
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.h.a(target, (j) value);
            case 3:
                return fe.a(target, (InitResult) value);
            case 4:
                return x10.a(target, (UserProperties) value);
            // Invokes the target for its side effect and returns the original value, not the
            // target's result. For example, a target called with "x" still yields "x".
            case 5:
                this.target.invoke(value);
                return value;
            // The argument order flips here: the value comes first and the callback second.
            case 6:
                Function1 callback = this.target;
                return CrowdSDK.b((String) value, callback);
            // Any kind above 6, or below 0, lands here and needs the value to be an Exception.
            default:
                return CrowdSDK.a(this.target, (Exception) value);
        }
    }
}
