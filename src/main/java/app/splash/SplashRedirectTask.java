package app.splash;

import android.app.Activity;
import android.content.Intent;

import com.melrezo.network.activities.MainActivity;
import com.melrezo.network.activities.SelectLanguageAndCountryActivity;
import com.melrezo.network.activities.SplashActivity;


/**
 * Leaves {@link SplashActivity} for the next screen: kinds 0 and 2 open the
 * language and country selection, every other kind opens {@link MainActivity}.
 */
public final class SplashRedirectTask implements Runnable {
    public final int kind;
    public final SplashActivity splashActivity;

    public SplashRedirectTask(SplashActivity splashActivity, int kind) {
        this.kind = kind;
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        Activity activity = splashActivity;
        Intent intent;
        // Kinds 0 and 2 share the language and country screen. Any other value, including
        // negatives or new kinds, falls through to MainActivity.
        switch (kind) {
            case 0:
            case 2:
                intent = new Intent(activity, SelectLanguageAndCountryActivity.class);
                break;
            default:
                intent = new Intent(activity, MainActivity.class);
                // a shared link that opened the app is MainActivity's to follow
                intent.setData(activity.getIntent().getData());
                break;
        }
        // The splash is finished after the next screen starts, so Back from that screen does not
        // return here.
        activity.startActivity(intent);
        activity.finish();
    }
}
