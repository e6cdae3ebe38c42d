/*
 * Sends ICMP Echo Requests over a native socket bound to an Android Network and turns the replies
 * into Reply values with round-trip times. send checksums each packet and records its send times
 * by sequence and by send order. receive either stores a later-reported timestamp for a sent probe
 * or matches an echo reply to its probe. The socket opens in the constructor and stays open until
 * close is called.
 */
package io.ipinfo.device.traceroute

import android.net.Network
import java.nio.ByteBuffer
import kotlin.time.Duration.Companion.nanoseconds

/**
 * Thin wrapper around the ipinfo_traceroute native library.
 */
internal class NativeIcmpSocket(
    private val host: String,
    network: Network
) {
    /**
     * The native call returns a negative errno on failure, which init turns into an exception.
     */
    private val socketFd: Int = nativeOpen(network.networkHandle)

    private class SendTimestamps(
        val monoNanos: Long,
        val realtimeNanos: Long
    )

    private val pendingProbes = LinkedHashMap<Int, SendTimestamps>()
    /**
     * Holds sequences in send order, so the index in a kind-1 notice maps back to a sequence.
     */
    private val sentSequences = mutableListOf<Int>()
    private val replyTimestamps = LinkedHashMap<Int, Long>()

    init {
        if (socketFd < 0) {
            error("ICMP socket open failed (errno ${-socketFd})")
        }
    }

    fun close() = nativeClose(socketFd)

    fun send(ttl: Int, sequence: Int) {
        val pkt = ByteBuffer.allocate(16)
        // The code byte and payload stay zero from allocate. For example, sequence 1 gives the
        // words 0x0800 and 0x0001, which sum to 0x0801, so the checksum is 0xF7FE.
        pkt.put(0, 8.toByte())                           // Echo Request
        pkt.putShort(4, 0)                               // identifier
        pkt.putShort(6, sequence.toShort())              // sequence

        // Inline RFC 1071 checksum
        val raw = pkt.array()
        var sum = 0
        val bb = ByteBuffer.wrap(raw)
        while (bb.remaining() >= 2) { sum += bb.short.toInt() and 0xFFFF }
        if (bb.hasRemaining()) { sum += (bb.get().toInt() and 0xFF) shl 8 }
        while (sum shr 16 != 0) { sum = (sum and 0xFFFF) + (sum shr 16) }
        // This writes into the same backing array as raw, so the bytes that are sent carry the
        // checksum.
        pkt.putShort(2, (sum.inv() and 0xFFFF).toShort())

        val outTimestamps = LongArray(2)
        val n = nativeSend(socketFd, host, ttl, raw, outTimestamps)
        if (n < 0) error("sendto failed (errno ${-n})")
        // Probes are recorded only after a successful send. Entries are never removed, so a
        // duplicate reply yields another Reply.
        pendingProbes[sequence] = SendTimestamps(
            monoNanos = outTimestamps[0],
            realtimeNanos = outTimestamps[1]
        )
        sentSequences.add(sequence)
    }

    fun receive(timeoutMs: Long): Reply? {
        // The slots hold the sequence or index, the type, the receive monotonic time, the receive
        // realtime or reported timestamp, and the kind.
        val outFields = LongArray(5)
        val source = nativeReceive(socketFd, timeoutMs.toInt(), outFields) ?: return null
        return if (outFields[4].toInt() == 1) {
            // Kind 1 carries a timestamp for the probe sent at the given index
            val index = outFields[0].toInt()
            val timestampNanos = outFields[3]
            val seq = sentSequences.getOrNull(index) ?: return null
            if (timestampNanos >= 0L) {
                replyTimestamps[seq] = timestampNanos
            }
            null
        } else {
            val seq = outFields[0].toInt()
            val recvMonoNanos = outFields[2]
            val recvRealtimeNanos = outFields[3].takeIf { it >= 0L }
            val reportedRtt = replyTimestamps[seq]
            val pending = pendingProbes[seq] ?: return null
            val type = outFields[1].toInt()
            val fallbackMonoRtt = recvMonoNanos - pending.monoNanos
            // The reported timestamp is preferred, then the recorded realtime send time. For
            // example, a monotonic RTT of 5 ms and a timestamp RTT of 4.2 ms gives 4.2 ms, while a
            // timestamp RTT of 6 ms or a negative one falls back to 5 ms.
            val bestRttNanos = when {
                reportedRtt != null && recvRealtimeNanos != null -> {
                    recvRealtimeNanos - reportedRtt
                }
                recvRealtimeNanos != null -> {
                    recvRealtimeNanos - pending.realtimeNanos
                }
                else -> null
            }
            // Use the timestamp-based RTT only when it lies within the monotonic one
            val rtt = bestRttNanos
                ?.takeIf { it in 0..fallbackMonoRtt }
                ?: fallbackMonoRtt
            Reply(seq, type, source, rtt.nanoseconds)
        }
    }

    private external fun nativeOpen(networkHandle: Long): Int
    private external fun nativeSend(fd: Int, host: String, ttl: Int, packet: ByteArray, outTimestamps: LongArray): Int
    private external fun nativeReceive(fd: Int, timeoutMillis: Int, outFields: LongArray): String?
    private external fun nativeClose(fd: Int)

    /**
     * Loads the native library when the class initializes, before the constructor calls
     * nativeOpen.
     */
    private companion object {
        init {
            System.loadLibrary("ipinfo_traceroute")
        }
    }
}
