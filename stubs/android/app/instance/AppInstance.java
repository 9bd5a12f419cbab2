// Stands in for Huawei AGConnect's AGConnectOptions (Huawei AGConnect is not served): the options of one app.
package app.instance;

public interface AppInstance {
}
