// Stands in for Huawei AGConnect's AGConnectServicesConfigImpl (Huawei AGConnect is not served): the services config
// of one package.
package app.registry.impl;

import android.content.Context;

import app.registry.InstanceRegistry;

public class ContextInstance extends InstanceRegistry {
    public final Context context;
    public final String packageName;

    public ContextInstance(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }
}
