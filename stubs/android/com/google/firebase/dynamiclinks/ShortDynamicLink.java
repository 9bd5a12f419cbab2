// Stands in for Firebase Dynamic Links' ShortDynamicLink: the link to share.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {
    Uri getShortLink();
}
