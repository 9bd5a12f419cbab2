// Stands in for idroid LocationKit's DistributeType (which mobile services a device has), a
// library no registry here serves.
package idroid.android.locationkit.utils;

public enum DistributeType {
    HUAWEI_SERVICES,
    GOOGLE_SERVICES
}
