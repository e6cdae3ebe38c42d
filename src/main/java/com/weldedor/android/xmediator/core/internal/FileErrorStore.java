/*
 * Stores crash reports as JSON files named "error-<id>.json" in an "xmediator-errors" folder under
 * the app cache directory, creating the folder on demand. save writes one file per report id,
 * delete2 removes it, and loadAll reads every matching file back through CrashReportJson. Each
 * public method catches its own failures, so callers never see an exception: save and delete2 just
 * stop, and loadAll returns an empty list.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.Application;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class FileErrorStore implements ErrorStore {
    @NotNull
    public final Application application;
    @NotNull
    public final TimeProvider2 settings;

    public FileErrorStore(@NotNull Application application, @NotNull TimeProvider2 clock) {
        this.application = application;
        this.settings = clock;
        Executors.newSingleThreadExecutor();
    }

    /**
     * Returns only names that both start with "error-" and end with ".json", both checks
     * case-sensitive. File.list returns null when the path is not a readable directory, and that
     * gives an empty list.
     */
    public final List<File> listErrorFiles() {
        File file = new File(this.application.getApplicationContext().getCacheDir(), "xmediator-errors");
        if (!file.exists()) {
            file.mkdir();
        }
        String[] names = file.list();
        if (names == null) {
            return EmptyList.INSTANCE;
        }
        List<String> errorNames = new ArrayList<>();
        for (String name : names) {
            if (StringsKt.startsWith(name, "error-", false)) {
                errorNames.add(name);
            }
        }
        List<String> jsonNames = new ArrayList<>();
        for (String name : errorNames) {
            if (StringsKt.endsWith(name, ".json", false)) {
                jsonNames.add(name);
            }
        }
        // The names list is a collection, so this pre-sizes the result to the exact count; 10 is
        // only the fallback for other iterables.
        List<File> files = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(jsonNames, 10));
        for (String name : jsonNames) {
            files.add(new File(file, name));
        }
        return files;
    }

    @Override
    public void delete2(@NotNull CrashReport crashReport) {
        try {
            File cacheDir = this.application.getApplicationContext().getCacheDir();
            File file = new File(cacheDir, "xmediator-errors");
            if (!file.exists()) {
                file.mkdir();
            }
            // Deleting a file that does not exist returns false, and the result is ignored, so
            // deleting an unknown id does nothing.
            new File(file, "error-" + crashReport.id + ".json").delete();
        } catch (Throwable unused) {
        }
    }

    @Override
    @NotNull
    public List<CrashReport> loadAll() {
        try {
            Iterable<File> errorFiles = listErrorFiles();
            List<CrashReport> reports = new ArrayList<>();
            for (File file : errorFiles) {
                CrashReport report;
                try {
                    FileReader reader = new FileReader(file);
                    try {
                        // Each file is read fully as text and then parsed as a single JSON object.
                        JSONObject object = new JSONObject(kotlin.io.TextStreamsKt.readText(reader));
                        // The clock reading is divided by 1000 before being handed to fromJson
                        // along with the parsed object.
                        report = CrashReportJson.fromJson(object, this.settings.now() / 1000);
                    } catch (Throwable th) {
                        // Closes the reader while keeping the original exception, then rethrows
                        // it. A JSONException reaches the handler below. Any other error reaches
                        // the outer catch.
                        io.reactivex.exceptions.a.closeQuietly(reader, th);
                        throw th;
                    }
                    reader.close();
                } catch (JSONException e) {
                    // Unparseable reports are dropped from disk
                    file.delete();
                    report = null;
                }
                if (report != null) {
                    reports.add(report);
                }
            }
            return reports;
        } catch (Throwable unused) {
            return EmptyList.INSTANCE;
        }
    }

    @Override
    public void save(@NotNull CrashReport crashReport) {
        try {
            JSONObject json = CrashReportJson.toJson(crashReport);
            File cacheDir = this.application.getApplicationContext().getCacheDir();
            File file = new File(cacheDir, "xmediator-errors");
            if (!file.exists()) {
                file.mkdir();
            }
            // FileWriter truncates an existing file, so saving the same id twice keeps only the
            // latest report.
            FileWriter fileWriter = new FileWriter(new File(file, "error-" + crashReport.id + ".json"));
            try {
                fileWriter.write(json.toString());
            } catch (Throwable th) {
                // If writing fails, the writer is closed and save returns without reporting the
                // error.
                io.reactivex.exceptions.a.closeQuietly(fileWriter, th);
                return;
            }
            fileWriter.close();
        } catch (Throwable unused) {
        }
    }
}
