/*
 * Turns the ICY metadata strings a LocalRemotePlayer pushes to its listener into a stream of
 * MetadataResponse values filled from an Apple song lookup. On subscription, observeIcyMetadata
 * sets a PlayerMetadataListener on the player, and disposal sets the listener back to null.
 * getObservable drops null or empty strings, moves further work to the io scheduler, and maps each
 * string to a one-shot lookup. A failed lookup becomes an empty response tagged ICY_ERROR instead
 * of an error, so the stream keeps running until it is disposed.
 */
package com.garlano.ituner.media.service2.dependencies.metadata;

import com.garlano.ituner.media.player.LocalRemotePlayer;
import com.garlano.ituner.media.player.listeners.MetadataListener;
import com.garlano.ituner.utils.Utils;
import com.garlano.mytuner.dataprovider.api.apple.AppleSongMetadata;
import com.garlano.mytuner.dataprovider.api.apple.AppleSongsAPI;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

public class RxIcyMetadataObservable {

    private static final String TAG = "RxIcyMetadataObservable";

    private RxIcyMetadataObservable () {
    }

    private static Single<AppleSongMetadata> getAppleMetadataFromApi(String icyMetadata, String icyUrl) {
        return Single.fromCallable(() -> RxIcyMetadataObservable.fetchAppleSongInfo(icyMetadata, icyUrl));
    }

    // Resolves every non-empty ICY metadata update of the player into an Apple song lookup result.
    public static Observable<MetadataResponse> getObservable(LocalRemotePlayer player, String icyUrl) {
        // subscribeOn makes the listener registration run on the main thread. observeOn moves
        // filtering and lookups to an io worker, where each update's lookup runs when flatMap
        // subscribes to it.
        return RxIcyMetadataObservable.observeIcyMetadata(player)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .filter(RxIcyMetadataObservable::isNonEmpty)
                .flatMap(icyMetadata -> RxIcyMetadataObservable.createMetadataSource(icyMetadata, icyUrl));
    }

    /**
     * A null lookup result is swapped for AppleSongMetadata.EMPTY because a null returned from
     * fromCallable would surface as an error.
     */
    private static AppleSongMetadata fetchAppleSongInfo(String icyMetadata, String icyUrl) throws Exception {
        AppleSongMetadata appleData = AppleSongsAPI.getSongInfo(icyMetadata, icyUrl);
        return appleData == null ? AppleSongMetadata.EMPTY : appleData;
    }

    private static boolean isNonEmpty(String s) throws Exception {
        return s != null && !s.isEmpty();
    }

    private static MetadataResponse buildAppleResponse(String icyMetadata, String icyUrl, Date currentDate, AppleSongMetadata appleData) throws Exception {
        return parseAppleMetadata(appleData, icyMetadata, icyUrl, currentDate, "ICY_PARSE_APPLE");
    }

    private static ObservableSource<MetadataResponse> createMetadataSource(String icyMetadata, String icyUrl) throws Exception {
        // The date is taken once, so the success response and the ICY_ERROR fallback carry the
        // same timestamp.
        Date currentDate = Utils.getCurrentDate();
        return getAppleMetadataFromApi(icyMetadata, icyUrl)
                .map(appleData -> buildAppleResponse(icyMetadata, icyUrl, currentDate, appleData))
                .onErrorReturnItem(MetadataResponse.emptyResponse(icyUrl, currentDate, "ICY_ERROR"))
                .toObservable();
    }

    private static void registerMetadataListener(LocalRemotePlayer player, ObservableEmitter emitter) throws Exception {
        player.setMetadataListener(new PlayerMetadataListener(emitter));
    }

    private static void clearMetadataListener(LocalRemotePlayer player) throws Exception {
        player.setMetadataListener(null);
    }

    private static Observable<String> observeIcyMetadata(LocalRemotePlayer player) {
        // The source never completes or fails on its own. It ends only through disposal, which is
        // when the listener is cleared.
        return Observable.<String>create(emitter -> RxIcyMetadataObservable.registerMetadataListener(player, emitter))
                .doOnDispose(() -> RxIcyMetadataObservable.clearMetadataListener(player));
    }

    /**
     * The tag records which path built the response, for example ICY_PARSE_APPLE for a successful
     * lookup. The raw ICY string and stream URL are kept alongside the looked-up fields.
     */
    private static MetadataResponse parseAppleMetadata(AppleSongMetadata metadata, String icyMetadata, String icyUrl, Date date, String tag) {
        return new MetadataResponse(
                metadata.getArtist(),
                metadata.getTrackName(),
                metadata.getArtworkUrl(),
                icyMetadata,
                metadata.getTrackId(),
                metadata.getPreviewUrl(),
                icyUrl,
                date,
                tag
        );
    }

    public static class PlayerMetadataListener implements MetadataListener {

        private ObservableEmitter emitter;

        public PlayerMetadataListener(ObservableEmitter emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onMetadataUpdate(String data) {
            // After disposal, updates that still reach this listener are dropped instead of being
            // emitted.
            if (!this.emitter.isDisposed()) {
                this.emitter.onNext(data);
            }
        }
    }
}
