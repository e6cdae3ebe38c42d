/*
 * Gathers many small one-argument callbacks behind a single Function1, with the variant field
 * choosing which body invoke runs. Variants 0 to 4 serve telemetry and session-metrics code, and
 * the last of them enables ignoreUnknownKeys on a JSON builder. Variants 5 to 19 configure a Ktor
 * client and its plugins, mostly by reading the plugin's configuration object and registering
 * suspend lambdas on hooks or pipeline phases. Variants 20 to 28 are small mappers over pairs,
 * character sequences, map entries, sequences and iterables. Any other variant returns its
 * argument unchanged.
 */
package io.cloudx.sdk.internal.telemetry;

import com.garlano.ituner.ValidationFlagLambda;
import com.garlano.ituner.media.player.PlayerCoroutine;
import com.garlano.ituner.media.service2.dependencies.metadata.HttpRequestInterceptor;
import com.garlano.ituner.media.service2.dependencies.metadata.MetadataSuspendLambda;
import com.garlano.ituner.usecases.playables.PlayableLoadLambda;
import com.garlano.mytunerlib.ads.http.coroutines.MultiStepSuspendLambda;
import com.fdossena.speedtest.core.log.PipelineStage;

import io.cloudx.sdk.internal.AdType;
import io.cloudx.sdk.internal.tracker.SessionMetricsTracker;
import io.ktor.client.c;
import io.ktor.client.engine.android.f;
import io.ktor.client.plugins.a0;
import io.ktor.client.plugins.b1;
import io.ktor.client.plugins.c0;
import io.ktor.client.plugins.e1;
import io.ktor.client.plugins.g1;
import io.ktor.client.plugins.h0;
import io.ktor.client.plugins.i0;
import io.ktor.client.plugins.j;
import io.ktor.client.plugins.n;
import io.ktor.client.plugins.p_2;
import io.ktor.client.plugins.x0;
import io.ktor.client.plugins.y;
import io.ktor.client.plugins.z;
import io.ktor.client.request.g;
import io.ktor.http.v;
import io.ktor.util.pipeline.e;

import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import kotlin.Unit;
import kotlin.collections.l0;
import kotlin.collections.w;
import kotlin.jvm.functions.Function1;
import kotlin.m;

import kotlinx.serialization.json.JsonBuilder;

import org.json.JSONObject;

public final class TelemetryClientConfigurator implements Function1 {
    // Selects which lambda body invoke runs.
    public final int variant;

