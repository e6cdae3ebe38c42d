/*
 * A single class implements many callback interfaces, and for several of them the behavior is
 * chosen by the kind passed to the constructor. evaluate, execute, handleMethod, log and run each
 * switch on a_4. The g5 callback, the XML unknown-child handler, resolve and onApplyWindowInsets
 * ignore a_4 and always do the same thing. Arguments are cast to the type the chosen branch
 * expects, so a mismatched object throws ClassCastException. The static helpers b and c only test
 * whether an object is a QuicException or an HttpException.
 */
package io.bidmachine.media3.extractor.metadata.id3;

import android.net.http.HttpException;
import android.net.http.QuicException;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import io.bidmachine.Executable;
import io.bidmachine.ImageDataImpl;
import io.bidmachine.media3.extractor.mp3.Mp3Extractor;
import io.bidmachine.nativead.NativeNetworkAdapter;
import io.bidmachine.rendering.internal.controller.ControllerHelper;
import io.bidmachine.rendering.internal.controller.RenderController;
import io.bidmachine.rendering.internal.view.RenderView;
import io.cloudx.sdk.internal.httpclient.CloudXResilientDns;
import io.cloudx.sdk.internal.httpclient.HostResolver;
import io.cloudx.sdk.internal.httpclient.HttpClientKt;
import io.cloudx.sdk.internal.renderer.FullscreenUiKt;

import java.lang.reflect.Method;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.List;

import javax.xml.namespace.QName;

import kotlin.collections.d0;
import kotlin.collections.r;
import kotlin.collections.w;

import net.pubnative.lite.sdk.utils.AtomManager;
import net.pubnative.lite.sdk.utils.ProxyUtils;

import nl.adaptivity.xmlutil.n0;
import nl.adaptivity.xmlutil.serialization.UnknownXmlFieldException;
import nl.adaptivity.xmlutil.serialization.f0;
import nl.adaptivity.xmlutil.serialization.i;
import nl.adaptivity.xmlutil.serialization.q;
import nl.adaptivity.xmlutil.serialization.structure.XmlDescriptor;

import okhttp3.logging.HttpLoggingInterceptor;

import p.haeg.w.bb;
import p.haeg.w.cb;
import p.haeg.w.g5;
import p.haeg.w.iy;
import p.haeg.w.l;

public final class a implements Id3Decoder.FramePredicate, Executable, io.bidmachine.util.Executable, HostResolver, HttpLoggingInterceptor.Logger, OnApplyWindowInsetsListener, ProxyUtils.ProxyMethodHandler, q, g5.a, bb {
    /**
     * Each switching method reads its own values of this kind: 0 for evaluate, 2 to 7 for execute,
     * 15 for handleMethod, 10, 12 and 13 for log, and 26 and 27 for run. Every other value falls
     * to that method's default branch.
     */
    public final int a_4;

    public a(int kind) {
        this.a_4 = kind;
    }

    public static boolean b(Object obj) {
        return obj instanceof QuicException;
    }

    public static boolean c(Object obj) {
        return obj instanceof HttpException;
    }

    @Override // p.haeg.w.g5.a
    public final void a(cb cbValue, String str, Object obj) {
        // The third argument is cast to l, so a value of any other type throws ClassCastException.
        iy.a(cbValue, str, (l) obj);
    }

    @Override // io.bidmachine.media3.extractor.metadata.id3.Id3Decoder.FramePredicate
    public final boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        // Kind 0 uses Id3Decoder's frame test, and every other kind, not only 1, uses
        // Mp3Extractor's.
        switch (this.a_4) {
            case 0:
                return Id3Decoder.a(majorVersion, id0, id1, id2, id3);
            default:
                return Mp3Extractor.b(majorVersion, id0, id1, id2, id3);
        }
    }

    @Override
    public final void execute(Object obj) {
        // Kinds 2 to 7 each make one call on the cast object. Any other kind resumes a
        // RenderController, so kind 4 pauses a controller and kind 8 resumes it.
        switch (this.a_4) {
            case 2:
                ((ImageDataImpl) obj).destroy();
                break;
            case 3:
                ((NativeNetworkAdapter) obj).destroy();
                break;
            case 4:
                ((RenderController) obj).pause();
                break;
            case 5:
                ((RenderController) obj).destroy();
                break;
            case 6:
                ((RenderView) obj).release();
                break;
            case 7:
                ControllerHelper.detach((RenderController) obj);
                break;
            default:
                ((RenderController) obj).resume();
                break;
        }
    }

    @Override // net.pubnative.lite.sdk.utils.ProxyUtils.ProxyMethodHandler
    public final Object handleMethod(Object proxy, Method method, Object[] args) {
        // Kind 15 routes to AtomManager.a and every other kind to AtomManager.b, with proxy,
        // method and args passed through unchanged.
        switch (this.a_4) {
            case 15:
                return AtomManager.a(proxy, method, args);
            default:
                return AtomManager.b(proxy, method, args);
        }
    }

    @Override // nl.adaptivity.xmlutil.serialization.q
    public final List handleUnknownChildRecovering(n0 reader, i inputKind, XmlDescriptor descriptor, QName name, Collection candidates) {
        // Only an attribute whose namespace URI r.G accepts against f0.g is tolerated, and it
        // yields d0.a_4. Every other unknown child, element or attribute aborts parsing with
        // UnknownXmlFieldException.
        if (inputKind != i.Attribute || !r.G(f0.g, name.getNamespaceURI())) {
            String locationInfo = reader.getLocationInfo();
            // The message gives the descriptor's serial name, its tag, the unknown name and its
            // input kind. Candidate text from w.x0 is appended only when candidates is non-empty,
            // and the reader position only when it is known.
            throw new UnknownXmlFieldException(("Could not find a field for name " + ("(" + descriptor.d_3.a.getSerialName() + ") " + descriptor.getTagName() + "/" + name + " (" + inputKind + ")") + (((Iterable) candidates).iterator().hasNext() ? w.x0(candidates, null, "\n  candidates: ", null, 0, nl.adaptivity.xmlutil.serialization.a.s, 29) : "")) + (locationInfo != null ? " at position ".concat(locationInfo) : ""), null);
        }
        return d0.a_4;
    }

    @Override // okhttp3.logging.HttpLoggingInterceptor.Logger
    public final void log(String str) {
        // Kind 10 forwards the message to HttpClientKt.a, 13 to io.rootlake.sdk.f.d, and any other
        // kind to f.c. Kind 12 ignores the message and calls kotlin.math.a.i with a fixed field
        // instead.
        switch (this.a_4) {
            case 10:
                HttpClientKt.a(str);
                break;
            case 12:
                kotlin.math.a.i(io.ipinfo.device.network.a.a);
                break;
            case 13:
                io.rootlake.sdk.f.d(str);
                break;
            default:
                io.rootlake.sdk.f.c(str);
                break;
        }
    }

    @Override // io.cloudx.sdk.internal.httpclient.HostResolver
    public final List resolve(String str) throws UnknownHostException {
        return ((CloudXResilientDns.Companion) null).b(str);
    }

    @Override
    public final void run() {
        // Kinds 26 and 27 call iy.m and iy.n, and every other kind calls iy.l.
        switch (this.a_4) {
            case 26:
                iy.m();
                break;
            case 27:
                iy.n();
                break;
            default:
                iy.l();
                break;
        }
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Inset handling is fully delegated, and FullscreenUiKt.a's return value is what the view
        // system receives.
        return FullscreenUiKt.a(view, windowInsetsCompat);
    }
}
