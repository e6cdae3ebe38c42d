/*
 * Row holder for the podcast detail list that reacts to taps on the whole row. Through a weak
 * reference to its adapter it finds the tapped item and the fragment behind the adapter's
 * listener. An episode opens the episode detail screen with its episode and podcast ids; any other
 * item is played through the fragment's media connection.
 */
package com.tordato.countryradios.screens.podcasts;

import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.os.BundleKt;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.android.fragment.TunesDatabaseAccessor;
import com.garlano.ituner.media.service2.connection.MediaConnection;
import com.garlano.mytuner.dataprovider.db.objects.SeekableItem;
import com.tordato.countryradios.databinding.BestListItemBinding;
import com.tordato.radios.sg.R;

import java.lang.ref.WeakReference;

import kotlin.Pair;

public final class PodcastViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final BestListItemBinding binding;
    /**
     * The reference is weak so the holder does not keep the adapter alive; once it is cleared,
     * taps do nothing.
     */
    public final WeakReference listRef;

    public PodcastViewHolder(@NonNull BestListItemBinding binding, @NonNull WeakReference listRef) {
        super((CardView) binding.rootView);
        this.binding = binding;
        this.listRef = listRef;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(@NonNull View view) {
        PodcastEpisodeAdapter adapter = (PodcastEpisodeAdapter) listRef.get();
        if (adapter == null) {
            return;
        }
        int adapterPos = getBindingAdapterPosition();
        // NO_POSITION comes back while the row is being removed or rebound, so there is no item to
        // act on.
        if (adapterPos == RecyclerView.NO_POSITION) {
            return;
        }
        // Only a tap on the row's root view is handled.
        if (view.getId() != itemView.getId()) {
            return;
        }
        SeekableItem item = (SeekableItem) adapter.getItem(adapterPos);
        if (item == null) {
            return;
        }
        TunesDatabaseAccessor listener = adapter.listener;
        if (listener == null) {
            return;
        }
        // The listener's target must be a PodcastDetailFragment, or the cast throws.
        PodcastDetailFragment fragment = (PodcastDetailFragment) listener.target;
        if (item.isEpisode) {
            Bundle args = new Bundle();
            args.putLong("argEpisodeId", item.episodeId);
            args.putLong("argPodcastId", item.podcastId);
            NavController navController = FragmentKt.findNavController(fragment);
            navController.navigate(R.id.action_podcastDetail_to_episodeDetail, args);
            return;
        }
        MediaConnection connection = fragment.mediaConnection;
        MediaControllerCompat controller = connection.mediaController;
        // Before the media controller is connected there is nothing to play through, so the tap is
        // ignored.
        if (controller != null) {
            // The extras tag the play request with PODCAST_DETAIL as its statistics source.
            Bundle extras = BundleKt.bundleOf(
                    new Pair("tordato.STATISTICS", "PODCAST_DETAIL")
            );
            MediaControllerCompat.TransportControls controls = controller.getTransportControls();
            String id = item.getMediaID();
            controls.playFromMediaId(id, extras);
            com.google.common.util.concurrent.t.g(true, true, false);
        }
    }
}
