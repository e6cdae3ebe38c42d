/*
 * ExtractorsFactory whose createExtractors returns the array from one of fifteen static factories,
 * selected by the kind given at construction. Kinds 0 through 13 map in order to the general
 * ExtractorsFactory, AMR, FLAC, FLV, Matroska, MP3, fragmented MP4, MP4, Ogg, AC-3, AC-4, ADTS, PS
 * and TS methods. Any other value, including 14 or a negative number, falls to the WAV factory.
 */
package io.bidmachine.media3.extractor;

import io.bidmachine.media3.extractor.amr.AmrExtractor;
import io.bidmachine.media3.extractor.flac.FlacExtractor;
import io.bidmachine.media3.extractor.flv.FlvExtractor;
import io.bidmachine.media3.extractor.mkv.MatroskaExtractor;
import io.bidmachine.media3.extractor.mp3.Mp3Extractor;
import io.bidmachine.media3.extractor.mp4.FragmentedMp4Extractor;
import io.bidmachine.media3.extractor.mp4.Mp4Extractor;
import io.bidmachine.media3.extractor.ogg.OggExtractor;
import io.bidmachine.media3.extractor.ts.Ac3Extractor;
import io.bidmachine.media3.extractor.ts.Ac4Extractor;
import io.bidmachine.media3.extractor.ts.AdtsExtractor;
import io.bidmachine.media3.extractor.ts.PsExtractor;
import io.bidmachine.media3.extractor.ts.TsExtractor;
import io.bidmachine.media3.extractor.wav.WavExtractor;

public final class a implements ExtractorsFactory {
    public final int a;

    public a(int kind) {
        this.a = kind;
    }

    @Override // io.bidmachine.media3.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        // Each call returns whatever the chosen static method builds, e.g. kind 7 yields
        // Mp4Extractor.b() and kind 99 yields WavExtractor.a().
        switch (this.a) {
            case 0:
                return ExtractorsFactory.a();
            case 1:
                return AmrExtractor.a();
            case 2:
                return FlacExtractor.a();
            case 3:
                return FlvExtractor.a();
            case 4:
                return MatroskaExtractor.b();
            case 5:
                return Mp3Extractor.a();
            case 6:
                return FragmentedMp4Extractor.c();
            case 7:
                return Mp4Extractor.b();
            case 8:
                return OggExtractor.a();
            case 9:
                return Ac3Extractor.a();
            case 10:
                return Ac4Extractor.a();
            case 11:
                return AdtsExtractor.a();
            case 12:
                return PsExtractor.a();
            case 13:
                return TsExtractor.a();
            // Every unlisted kind lands here, so a mistyped kind produces WAV extractors rather
            // than failing.
            default:
                return WavExtractor.a();
        }
    }
}
