// Stand-in for the RTSP (media3-exoplayer-rtsp) source of Media3, which is not served here. Its Factory hands the
// stream to a progressive source, so such a stream fails in the player the way an unplayable
// stream does (onPlayerError), and the app moves on to the station's next stream.
package androidx.media3.exoplayer.rtsp;

import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;

public final class RtspMediaSource {
    private RtspMediaSource() {
    }

    public static final class Factory extends HlsMediaSource.Factory {
        public Factory() {
            super(new DefaultHttpDataSource.Factory());
        }
    }
}
