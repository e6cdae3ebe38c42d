package com.tordato.countryradios.screens.player;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.garlano.mytuner.dataprovider.api.APIResponse;

import java.util.List;

public final class PlayerViewModel extends ViewModel {

    public final MutableLiveData _state = new MutableLiveData<>();
    // Same instance as _state.
    public final MutableLiveData currentState = _state;

    /**
     * -1 until a position is saved.
     */
    public long savedPosition = -1L;

    /** The podcast episode whose transcript is loaded or loading; -1 when none. */
    public long episodeId = -1L;

    public final MutableLiveData<List<APIResponse.APITranscriptSegment>> transcriptData = new MutableLiveData<>();
    // Same instance as transcriptData.
    public final MutableLiveData<List<APIResponse.APITranscriptSegment>> transcript = transcriptData;
}
