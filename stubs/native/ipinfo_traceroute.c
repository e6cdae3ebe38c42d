/*
 * Stands in for the missing native library "ipinfo_traceroute" that
 * io.ipinfo.device.traceroute.NativeIcmpSocket loads: an ICMP socket (unprivileged datagram
 * ICMP where the kernel allows it, else raw ICMP), TTL-limited echo requests, and replies parsed
 * into the fields the Kotlin wrapper reads. Build: stubs/native/build.sh.
 */
#include <jni.h>
#include <errno.h>
#include <poll.h>
#include <string.h>
#include <time.h>
#include <unistd.h>
#include <arpa/inet.h>
#include <netinet/in.h>
#include <netinet/ip.h>
#include <sys/socket.h>

#define JNI_NAME(n) Java_io_ipinfo_device_traceroute_NativeIcmpSocket_##n

static int is_raw[65536];

static jlong now_ns(clockid_t c) {
    struct timespec ts;
    clock_gettime(c, &ts);
    return (jlong) ts.tv_sec * 1000000000LL + ts.tv_nsec;
}

JNIEXPORT jint JNICALL JNI_NAME(nativeOpen)(JNIEnv *env, jobject self, jlong networkHandle) {
    (void) env; (void) self; (void) networkHandle; /* one network on this machine */
    int fd = socket(AF_INET, SOCK_DGRAM, IPPROTO_ICMP);
    int raw = 0;
    if (fd < 0) {
        fd = socket(AF_INET, SOCK_RAW, IPPROTO_ICMP);
        raw = 1;
    }
    if (fd < 0) return -errno;
    if (fd < 65536) is_raw[fd] = raw;
    return fd;
}

JNIEXPORT jint JNICALL JNI_NAME(nativeSend)(JNIEnv *env, jobject self, jint fd, jstring host,
                                            jint ttl, jbyteArray packet, jlongArray outTimestamps) {
    (void) self;
    const char *h = (*env)->GetStringUTFChars(env, host, NULL);
    struct sockaddr_in dst;
    memset(&dst, 0, sizeof dst);
    dst.sin_family = AF_INET;
    int ok = inet_pton(AF_INET, h, &dst.sin_addr);
    (*env)->ReleaseStringUTFChars(env, host, h);
    if (ok != 1) return -EINVAL;
    if (setsockopt(fd, IPPROTO_IP, IP_TTL, &ttl, sizeof ttl) < 0) return -errno;
    jsize len = (*env)->GetArrayLength(env, packet);
    jbyte buf[256];
    if (len > (jsize) sizeof buf) return -EMSGSIZE;
    (*env)->GetByteArrayRegion(env, packet, 0, len, buf);
    jlong stamps[2] = { now_ns(CLOCK_MONOTONIC), now_ns(CLOCK_REALTIME) };
    ssize_t n = sendto(fd, buf, (size_t) len, 0, (struct sockaddr *) &dst, sizeof dst);
    if (n < 0) return -errno;
    (*env)->SetLongArrayRegion(env, outTimestamps, 0, 2, stamps);
    return (jint) n;
}

/* Reads one ICMP message addressed to us; returns the sender, or NULL on timeout. */
JNIEXPORT jstring JNICALL JNI_NAME(nativeReceive)(JNIEnv *env, jobject self, jint fd,
                                                  jint timeoutMillis, jlongArray outFields) {
    (void) self;
    jlong deadline = now_ns(CLOCK_MONOTONIC) + (jlong) timeoutMillis * 1000000LL;
    for (;;) {
        jlong left = (deadline - now_ns(CLOCK_MONOTONIC)) / 1000000LL;
        if (left < 0) left = 0;
        struct pollfd p = { fd, POLLIN, 0 };
        int r = poll(&p, 1, (int) left);
        if (r <= 0) return NULL;
        unsigned char buf[1500];
        struct sockaddr_in src;
        socklen_t sl = sizeof src;
        ssize_t n = recvfrom(fd, buf, sizeof buf, 0, (struct sockaddr *) &src, &sl);
        if (n < 0) return NULL;
        jlong mono = now_ns(CLOCK_MONOTONIC), real = now_ns(CLOCK_REALTIME);
        unsigned char *icmp = buf;
        ssize_t ilen = n;
        if (fd < 65536 && is_raw[fd]) { /* raw sockets hand over the IP header too */
            int hl = (buf[0] & 0x0f) * 4;
            icmp = buf + hl;
            ilen = n - hl;
        }
        if (ilen < 8) continue;
        int type = icmp[0];
        int seq;
        if (type == 0) {                       /* echo reply */
            seq = (icmp[6] << 8) | icmp[7];
        } else if (type == 11 || type == 3) {  /* time exceeded / unreachable: quoted probe */
            unsigned char *inner = icmp + 8;
            if (ilen < 8 + 20) continue;
            int hl = (inner[0] & 0x0f) * 4;
            if (ilen < 8 + hl + 8 || inner[9] != IPPROTO_ICMP) continue;
            unsigned char *orig = inner + hl;
            if (orig[0] != 8) continue;
            seq = (orig[6] << 8) | orig[7];
        } else {
            continue;                          /* our own echo requests on loopback, others */
        }
        jlong f[5] = { seq, type, mono, real, 0 };
        (*env)->SetLongArrayRegion(env, outFields, 0, 5, f);
        char a[INET_ADDRSTRLEN];
        inet_ntop(AF_INET, &src.sin_addr, a, sizeof a);
        return (*env)->NewStringUTF(env, a);
    }
}

JNIEXPORT void JNICALL JNI_NAME(nativeClose)(JNIEnv *env, jobject self, jint fd) {
    (void) env; (void) self;
    close(fd);
}