    public TelemetryClientConfigurator(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each branch casts obj to the type that branch expects, so the caller must pair a variant
        // with the matching argument type. A mismatch throws ClassCastException.
        switch (this.variant) {
            case 0:
                return EventTelemetryTracker.putInitFields((JSONObject) obj);
            case 1:
                return ((RendererTelemetryContext.Companion) null).fromByte((Byte) obj);
            case 2:
                return SessionMetricsTracker.metricsForAdType((AdType) obj);
            case 3:
                return SessionMetricsTracker.metricsForKey((String) obj);
            case 4:
                ((JsonBuilder) obj).setIgnoreUnknownKeys(true);
                return Unit.INSTANCE;
            case 5: {
                c client = (c) obj;
                org.slf4j.b logger = j.a;
                // Registers one interceptor on the client's e_3 pipeline at phase g.j, then two
                // more on f_3 at phase k. In f_3, the i handler is registered before the
                // HttpRequestInterceptor because of the order of these calls.
                client.e_3.f(g.j, new HttpRequestInterceptor(3, 4, null));
                e pipeline = client.f_3;
                PipelineStage phase = io.ktor.client.statement.b.k;
                pipeline.f(phase, new io.ktor.client.plugins.i(client, null));
                pipeline.f(phase, new HttpRequestInterceptor(3, 5, null));
                return Unit.INSTANCE;
            }
            // Variants 6 to 9 take their argument, change nothing and return Unit.
            case 6:
                return Unit.INSTANCE;
            case 7: {
                f engineConfig = (f) obj;
                return Unit.INSTANCE;
            }
            case 8: {
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) obj;
                return Unit.INSTANCE;
            }
            case 9: {
                HttpURLConnection httpURLConnection = (HttpURLConnection) obj;
                return Unit.INSTANCE;
            }
            case 10: {
                io.ktor.client.plugins.api.b plugin = (io.ktor.client.plugins.api.b) obj;
                // Registers two suspend lambdas on the plugin being built, one on hook b1.c and
                // one on hook b1.b_3.
                plugin.a(b1.c, new PlayerCoroutine(3, null));
                plugin.a(b1.b_3, new MetadataSuspendLambda(2, 10, null));
                return Unit.INSTANCE;
            }
            case 11: {
                n validatorConfig = (n) obj;
                // Sets flag c to false and appends one validator to list a. Variant 13 later reads
                // these same a, b and c fields, and the constructor at the bottom forces this
                // variant.
                validatorConfig.c = false;
                PlayableLoadLambda validator = new PlayableLoadLambda(2, null);
                validatorConfig.a.add(validator);
                return Unit.INSTANCE;
            }
            // Adds a suspend lambda at phase g of the h pipeline, which is reached through the
            // plugin's a field.
            case 12:
                ((io.ktor.client.plugins.api.b) obj).a.h
                        .f(io.ktor.client.statement.b.g, new MultiStepSuspendLambda(3, null));
                return Unit.INSTANCE;
            case 13: {
                io.ktor.client.plugins.api.b plugin = (io.ktor.client.plugins.api.b) obj;
                n validatorConfig = (n) plugin.b;
                // Reads the validator list a, the handler list b and the flag c, passing each list
                // through w.N0 before handing it to the hooks below. The same handlers list backs
                // both p_2 hooks, which differ only in their first argument, 0 or 1.
                List validators = w.N0(validatorConfig.a);
                List handlers = w.N0(validatorConfig.b);
                boolean flag = validatorConfig.c;
                plugin.a(io.ktor.client.plugins.api.g.d, new ValidationFlagLambda(flag, null));
                plugin.a(io.ktor.client.plugins.api.g.c, new MultiStepSuspendLambda(7, validators, null));
                plugin.a(b1.f, new p_2(0, handlers, null));
                plugin.a(b1.d_3, new p_2(1, handlers, null));
                return Unit.INSTANCE;
            }
            case 14: {
                io.ktor.client.plugins.api.b plugin = (io.ktor.client.plugins.api.b) obj;
                io.ktor.client.plugins.w config = (io.ktor.client.plugins.w) plugin.b;
                // Weighted entries are the b map passed through l0.K and sorted with comparator
                // a0(1). Unweighted entries are the charsets in a_4 that are not keys of b, sorted
                // with a0(0).
                List weighted = w.U0((Iterable) l0.K(config.b), new a0(1));
                Charset charset = config.c;
                Iterable accepted = config.a_4;
                ArrayList arrayList = new ArrayList();
                for (Object element : accepted) {
                    if (!config.b.containsKey((Charset) element)) {
                        arrayList.add(element);
                    }
                }
                List unweighted = w.U0(arrayList, new a0(0));
                StringBuilder sb = new StringBuilder();
                Iterator it = unweighted.iterator();
                // Unweighted charset names come first, separated by commas and with no quality
                // value.
                while (it.hasNext()) {
                    Charset charset2 = (Charset) it.next();
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(charset2.name());
                }
                Iterator it2 = weighted.iterator();
                while (it2.hasNext()) {
                    m pair = (m) it2.next();
                    Charset charset3 = (Charset) pair.a_4;
                    float floatValue = ((Number) pair.b).floatValue();
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    // A weight outside 0 to 1 inclusive throws IllegalStateException, which stops
                    // the whole plugin setup.
                    boolean inRange = 0.0d <= ((double) floatValue) && ((double) floatValue) <= 1.0d;
                    if (!inRange) {
                        throw new IllegalStateException(("Check failed.").toString());
                    }
                    // Scales the weight by 100, passes it to kotlin.math.a.o and divides by 100,
                    // then appends it as name;q=quality.
                    double quality = kotlin.math.a.o(100 * floatValue) / 100.0;
                    sb.append(charset3.name() + ";q=" + quality);
                }
                // If both lists are empty, the header holds only the name of config charset c.
                if (sb.length() == 0) {
                    sb.append(charset.name());
                }
                String sb2 = sb.toString();
                // Chooses the first unweighted charset, otherwise the first weighted one,
                // otherwise kotlin.text.a.a.
                Charset charset4 = (Charset) w.r0(unweighted);
                if (charset4 == null) {
                    m firstPair = (m) w.r0(weighted);
                    charset4 = firstPair != null ? (Charset) firstPair.a_4 : null;
                    if (charset4 == null) {
                        charset4 = kotlin.text.a.a;
                    }
                }
                // The built string and the chosen charset go to hook b1.e, while charset c goes to
                // a separate z hook at g.e.
                plugin.a(b1.e, new y(sb2, charset4, null));
                z responseHook = new z(charset, null);
                plugin.a(io.ktor.client.plugins.api.g.e, responseHook);
                return Unit.INSTANCE;
            }
            case 15: {
                io.ktor.client.plugins.api.b plugin = (io.ktor.client.plugins.api.b) obj;
                c0 pluginConfig = (c0) plugin.b;
                plugin.a(io.ktor.client.plugins.api.g.c, new MultiStepSuspendLambda(8, plugin, null));
                return Unit.INSTANCE;
            }
            case 16: {
                io.ktor.client.plugins.api.b plugin = (io.ktor.client.plugins.api.b) obj;
                plugin.a(b1.g_3, new MultiStepSuspendLambda(9, plugin, null));
                return Unit.INSTANCE;
            }
            case 17: {
                io.ktor.client.plugins.api.b plugin = (io.ktor.client.plugins.api.b) obj;
                io.ktor.client.plugins.j0 config = (io.ktor.client.plugins.j0) plugin.b;
                androidx.compose.runtime.changelist.a responseRule = config.a;
                androidx.compose.runtime.changelist.a checkedResponseRule = responseRule != null ? responseRule : null;
                h0 exceptionRule = config.b;
                h0 checkedExceptionRule = exceptionRule != null ? exceptionRule : null;
                androidx.compose.runtime.snapshots.g delayRule = config.c;
                androidx.compose.runtime.snapshots.g checkedDelayRule = delayRule != null ? delayRule : null;
                i0 modifier = config.d;
                int limit = config.f;
                kotlin.jvm.functions.n callback = config.e;
                // The three rules, the modifier, the callback, the f limit and the plugin itself
                // are all bundled into a single l0 handler registered at g.c.
                plugin.a(io.ktor.client.plugins.api.g.c, new io.ktor.client.plugins.l0(checkedResponseRule, checkedExceptionRule, limit, checkedDelayRule, callback, plugin, modifier, null));
                return Unit.INSTANCE;
            }
            case 18: {
                io.ktor.client.plugins.api.b plugin = (io.ktor.client.plugins.api.b) obj;
                x0 config = (x0) plugin.b;
                Long firstLimit = config.a;
                Long secondLimit = config.b;
                Long thirdLimit = config.c;
                // The three Long limits may each be null and are passed unchanged into one i
                // handler at g.c.
                plugin.a(io.ktor.client.plugins.api.g.c, new io.ktor.client.plugins.i(firstLimit, secondLimit, thirdLimit, null));
                return Unit.INSTANCE;
            }
            case 19: {
                io.ktor.client.plugins.api.b plugin = (io.ktor.client.plugins.api.b) obj;
                String value = ((e1) plugin.b).a;
                g1 hook = new g1(value, null);
                // The e1 config's string a is captured in a g1 hook registered at g.b_3.
                plugin.a(io.ktor.client.plugins.api.g.b_3, hook);
                return Unit.INSTANCE;
            }
            case 20: {
                m pair = (m) obj;
                String name = (String) pair.a_4;
                Object value = pair.b;
                // A pair with a null value yields only the name. Otherwise the name, '=' and
                // String.valueOf(value) are passed to a formatting helper.
                return value != null ? androidx.compose.foundation.b.m('=', name, String.valueOf(value)) : name;
            }
            case 21: {
                CharSequence charSequence = (CharSequence) obj;
                // Variants 21 and 22 return lengths: 21 returns the length of a CharSequence, and
                // 22 returns the length of v's field a.
                return Integer.valueOf(charSequence.length());
            }
            case 22:
                return ((v) obj).a.length();
            case 23: {
                Map.Entry entry = (Map.Entry) obj;
                String key = ((io.ktor.util.c) entry.getKey()).a;
                Object value = entry.getValue();
                // Variants 23 and 24 rebuild a map entry as an f with the same value. Variant 23
                // unwraps a c key to its string a, and variant 24 wraps a String key in a new c.
                return new io.ktor.util.f(key, value);
            }
            case 24: {
                Map.Entry entry = (Map.Entry) obj;
                String key = (String) entry.getKey();
                io.ktor.util.c wrappedKey = new io.ktor.util.c(key);
                Object value = entry.getValue();
                return new io.ktor.util.f(wrappedKey, value);
            }
            case 25:
                // Variants 25 and 26 convert between a c and its string a in the same two
                // directions.
                return ((io.ktor.util.c) obj).a;
            case 26: {
                String name = (String) obj;
                return new io.ktor.util.c(name);
            }
            case 27:
                // Variants 27 and 28 return a fresh iterator over a sequence or an iterable.
                return ((kotlin.sequences.j) obj).iterator();
            case 28:
                return ((Iterable) obj).iterator();
            default:
                // Any variant above 28 returns obj unchanged.
                return obj;
        }
    }

    /**
     * Ignores the config argument and fixes the variant at 11, so invoke runs the validator setup
     * branch.
     */
    public TelemetryClientConfigurator(io.ktor.client.d config) {
        this.variant = 11;
    }
}
