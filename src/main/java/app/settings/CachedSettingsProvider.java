/*
 * Supplies parsed settings from an on-disk cache. readCache loads the cache file as JSON, passes
 * it to the parser and drops the result once its timestamp has passed. getCachedSettings returns
 * the value held in an atomic reference, which only the constructor sets; readCache returns its
 * result without storing it. Read and parse failures become a null result rather than an
 * exception.
 */
package app.settings;

import android.content.Context;

import b1.j_2;

import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.google.firebase.crashlytics.internal.settings.SettingsCacheBehavior;
import com.google.firebase.crashlytics.internal.settings.a_2;
import com.google.firebase.crashlytics.internal.settings.b_2;
import com.google.firebase.crashlytics.internal.settings.d_2;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import k7.k_2;

import org.json.JSONObject;

import u.c_2;

public class CachedSettingsProvider implements SettingsSource {

    public final Context context;
    public final AppData appData;
    public final c_2 settingsSource;
    public final d_2 settingsParser;
    public final d_2 cacheFile;
    public final j_2 fileStore;
    public final k_2 executor;
    public final AtomicReference<b_2> cachedSettings = new AtomicReference<>();
    public final AtomicReference<TaskCompletionSource<b_2>> settingsTask = new AtomicReference<>(new TaskCompletionSource());

    public CachedSettingsProvider(
            Context context,
            AppData appData,
            c_2 settingsSource,
            d_2 settingsParser,
            d_2 cacheFile,
            j_2 fileStore,
            k_2 executor) {
        this.context = context;
        this.appData = appData;
        this.settingsSource = settingsSource;
        this.settingsParser = settingsParser;
        this.cacheFile = cacheFile;
        this.fileStore = fileStore;
        this.executor = executor;
        // Seeds the held settings from the settings source at construction, so getCachedSettings
        // has a value before any cache read.
        cachedSettings.set(a_2.b(settingsSource));
    }

    @Override
    public b_2 getCachedSettings() {
        return cachedSettings.get();
    }

    // Reads settings from the cache file; expired settings are dropped unless expiration is ignored.
    public final b_2 readCache(SettingsCacheBehavior behavior) {
        b_2 result = null;
        try {
            // SKIP_CACHE_LOOKUP bypasses the file entirely, and the method returns null.
            if (!SettingsCacheBehavior.SKIP_CACHE_LOOKUP.equals(behavior)) {
                d_2 cache = cacheFile;
                JSONObject json = null;
                Objects.requireNonNull(cache);
                FileInputStream fileInputStream = null;
                try {
                    // The cache object's field a must hold a File. A failed cast, a missing file,
                    // a read error or malformed JSON all leave json null, which gives a null
                    // result.
                    File file = (File) cache.a;
                    if (file.exists()) {
                        fileInputStream = new FileInputStream(file);
                        String content = CommonUtils.l(fileInputStream);
                        json = new JSONObject(content);
                    }
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                } catch (Exception e) {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                } catch (Throwable throwable) {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // Only non-Exception throwables, such as Errors, reach here. They are rethrown
                    // after the stream is closed and also escape the outer catch.
                    throw throwable;
                }
                if (json != null) {
                    // A null parser result falls through to the final return of null.
                    b_2 parsed = settingsParser.a(json);
                    if (parsed != null) {
                        json.toString();
                        Objects.requireNonNull(settingsSource);
                        long currentTimeMillis = System.currentTimeMillis();
                        // Compares the parsed field c with the clock in milliseconds. With c =
                        // 1000 and now = 2000, null is returned, unless the behavior is
                        // IGNORE_CACHE_EXPIRATION, which returns the parsed settings anyway.
                        if (!SettingsCacheBehavior.IGNORE_CACHE_EXPIRATION.equals(behavior) && parsed.c < currentTimeMillis) {
                            return null;
                        }
                        return parsed;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }
}
