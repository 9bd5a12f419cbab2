/*
 * Wraps one token string with value semantics: equality, hashing and toString all depend on that
 * single field.
 */
package common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class AuthToken {
    public String token;

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof AuthToken)) {
            return false;
        }
        // The Play services Objects.equal is null-safe, so two tokens that are both null compare
        // equal.
        return com.google.android.gms.common.internal.Objects.equal(this.token, ((AuthToken) object).token);
    }

    @Override
    public int hashCode() {
        // Hashes a one-element array, giving 31 + token.hashCode(), or 31 when the token is null.
        return Arrays.hashCode(new Object[]{this.token});
    }

    @Override
    public String toString() {
        Objects.requireNonNull(this, "null reference");
        List arrayList = new ArrayList();
        String str = this.token;
        Objects.requireNonNull("token", "null reference");
        arrayList.add("token=" + str);
        StringBuilder sb = new StringBuilder(100);
        // Uses the runtime class name, so a token "abc" prints as AuthToken{token=abc}, and a
        // subclass prints its own name instead.
        sb.append(getClass().getSimpleName());
        sb.append('{');
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            sb.append((String) arrayList.get(i));
            if (i < size - 1) {
                sb.append(", ");
            }
        }
        sb.append('}');
        return sb.toString();
    }

    public AuthToken(String str) {
        this.token = str;
    }
}
