/*
 * Reads device memory facts once at construction from the ActivityManager and classifies the
 * device into a tier. sampleMemoryUsage then combines those fixed values with fresh Java heap,
 * native heap and available-memory readings into a HeapInfo. Every size is reported in megabytes
 * by integer division by 1048576.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.Application;
import android.os.Debug;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MemoryInfoProvider {
    @Nullable
    public final android.app.ActivityManager activityManager;
    public final int largeMemoryClass;
    public final boolean lowRamDevice;
    public final int memoryClass;
    @NotNull
    public final String memoryTier;
    public final long totalMemoryMb;

    public MemoryInfoProvider(@NotNull Application application) {
        Object systemService = application.getSystemService("activity");
        // Null when the service is not an ActivityManager; in that case the memory classes are -1,
        // the low-RAM flag is false and totalMem stays 0.
        this.activityManager = systemService instanceof android.app.ActivityManager ? (android.app.ActivityManager) systemService : null;
        android.app.ActivityManager activityManager = this.activityManager;
        this.memoryClass = activityManager != null ? activityManager.getMemoryClass() : -1;
        android.app.ActivityManager activityManager2 = this.activityManager;
        this.largeMemoryClass = activityManager2 != null ? activityManager2.getLargeMemoryClass() : -1;
        android.app.ActivityManager activityManager3 = this.activityManager;
        boolean isLowRamDevice = activityManager3 != null ? activityManager3.isLowRamDevice() : false;
        this.lowRamDevice = isLowRamDevice;
        android.app.ActivityManager.MemoryInfo memInfo = new android.app.ActivityManager.MemoryInfo();
        android.app.ActivityManager activityManager4 = this.activityManager;
        if (activityManager4 != null) {
            activityManager4.getMemoryInfo(memInfo);
        }
        this.totalMemoryMb = memInfo.totalMem / 1048576;
        // Tier rules, in order: 0 MB or less is unknown, a low-RAM device or up to 2048 MB is low,
        // up to 4096 MB is mid, and anything above is high. Example: 3000 MB gives mid, 6000 gives
        // high, and 6000 on a low-RAM device gives low.
        this.memoryTier = this.totalMemoryMb <= 0 ? "unknown" : isLowRamDevice || this.totalMemoryMb <= 2048 ? "low" : this.totalMemoryMb <= 4096 ? "mid" : "high";
    }

    @NotNull
    public final HeapInfo sampleMemoryUsage() {
        Runtime runtime = Runtime.getRuntime();
        long maxHeap = runtime.maxMemory();
        long totalHeap = runtime.totalMemory();
        // Used heap is allocated minus free; max is the ceiling the runtime may grow to.
        long usedHeap = totalHeap - runtime.freeMemory();
        double availableMemPercent = -1.0d;
        // -1.0 marks an unknown ratio when maxHeap is not positive.
        double heapUsagePercent = maxHeap > 0 ? kotlin.math.a.n(com.ironsource.adqualitysdk.sdk.i.f1.a(usedHeap, maxHeap, 100.0d, 100.0d)) / 100.0d : -1.0d;
        long nativeHeap = Debug.getNativeHeapSize();
        long nativeHeapAlloc = Debug.getNativeHeapAllocatedSize();
        // Memory info is fetched again here, so available memory, threshold and the low-memory
        // flag reflect this moment rather than construction time.
        android.app.ActivityManager.MemoryInfo memInfo = new android.app.ActivityManager.MemoryInfo();
        android.app.ActivityManager activityManager = this.activityManager;
        if (activityManager != null) {
            activityManager.getMemoryInfo(memInfo);
        }
        long availableMemMb = memInfo.availMem / 1048576;
        if (this.totalMemoryMb > 0) {
            availableMemPercent = kotlin.math.a.n(com.ironsource.adqualitysdk.sdk.i.f1.a(availableMemMb, this.totalMemoryMb, 100.0d, 100.0d)) / 100.0d;
        }
        return new HeapInfo(maxHeap / 1048576, totalHeap / 1048576, usedHeap / 1048576, heapUsagePercent, nativeHeap / 1048576, nativeHeapAlloc / 1048576, this.totalMemoryMb, availableMemMb, availableMemPercent, memInfo.threshold / 1048576, memInfo.lowMemory, this.lowRamDevice, this.memoryClass, this.largeMemoryClass, this.memoryTier);
    }
}
