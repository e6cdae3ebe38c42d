// Stand-in for the SmoothStreaming (media3-exoplayer-smoothstreaming) source of Media3, which is not served here. Its Factory hands the
// stream to a progressive source, so such a stream fails in the player the way an unplayable
// stream does (onPlayerError), and the app moves on to the station's next stream.
package androidx.media3.exoplayer.smoothstreaming;

import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;

public final class SsMediaSource {
    private SsMediaSource() {
    }

    public static final class Factory extends HlsMediaSource.Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
            super(dataSourceFactory);
        }
    }
}
