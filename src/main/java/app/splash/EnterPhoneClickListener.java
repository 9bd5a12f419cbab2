/*
 * Starts the phone number entry screen through the static MainActivity context, so it works from
 * any view once that context has been set.
 */
package app.splash;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melrezo.network.activities.MainActivity;
import com.melrezo.network.presentation.loginflow.EnterPhoneNumberActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EnterPhoneClickListener implements View.OnClickListener {
    /**
     * Holds no state, so one shared instance serves every view it is set on.
     */
    public static final EnterPhoneClickListener INSTANCE = new EnterPhoneClickListener();

    @Override
    public final void onClick(View view) {
        // Reading the context before MainActivity has set it throws
        // UninitializedPropertyAccessException naming "context" rather than a
        // NullPointerException.
        Context context = MainActivity.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        Intent intent = new Intent(context, EnterPhoneNumberActivity.class);
        Context context1 = MainActivity.context;
        if (context1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        context1.startActivity(intent);
    }
}
