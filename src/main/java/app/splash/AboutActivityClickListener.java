/*
 * Runs the action for one button of the about screen, chosen by the code it was built with:
 * closing the screen, opening the privacy policy or terms of service screen, or opening one of two
 * social media pages in whatever app handles the link.
 */
package app.splash;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melrezo.network.activities.AboutActivity;
import com.melrezo.network.presentation.privacypolicy.PrivacyPolicyActivity;
import com.melrezo.network.presentation.termsofservice.TermsOfServiceActivity;


/**
 * Handles the clicks in {@code AboutActivity}: closing it, opening the privacy policy or the terms
 * of service, and opening the social media pages.
 */
public final class AboutActivityClickListener implements View.OnClickListener {

    /**
     * 0 closes the screen, 1 and 2 open the policy and terms screens, 3 opens the first page, and
     * any other value opens the second page.
     */
    public final int what;
    public final AboutActivity activity;

    public AboutActivityClickListener(final AboutActivity activity, final int what) {
        this.what = what;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.what;
        if (i == 1) {
            Activity activity = this.activity;
            activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
        } else if (i == 2) {
            Activity activity2 = this.activity;
            activity2.startActivity(new Intent(activity2, TermsOfServiceActivity.class));
        } else if (i == 3) {
            Activity activity3 = this.activity;
            // A VIEW intent with an https URI lets the system pick a browser or app for the link;
            // startActivity throws ActivityNotFoundException if nothing can handle it.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://web.facebook.com/ExampleClinicPage/"));
            activity3.startActivity(intent);
        } else if (i == 0) {
            Activity activity4 = this.activity;
            activity4.finish();
        } else {
            Activity activity5 = this.activity;
            Intent intent2 = new Intent("android.intent.action.VIEW");
            intent2.setData(Uri.parse("https://www.instagram.com/exampleclinic/"));
            activity5.startActivity(intent2);
        }
    }
}
