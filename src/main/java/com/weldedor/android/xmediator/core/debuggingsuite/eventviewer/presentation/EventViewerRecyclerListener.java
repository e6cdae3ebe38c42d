/*
 * One list recycler listener shared by three activities: when a row view moves to the scrap heap,
 * the selector given at construction decides which activity's static releaseView receives it.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation;

import android.view.View;
import android.widget.AbsListView;

import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.EventViewerDetailActivity;
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.view.InAppNetworkTestingActivity;

public final class EventViewerRecyclerListener implements AbsListView.RecyclerListener {

    // Which activity handles the scrapped view.
    public final int selector;

    public EventViewerRecyclerListener(int selector) {
        this.selector = selector;
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        // 0 and 1 name two activities; 2 and any other value go to InAppNetworkTestingActivity.
        // Nothing is returned.
        switch (this.selector) {
            case 0:
                EventViewerActivity.releaseView(view);
                break;
            case 1:
                EventViewerDetailActivity.releaseView(view);
                break;
            default:
                InAppNetworkTestingActivity.releaseView(view);
                break;
        }
    }
}
