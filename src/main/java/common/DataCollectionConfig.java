/*
 * Decides, in the constructor alone, whether Firebase data collection starts enabled for one named
 * instance. It opens a preferences file whose name is a fixed prefix plus str, and takes the flag
 * from there if the key is stored. If not, it reads the same key from the app's manifest
 * meta-data, and otherwise falls back to true. The result stays in dataCollectionEnabled.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.firebase.events.Publisher;

public class DataCollectionConfig {
    public final Context context;
    public final SharedPreferences preferences;
    public final Publisher subscriber;
    public boolean dataCollectionEnabled;

    public DataCollectionConfig(Context context, String str, Publisher subscriber) {
        Context storageContext;
        int i = Build.VERSION.SDK_INT;
        // On API 24 and above the preferences are opened through the context returned by
        // ContextCompat.createDeviceProtectedStorageContext. Below that, the given context is used directly.
        if (i >= 24) {
            if (i >= 24) {
                storageContext = ContextCompat.createDeviceProtectedStorageContext(context);
            } else {
                storageContext = null;
            }
        } else {
            storageContext = context;
        }
        // On API 24 and above this field holds the device-protected storage context, not the
        // context passed in.
        this.context = storageContext;
        // Mode 0 is Context.MODE_PRIVATE. The str suffix gives each name its own file, so one
        // name's setting never affects another's.
        this.preferences = storageContext.getSharedPreferences("com.google.firebase.common.prefs:" + str, 0);
        this.subscriber = subscriber;
        // A value stored in the preferences takes precedence over the manifest meta-data.
        boolean hasStoredValue = preferences.contains("firebase_data_collection_default_enabled");
        boolean enabled = true;
        if (!hasStoredValue) {
            // If the package lookup fails, the meta-data is absent or the key is missing, enabled
            // keeps its default of true.
            try {
                PackageManager packageManager = storageContext.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(storageContext.getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo != null) {
                        Bundle bundle = applicationInfo.metaData;
                        if (bundle != null && bundle.containsKey("firebase_data_collection_default_enabled")) {
                            enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
        } else {
            // The default of true is never used here, because contains has already confirmed that
            // the key is stored.
            enabled = preferences.getBoolean("firebase_data_collection_default_enabled", true);
        }
        this.dataCollectionEnabled = enabled;
    }
}
