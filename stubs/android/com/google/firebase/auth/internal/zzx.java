// Stands in for firebase-auth's FirebaseUser implementation (firebase-auth is not served): x is the metadata, y and z
// two user values, E(list) sets the multi-factor infos.
package com.google.firebase.auth.internal;

import com.google.firebase.FirebaseApp;

import java.util.List;

public class zzx {
    public final FirebaseApp app;
    public final List<zzt> userInfos;
    public zzz x;
    public boolean y;
    public Object z;
    public List multiFactorInfos;

    public zzx(FirebaseApp app, List<zzt> userInfos) {
        this.app = app;
        this.userInfos = userInfos;
    }

    public void E(List multiFactorInfos) {
        this.multiFactorInfos = multiFactorInfos;
    }
}
