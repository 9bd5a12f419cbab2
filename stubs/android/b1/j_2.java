// Stands in for Crashlytics' SettingsSpiCall (firebase-crashlytics is not served; R8 name b1.j_2).
package b1;

public class j_2 {
}
