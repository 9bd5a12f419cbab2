// Stands in for firebase-auth's multi-factor info converter (firebase-auth is not served): zza(list) gives a copy,
// empty for null.
package com.google.firebase.auth.internal;

import java.util.ArrayList;
import java.util.List;

public final class zzbb {
    public static List zza(List infos) {
        return infos == null ? new ArrayList() : new ArrayList(infos);
    }
}
