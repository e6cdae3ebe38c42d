/*
 * Serves as one base for several unrelated roles, each reading the single field b_3 as a different
 * object. The roles are: a command dispatcher that turns a Bundle into a task and runs it on that
 * task's executor; readers that pull Impression, Error, companion and Linear entries out of XML
 * nodes; network and trigger listeners that report to a c or a w9; a name-to-list-of-strings map;
 * a counted identity set; playlist navigation using a j2 window; a string map; a multimap builder
 * and a bounded pool. The constructor taking only a type code builds the payload for some roles,
 * while others receive it through the two-argument constructors or B. Subclasses supply the
 * abstract hooks, such as x for the fallback, S and T for set transitions, s and t for trigger
 * data, and e0 for seeks.
 */
package com.airbnb.lottie.model.animatable;

import ads_mobile_sdk.o01;

import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.load.model.g0;
import com.bumptech.glide.load.model.s;
import com.bumptech.glide.load.model.u;
import com.bumptech.glide.load.model.v;
import com.bumptech.glide.util.n;
import com.facebook.appevents.cloudbridge.i;
import com.google.android.exoplayer2.audio.c0;
import com.google.android.exoplayer2.j2;
import com.google.android.exoplayer2.k2;
import com.google.android.exoplayer2.v1;
import com.google.common.collect.c2;
import com.google.common.collect.n0;
import com.google.common.collect.v0;
import com.google.common.collect.z;
import com.inmobi.media.ps;
import com.ironsource.adqualitysdk.sdk.adapters.qg;
import com.cyleren.bc;
import com.cyleren.d6;
import com.cyleren.d8;
import com.cyleren.e2;
import com.cyleren.f0;
import com.cyleren.f4;
import com.cyleren.gl;
import com.cyleren.i0;
import com.cyleren.i3;
import com.cyleren.of;
import com.cyleren.p2;
import com.cyleren.p4;
import com.cyleren.ui;
import com.cyleren.v2;
import com.cyleren.vd;
import com.cyleren.w9;
import com.cyleren.x6;
import com.cyleren.y3;
import com.cyleren.yh;
import com.cyleren.z6;
import com.tappx.internal.nj;
import com.tappx.internal.u4;
import com.tappx.internal.xd;
import com.tappx.internal.yb;

import io.ktor.util.j;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import kotlin.collections.b0;
import kotlin.collections.w;

import org.w3c.dom.Node;

