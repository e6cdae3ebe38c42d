/*
 * Bridges an Android text field to a coroutine producer. Each onTextChanged pushes the field's
 * current text into the channel, while the before and after callbacks do nothing.
 */
package com.garlano.ituner.ui.view.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.SendChannel;

public final class TextChangeWatcher implements TextWatcher {
    public final ProducerScope channel;

    public TextChangeWatcher(ProducerScope channel) {
        this.channel = channel;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * offer does not suspend and its result is ignored, so text that the channel cannot take at
     * once is dropped.
     */
    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        ((SendChannel) this.channel).offer(charSequence);
    }
}
