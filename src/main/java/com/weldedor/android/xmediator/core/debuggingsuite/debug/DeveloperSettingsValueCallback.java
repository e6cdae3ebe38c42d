/*
 * Defers building a message from one stored value: invoke() formats it in one of three ways chosen
 * by the selector, so the text is made only when something calls it.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug;

import com.weldedor.android.xmediator.core.internal.MessageBuilder;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

public final class DeveloperSettingsValueCallback implements Function0 {

    public final Serializable value;

    // Which call invoke() makes.
    public final int selector;

    public DeveloperSettingsValueCallback(Serializable obj, int selector) {
        this.selector = selector;
        this.value = obj;
    }

    @Override
    public Object invoke() {
        Object result;
        // The value's type must match the selector: a String for 0, a Boolean for 1, a Throwable
        // otherwise, or the cast throws ClassCastException. For 1, a true value yields "Override
        // test device set: true".
        switch (this.selector) {
            case 0:
                result = MessageBuilder.build("Fake country code set: ", (String) this.value);
                break;
            case 1:
                result = "Override test device set: " + (Boolean) this.value;
                break;
            default:
                result = DeveloperSettingsScreen.jniDumpErrorMessage((Throwable) this.value);
                break;
        }
        return result;
    }
}
