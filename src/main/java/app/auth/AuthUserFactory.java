package app.auth;

import com.google.android.gms.internal.firebase_auth_api.zzaae;
import com.google.android.gms.internal.firebase_auth_api.zzzr;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.internal.zzbb;
import com.google.firebase.auth.internal.zzt;
import com.google.firebase.auth.internal.zzx;
import com.google.firebase.auth.internal.zzz;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;

/**
 * Builds Firebase user object from provided parameters.
 *
 * @see zzt
 * @see zzx
 */
public final class AuthUserFactory extends AuthTaskBase {
    public AuthUserFactory(final FirebaseApp firebaseApp) {
        this.apiClient = new AuthApiClient(firebaseApp);

        // The cached pool starts threads on demand and reuses idle ones.
        this.executor = Executors.newCachedThreadPool();
    }

    /**
     * build user from Firebase authenticated response.
     *
     * @param firebaseApp Firebase app instance to associate with this user.
     * @param response    server's response with users info needed to build the {@link zzx}.
     * @return the built {@link zzx}.
     */
    public static zzx buildUser(final FirebaseApp firebaseApp, final zzzr response) {

        Objects.requireNonNull(firebaseApp, "null reference");
        Objects.requireNonNull(response, "null reference");

        final List<zzt> infoList = new ArrayList<>();

        // The "firebase" entry is always added first, so the list is never empty and it comes
        // before every provider entry.
        final zzt firebaseProvider = new zzt(response, "firebase");
        infoList.add(firebaseProvider);

        final List<zzaae> providerData = response.f.a;
        // A null or empty provider list leaves the "firebase" entry as the only one.
        if (providerData != null && !providerData.isEmpty()) {
            for (int i = 0; i < providerData.size(); ++i) {
                infoList.add(new zzt(providerData.get(i)));
            }
        }
        final zzx resultUser = new zzx(firebaseApp, infoList);

        // The arguments go in the order y then x, the reverse of the field names.
        resultUser.x = new zzz(response.y, response.x);

        resultUser.y = response.z;
        resultUser.z = response.A;
        resultUser.E(zzbb.zza(response.B));
        return resultUser;
    }
}
