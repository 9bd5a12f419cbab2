/*
 * Rebuilds a zzzy from a SafeParcel. It reads the object header to find the end position, then
 * decodes fields by id until that end. It builds zzzy from the five values, and any field that is
 * absent stays null.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.zzzy;

public final class TokenInfoCreator implements Parcelable.Creator {
    @Override
    
    public final Object createFromParcel(final Parcel parcel) {

        final int validate = SafeParcelReader.validateObjectHeader(parcel);
        String accessToken = null;
        String refreshToken = null;
        Long accessTokenExpiration = null;
        String firebaseSecret = null;
        Long loginToken = null;
        while (parcel.dataPosition() < validate) {
            final int readHeader = parcel.readInt();

            // Casting to char keeps the low 16 bits of the header, which hold the field id; the
            // reader calls decode the size from the full header.
            final int oceurrance = (char) readHeader;

            switch (oceurrance) {
                case 2: {
                    accessToken = SafeParcelReader.createString(parcel, readHeader);
                    break;
                }
                case 3: {
                    refreshToken = SafeParcelReader.createString(parcel, readHeader);
                    break;
                }
                case 4: {
                    accessTokenExpiration = SafeParcelReader.readLongObject(parcel, readHeader);
                    break;
                }
                case 5: {
                    firebaseSecret = SafeParcelReader.createString(parcel, readHeader);
                    break;
                }
                case 6: {
                    loginToken = SafeParcelReader.readLongObject(parcel, readHeader);
                    break;
                }
                // Unknown field ids are skipped by their size, so extra fields do not break
                // parsing.
                default: {
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
                }
            }
        }
        // Checks that reading ended exactly at the object's end position.
        SafeParcelReader.ensureAtEnd(parcel, validate);
        return new zzzy(accessToken, refreshToken, accessTokenExpiration, firebaseSecret, loginToken);
    }

    @Override
    public final Object[] newArray(final int size) {
        // Typed zzzy array, matching the objects that createFromParcel returns.
        return new zzzy[size];
    }
}
