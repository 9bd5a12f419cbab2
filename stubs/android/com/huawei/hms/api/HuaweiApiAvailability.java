// Stands in for Huawei HMS Base's HuaweiApiAvailability (com.huawei.hms:base, served by no registry here): whether HMS
// Core (package com.huawei.hwid) is on the device: 0 (SUCCESS) if so, 1 (SERVICE_MISSING) if not.
package com.huawei.hms.api;

import android.content.Context;
import android.content.pm.PackageManager;

public class HuaweiApiAvailability {

    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        try {
            // Only presence is checked, unlike HMS Base, which also reports an outdated HMS Core.
            context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
