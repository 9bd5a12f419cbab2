/*
 * Hands out one AppInstance per package name, creating a ContextInstance on first request and
 * caching it in a static map. getForApp switches to the application context when one exists and
 * defers to getForPackage, which does the lookup and insert under one lock.
 */
package app.registry;

import android.content.Context;

import app.instance.AppInstance;
import app.registry.impl.ContextInstance;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public abstract class InstanceRegistry implements AppInstance {

    public static final Map<String, InstanceRegistry> instances =
        new HashMap<>();

    public static final Object lock = new Object();

    public static InstanceRegistry getForApp(Context context) {
        // prefer the application context when available
        Context appContext = context.getApplicationContext();
        context = (appContext != null) ? appContext : context;

        return getForPackage(context, context.getPackageName());
    }

    public static InstanceRegistry getForPackage(Context context, String packageName) {
        synchronized (lock) {
            InstanceRegistry instance = instances.get(packageName);

            if (instance == null) {
                // Only the first caller's context is kept for a package; later calls get the
                // cached instance whatever context they pass.
                instances.put(packageName, (instance = new ContextInstance(context, packageName)));
            }

            return instance;
        }
    }

}