public abstract class h implements g, v, v1, com.google.android.play.core.hsdp.service.a, j,
        org.java_websocket.handshake.d {
    // Selects which kind of payload b_3 holds.
    public final int a_4;
    /**
     * Payload shared by every role. Each method casts it to the type its role needs, so calling a
     * method on an instance built for a different role fails with ClassCastException.
     */
    public Object b_3;

    /**
     * The flag is ignored and b_3 stays null until B or c0 sets it; c0 creates its map lazily for
     * exactly this case.
     */
    public h(int type, boolean flag) {
        a_4 = type;
    }

    public h(Object payload, int type) {
        a_4 = type;
        b_3 = payload;
    }

    public static void d0(h holder) {
        if (holder != null) {
            try {
                holder.I();
            } catch (Exception e) {
                // Errors are deliberately ignored.
            }
        }
    }

    public abstract void I();

    public abstract void J() throws IOException;

    public abstract InputStream O();

    public abstract String Q();

    public abstract void S();

    public abstract void T();

    public abstract boolean X();

    public abstract void x(h data);

    public abstract boolean m0(qg event);

    public abstract List s();

    public abstract d8 t();

    public abstract long v();

    public abstract z6 w(z6 taskInfo, int event, long timestamp);

    public abstract void e0(int index, long positionMs, int seekCommand, boolean isRepeatingCurrentItem);

    /**
     * Stores the w9 that Y later locks on and reports to; until this runs with a non-null job, Y
     * does nothing.
     */
    public void B(w9 job) {
        b_3 = job;
    }

    public w9 R() {
        return (w9) b_3;
    }

    /**
     * Returns true once the current wall-clock time in milliseconds reaches taskInfo.h; for
     * example, with h = 1000 and a clock reading of 999 the result is false. The getClass call
     * throws NullPointerException when b_3 is null and ClassCastException when it is not an i,
     * before the clock is read.
     */
    public boolean C(z6 taskInfo) {
        ((i) b_3).getClass();
        long now = System.currentTimeMillis();
        return now >= taskInfo.h;
    }

    /**
     * Reads b_3 as the owning i3 and the incoming h's b_3 as the Bundle carrying the command
     * arguments, then builds one ui task per command and hands it to y. A null command or any
     * command without a case takes the fallback: f0.p on the bundle, then the subclass hook x with
     * the same data.
     */
    public void A(x6 command, h data) {
        i3 task = (i3) b_3;
        Bundle bundle = (Bundle) data.b_3;

        // A missing command takes the fallback path.
        if (command == null) {
            f0.p(bundle);
            x(data);
            return;
        }

        switch (command) {
            case StartScheduledTask:
                long taskId = bundle.getLong("SCHEDULE_TASK_ID");
                // Each string read in this case and the others is normalized from null to the
                // empty string before being passed to a task constructor.
                String taskType = bundle.getString("SCHEDULE_TASK_TYPE", "");
                String jobName = bundle.getString("SCHEDULE_JOB_NAME", "");
                String taskNameOverride = bundle.getString("TASK_NAME_OVERRIDE", "");
                z6 priority =  z6.o;

                y(data, new p4(task, taskId, taskType == null ? "" : taskType, jobName == null ? "" : jobName,
                        priority, taskNameOverride == null ? "" : taskNameOverride));
                break;

            case StartSdk:
                String apiKey = bundle.getString("API_KEY", "");
                y(data, new v2(task, apiKey != null ? apiKey : ""));
                break;

            case StartBackgroundProcessing:
            // Both processing commands map to the same s task with code 23, so they are not told
            // apart here.
            case StartForegroundProcessing:
                y(data, new s(task, 23));
                break;

            case SyncWorkManager:
                y(data, new bc(task, 0));
                break;

            case CheckConfig:
                y(data, new bc(task, 1));
                break;

            case SubmitWork:
                y(data, new p2(task));
                break;

            case NotifyConfigChanged:
                String sdkTaskConfig = bundle.getString("SDK_TASK_CONFIG", "");
                y(data, new y3(task, sdkTaskConfig != null ? sdkTaskConfig : ""));
                break;

            case ConsentStatusChanged:
                boolean consentGiven = bundle.getBoolean("CONSENT_GIVEN", false);
                y(data, new yh(task, consentGiven));
                break;

            case InitCoreTasks:
                long taskId1 = bundle.getLong("TASK_ID");
                y(data, new c0(task, taskId1));
                break;

            // Unlike the other cases, this task is built only from the task's A0 store, not from
            // the task itself.
            case TaskFinished:
                y(data, new e2(task.A0()));
                break;

            case AppForegroundedStatusChanged:
                boolean appVisible = bundle.getBoolean("APP_VISIBLE", false);
                y(data, new f4(task, appVisible));
                break;

            case FetchNetworkInfo:
                y(data, new vd(task));
                break;

            case SetConfigValue:
                // These two keys are read without defaults, so key and value may be null when
                // absent and are passed on as they are.
                String key = bundle.getString("KEY");
                String value = bundle.getString("VALUE");
                p2 config = task.M();
                // The R4 client is created on first use and cached on the task, so later
                // SetConfigValue commands reuse it.
                if (task.R4 == null) {
                    task.R4 = new com.facebook.appevents.cloudbridge.a(22);
                }

                com.facebook.appevents.cloudbridge.a v2Client = task.R4;
                y(data, new of(config, key, value, v2Client == null ? null : v2Client));
                break;

            case SetMetadata:
                String metadata = bundle.getString("METADATA", "");
                i0 taskDataStore = task.A0();
                y(data, new p2(14, taskDataStore, metadata != null ? metadata : ""));
                break;

            default:
                f0.p(bundle);
                x(data);
        }
    }

    /**
     * Does not run the task inline; it wraps it with this dispatcher and the original data in a ps
     * (code 8) and queues it on the executor returned by the task's W.
     */
    public void y(h originalData, ui newTask) {
        ((i3) b_3).W().execute(new ps(newTask, this, originalData, 8));
    }

    /**
     * Collects the text of each Impression child of the node in b_3, as given by xd.a, skipping
     * entries whose text is null or empty, so a node with three Impressions, one blank, yields two
     * yb entries.
     */
    public ArrayList H() {
        List<Node> snodes = xd.d((Node) b_3,"Impression");
        ArrayList<yb> arrayList = new ArrayList<>();
        Iterator iterator = snodes.iterator();
        while (iterator.hasNext()) {
            Node node = (Node)iterator.next();
            String value = xd.a(node);
            if (!TextUtils.isEmpty(value)) {
                yb impression = new yb(value);
                arrayList.add(impression);
            }
        }
        return arrayList;
    }

    /**
     * Same walk as H for Error children, but each yb is built with the true flag, and a null child
     * list yields an empty result.
     */
    public ArrayList G() {
        ArrayList<yb> arrayList = new ArrayList<>();

        List<Node> snodes;
        Node node;
        Iterator iterator;

        snodes = xd.d((Node) b_3, "Error");
        if (snodes != null) {
            iterator = snodes.iterator();

            while (iterator.hasNext()) {
                node = (Node)iterator.next();
                String value = xd.a(node);
                if (!TextUtils.isEmpty(value)) {
                    yb error = new yb(value, true);
                    arrayList.add(error);
                }
            }
        }

        return arrayList;
    }

    /**
     * Walks Creatives, then each Creative, then its CompanionAds, and adds one nj per Companion
     * node, flattening companions from all creatives into a single list in document order. An
     * absent level at any depth contributes nothing.
     */
    public ArrayList D() {
        ArrayList<nj> arrayList = new ArrayList();
        Node cnode = xd.c((Node) b_3, "Creatives");
        if (cnode != null) {
            List<Node> snodes = xd.d(cnode,"Creative");
            if (snodes != null) {
                Iterator creativeIterator = snodes.iterator();

                while(creativeIterator.hasNext()) {
                    Node snode = (Node)creativeIterator.next();
                    Node caNode = xd.c(snode,"CompanionAds");
                    if (caNode != null) {
                        // Reusing snodes here does not disturb the outer loop, which already holds
                        // its own iterator over the Creative list.
                        snodes = xd.d(caNode,"Companion");
                        if (snodes != null) {
                            Iterator companionIterator = snodes.iterator();

                            while(companionIterator.hasNext()) {
                                Node node = (Node)companionIterator.next();
                                nj companionAd = new nj(node);
                                arrayList.add(companionAd);
                            }
                        }
                    }
                }
            }
        }

        return arrayList;
    }

    /**
     * Adds one u4 per Creative that has a Linear child; creatives without one are skipped, so two
     * creatives with only one Linear give a one-element list.
     */
    public ArrayList K() {
        ArrayList<u4> arrayList = new ArrayList();
        Node cnode = xd.c((Node) b_3,"Creatives");
        if (cnode != null) {
            List<Node> snodes = xd.d(cnode,"Creative");
            if (snodes != null) {
                Iterator creativeIterator = snodes.iterator();

                while(creativeIterator.hasNext()) {
                    Node snode = (Node)creativeIterator.next();
                    Node lNode = xd.c(snode,"Linear");
                    if (lNode != null) {
                        u4 linearCreative = new u4(lNode);
                        arrayList.add(linearCreative);
                    }
                }
            }
        }

        return arrayList;
    }

    /**
     * Reports the first detection of a network as a NETWORK_DETECTED event on the c in b_3, with
     * the TYPE, SUBTYPE and IS_CONNECTED pairs and the timestamp from v.
     */
    public void l0(com.bumptech.glide.util.a networkInfo) {
        gl[] pairs = new gl[]{
                new gl("TYPE", networkInfo.a_4),
                new gl("SUBTYPE", networkInfo.b),
                new gl("IS_CONNECTED", (Boolean) networkInfo.c)
        };
        ((c) b_3).c("NETWORK_DETECTED", pairs, v());
    }

    /**
     * Every network callback, like d and a below, funnels into Y, so each triggers a full recheck
     * rather than a targeted update.
     */
    public void k(Network network, NetworkCapabilities networkCapabilities) {
        Y();
    }

    /**
     * Same pairs and timestamp as l0, but labelled NETWORK_CHANGED.
     */
    public void z(com.bumptech.glide.util.a networkInfo) {
        gl[] pairs = new gl[]{
                new gl("TYPE", networkInfo.a_4),
                new gl("SUBTYPE", networkInfo.b),
                new gl("IS_CONNECTED", (Boolean) networkInfo.c)
        };
        ((c) b_3).c("NETWORK_CHANGED", pairs, v());
    }

    /**
     * Does nothing when no w9 has been set through B. Otherwise it holds the job's r lock while
     * calling e, then f with this listener, then g with the data from t, so no other holder of
     * that lock sees a half-finished update.
     */
    public void Y() {
        Object current = R();
        Objects.toString(current);
        w9 mPayload = R();
        if (mPayload != null) {
            List triggers = this.s();
            Objects.toString(this);
            Objects.toString(triggers);
            Object lock = mPayload.r;
            synchronized(lock) {
                "Checking triggers against ".concat(this.getClass().getSimpleName());
                mPayload.e();
                mPayload.f(this);
                mPayload.g(this.t());
            }
        }
    }

    public void d(d6 event) {
        Y();
    }

    public void a() {
        Y();
    }

    @Override
    public void onDismissed(Bundle bundle) {
        ((o01) b_3).onDismissed(bundle);
    }

    @Override
    public void onError(Bundle bundle) {
        ((o01) b_3).onError(bundle);
    }

    @Override
    public void onShown(Bundle bundle) {
        ((o01) b_3).onShown(bundle);
    }

    @Override
    public Set entries() {
        Set entries = ((Map) b_3).entrySet();
        return Collections.unmodifiableSet(entries);
    }

    @Override
    public Set names() {
        return ((Map) b_3).keySet();
    }

    @Override
    public boolean contains(String name) {
        return ((Map) b_3).containsKey(name);
    }

    @Override
    public boolean f() {
        return true;
    }

    @Override
    public List e(String name) {
        return (List) ((Map) b_3).get(name);
    }

    @Override
    public List r() {
        return (List) b_3;
    }

    @Override
    public void clear() {
        ((Map) b_3).clear();
    }

    public void j0(String name) {
    }

    /**
     * Returns the list for name, creating and storing an empty one on first use; j0 is called only
     * on that first creation, before the put, so a subclass can validate new names.
     */
    public List L(String name) {
        Map map = (Map) b_3;
        List list = (List) map.get(name);
        if (list == null) {
            list = new ArrayList();
            j0(name);
            map.put(name, list);
        }

        return list;
    }

    public void k0(String value) {
    }

    /**
     * k0 sees the value before it is stored, so a subclass override that throws keeps the value
     * out of the list, although the list for name is still created.
     */
    public void E(String name, String value) {
        k0(value);
        L(name).add(value);
    }

    /**
     * The list for name is created even when values is empty. Every value passes k0 before any is
     * added by b0.Q, so a rejected value leaves the list unchanged; a value that is not a String
     * fails the cast first.
     */
    @Override
    public void i(Iterable values, String name) {
        List list = L(name);
        Iterator iterator = values.iterator();

        while(iterator.hasNext()) {
            Object value = iterator.next();
            String str = (String) value;
            k0(str);
        }

        b0.Q(values, (Collection)list);
    }

    public void F(final io.ktor.util.i values) {
        values.forEach(new androidx.compose.runtime.snapshots.g(this, 18));
    }

    @Override
    public boolean isEmpty() {
        return ((Map) b_3).isEmpty();
    }

    /**
     * Yields null when name has no list; otherwise it returns the result of w.r0 on that list.
     */
    public String N(String name) {
        List list = e(name);
        String firstValue = list == null ? null : (String) w.r0(list);
        return firstValue;
    }

    /**
     * Tracks membership by identity in the set from type 15. Adding to an empty set calls S, and
     * removing the last element calls T. For example, adding x to an empty set fires S, and adding
     * it again does not; removing x when it is the only element fires T, and removing an absent
     * item fires nothing.
     */
    public void i0(Object item, boolean mayContain) {
        Set set = (Set) b_3;
        int oldSize = set.size();
        if (mayContain) {
            set.add(item);
            if (oldSize == 0) {
                S();
            }
        } else if (set.remove(item) && oldSize == 1) {
            T();
        }
    }

    /**
     * Looks up the command code in the bit flags of the available commands.
     */
    public boolean U(int command) {
        return getAvailableCommands().a_4.a_4.get(command);
    }

    /**
     * False on an empty timeline; otherwise it fills the reusable j2 in b_3 with the current
     * item's window and returns its a result.
     */
    public boolean V() {
        k2 currentTimeline = getCurrentTimeline();
        return !currentTimeline.p() && (currentTimeline.m((getCurrentMediaItemIndex()), (j2) b_3, 0L)).a();
    }

    /**
     * True only when the playback state code is 3, play-when-ready is set, and the suppression
     * reason is 0.
     */
    public boolean W() {
        return getPlaybackState() == 3 && getPlayWhenReady() && getPlaybackSuppressionReason() == 0;
    }

    public void f0(long positionMs, int seekCommand) {
        e0(getCurrentMediaItemIndex(), positionMs, seekCommand, false);
    }

    /**
     * Does nothing when the timeline is empty or an ad is playing. A repeat mode of 1 is passed to
     * the timeline as 0, so stepping forward never stays on the same item just because of that
     * mode. When a next item exists it is sought with command 9, and the true flag is set only if
     * it equals the current index. When none exists, a current window for which V holds and whose
     * i flag is set is sought again at its own index.
     */
    public void g0() {
        if (!getCurrentTimeline().p() && !isPlayingAd()) {
                int nextWindowIndex = -1;

                k2 timeline = getCurrentTimeline();
                if (!timeline.p()) {
                    int currentWindowIndex = getCurrentMediaItemIndex();
                    int repeatMode = getRepeatMode();
                    nextWindowIndex = timeline.e(currentWindowIndex, repeatMode == 1 ? 0 : repeatMode, getShuffleModeEnabled());
                }

                if (nextWindowIndex != -1) {
                    int nextIndex = -1;

                    k2 timeline1 = getCurrentTimeline();
                    if (!timeline1.p()) {
                        int currentWindowIndex = getCurrentMediaItemIndex();
                        int repeatMode = getRepeatMode();
                        nextIndex = timeline1.e(currentWindowIndex, repeatMode == 1 ? 0 : repeatMode, getShuffleModeEnabled());
                    }

                    if (nextIndex == -1) {
                        return;
                    }

                    if (nextIndex == getCurrentMediaItemIndex()) {
                        // The position passed to every seek in this method and in h0 is
                        // -9223372036854775807, which is Long.MIN_VALUE + 1.
                        e0(getCurrentMediaItemIndex(), -9223372036854775807L, 9, true);
                        return;
                    }

                    e0(nextIndex, -9223372036854775807L, 9, false);
                    return;
                }

                if (this.V()) {
                    k2 timeline1 = getCurrentTimeline();
                    boolean isWindowDynamic = !timeline1.p() && timeline1.m(getCurrentMediaItemIndex(), (j2) b_3, 0L).i;
                    if (isWindowDynamic) {
                        e0(getCurrentMediaItemIndex(), -9223372036854775807L, 9, false);
                    }
                }
        }
    }

    /**
     * Seeks backwards with command 7, after the same empty-timeline and ad checks as g0 and the
     * same remapping of repeat mode 1. When V holds and the window's h flag is false, it only
     * moves to the previous item if one exists and otherwise does nothing.
     */
    public void h0() {
        if (!getCurrentTimeline().p() && !isPlayingAd()) {
            int previousWindowIndex = -1;

            k2 timeline = getCurrentTimeline();
            if (!timeline.p()) {
                int currentWindowIndex = getCurrentMediaItemIndex();
                int repeatMode = getRepeatMode();
                previousWindowIndex = timeline.k(currentWindowIndex, repeatMode == 1 ? 0 : repeatMode, getShuffleModeEnabled());
            }

            boolean hasPrevious = previousWindowIndex != -1;

            if (this.V()) {
                k2 timeline1 = getCurrentTimeline();
                boolean isCurrentItemSeekable =
                        !timeline1.p() && timeline1.m(getCurrentMediaItemIndex(), (j2) b_3, 0L).h;
                if (!isCurrentItemSeekable) {
                    if (hasPrevious) {
                        int previousIndex = -1;

                        k2 timeline2 = getCurrentTimeline();
                        if (!timeline2.p()) {
                            int currentWindowIndex = getCurrentMediaItemIndex();
                            int repeatMode = getRepeatMode();
                            previousIndex = timeline2.k(currentWindowIndex, repeatMode == 1 ? 0 : repeatMode, getShuffleModeEnabled());
                        }

                        if (previousIndex == -1) {
                            return;
                        }

                        if (previousIndex == getCurrentMediaItemIndex()) {
                            e0(getCurrentMediaItemIndex(), -9223372036854775807L, 7, true);
                            return;
                        }

                        e0(previousIndex, -9223372036854775807L, 7, false);
                        return;
                    }

                    return;
                }
            }

            // With a previous item and a position of at most 3000 ms, it moves to that item;
            // otherwise it restarts the current one at 0. For example, at 2500 ms it goes back one
            // item, while at 5000 ms, or with no previous item, it seeks to 0.
            if (hasPrevious) {
                long currentPosition = getCurrentPosition();
                getMaxSeekToPreviousPosition();

                if (currentPosition <= 3000L) {
                    int previousIndex = -1;

                    k2 timeline2 = getCurrentTimeline();
                    if (!timeline2.p()) {
                        int currentWindowIndex = getCurrentMediaItemIndex();
                        int repeatMode = getRepeatMode();
                        previousIndex = timeline2.k(currentWindowIndex, repeatMode == 1 ? 0 : repeatMode, getShuffleModeEnabled());
                    }

                    if (previousIndex == -1) {
                        return;
                    }

                    if (previousIndex == getCurrentMediaItemIndex()) {
                        e0(getCurrentMediaItemIndex(), -9223372036854775807L, 7, true);
                        return;
                    }

                    e0(previousIndex, -9223372036854775807L, 7, false);
                    return;
                }
            }

            f0(0L, 7);
        }
    }

    /**
     * Counts as static when there are no keyframes, or exactly one whose c result is true; two or
     * more keyframes are never static.
     */
    @Override
    public boolean isStatic() {
        List keyframes = (List) b_3;
        return keyframes.isEmpty() || (keyframes.size() == 1 && ((com.airbnb.lottie.value.a) keyframes.get(0)).c());
    }

    /**
     * Reads the TreeMap built for type 18, which compares keys ignoring case, so "Key" and "key"
     * hit the same entry. A missing key yields an empty string, never null.
     */
    public String P(String key) {
        String value = (String) ((TreeMap) b_3).get(key);
        if (value == null) {
            value = "";
        }
        return value;
    }

    public void b0(String key, String value) {
        ((TreeMap) b_3).put(key, value);
    }

    /**
     * The expected size only pre-sizes the new n0 that v0.o creates; adding more values later is
     * still allowed.
     */
    public n0 Z(int expectedValuesPerKey) {
        return v0.o(expectedValuesPerKey);
    }

    /**
     * Appends values under key in a z multimap, creating the map on first use and the key's
     * collection when it is first seen. An empty values leaves the map untouched and creates
     * nothing. Each pair passes through c2.d before c adds it.
     */
    public void c0(Iterable values, Object key) {
        if (key != null) {
            Iterator valuesItr = values.iterator();

            if (valuesItr.hasNext()) {
                z map = (z) b_3;
                if (map == null) {
                    map = z.d();
                    b_3 = map;
                }

                n0 collection = (n0) map.get(key);
                if (collection == null) {
                    // Sized by M. For example, a list of 10 values gives 10, a list of 2 gives 4,
                    // and a non-Collection iterable gives 4.
                    collection = this.Z(M(values));


                    map = (z) b_3;
                    if (map == null) {
                        map = z.d();
                        b_3 = map;
                    }

                    map.put(key, collection);
                }

                while (valuesItr.hasNext()) {
                    Object value = valuesItr.next();
                    c2.d(key, value);
                    collection.c( value);
                }

            }
        } else {
            // A null key is rejected with NullPointerException after all values are drained into
            // the message, so keys of null with values a and b read "null key in entry: null=[a,
            // b]".
            StringBuilder sb = new StringBuilder("null key in entry: null=");
            Iterator valuesItr = values.iterator();

            StringBuilder valuesSB = new StringBuilder("[");

            boolean first = true;

            while(valuesItr.hasNext()) {
                if (!first) {
                    valuesSB.append(", ");
                }

                Object value = valuesItr.next();
                valuesSB.append(value);
                first = false;
            }

            sb.append(valuesSB.append(']').toString());
            throw new NullPointerException(sb.toString());
        }
    }

    public int M(Iterable values) {
        return values instanceof Collection ? Math.max(4, ((Collection)values).size()) : 4;
    }

    /**
     * Builds the payload for the roles that need one: 4 the j2 window scratch used by V, g0 and
     * h0; 15 the identity set for i0; 16 the map behind the name and value methods; 18 the
     * case-insensitive map for P and b0. Every other code gets the pool deque that a0 fills.
     */
    public h(int type) {
        a_4 = type;
        switch (type) {
            case 4:
                b_3 = new j2();
                break;
            case 15:
                b_3 = Collections.newSetFromMap(new IdentityHashMap<>());
                break;
            case 16:
                b_3 = new io.ktor.util.b();
                break;
            case 18:
                b_3 = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                break;
            default:
                char[] arr = n.a;
                b_3 = new ArrayDeque<>(20);
                break;
        }
    }

    /**
     * Once 20 entries are held, further offers are silently dropped rather than evicting older
     * ones.
     */
    public void a0(com.bumptech.glide.load.engine.bitmap_recycle.h bitMap) {
        ArrayDeque pool = (ArrayDeque) b_3;
        // The pool keeps at most 20 entries.
        if (pool.size() < 20) {
            pool.offer(bitMap);
        }
    }

    @Override
    public String toString() {
        // Only type 0 reads b_3 as a list here, printing "values=[...]" when it is non-empty and
        // an empty string otherwise; other types use the default Object form.
        switch (a_4) {
            case 0:
                StringBuilder builder = new StringBuilder();
                List values = (List) b_3;
                if (!values.isEmpty()) {
                    builder.append("values=");
                    builder.append(Arrays.toString(values.toArray()));
                }
                return builder.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public u u(final com.bumptech.glide.load.model.c0 multiFactory) {
        com.bumptech.glide.load.model.g0 d = (com.bumptech.glide.load.model.g0) b_3;
        return new com.bumptech.glide.load.model.d(d, 2);
    }
}
