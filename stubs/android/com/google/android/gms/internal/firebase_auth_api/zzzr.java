// Stands in for firebase-auth's account-info user (firebase-auth is not served; its real package, firebase-auth-api,
// cannot be named in source): f.a lists the provider infos, x and y are the creation and last sign-in times, z and A
// two more user values, B the multi-factor infos.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.List;

public class zzzr {
    public ProviderUserInfoList f;
    public long x;
    public long y;
    public boolean z;
    public Object A;
    public List B;

    public static class ProviderUserInfoList {
        public List<zzaae> a;
    }
}
