/*
 * Base class for Robolectric screen tests. All tests share one static StandInBackend server per
 * JVM, and each test's opened activities are tracked. After every test, teardown runs in a fixed
 * order: restore the normal dispatcher, close the activities, wait for the app's OkHttp dispatcher
 * to go idle, then drop the preference store. logIn posts directly to the backend with its own
 * client and stores the reply the way the app reads it back. The remaining helpers read the screen
 * once asynchronous work has finished.
 */
package com.melrezo.network;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.melrezo.network.models.LoginResponsePayload;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.json.PreferenceStore;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import di.AppPreferencesKt;
import di.ApplicationComponentImpl;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.Certificates;
import okhttp3.tls.HandshakeCertificates;
import retrofit2.Retrofit;
import standin.backend.StandInBackend;

/**
 * Shared by the screen tests: one stand-in backend for the whole run (the app reads its address from the
 * melrezo.base.url setting), seed users logged in the way the app stores a log-in, and a main-looper wait.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so every test class extending this base shares one server; the null check below
     * starts it only once per JVM.
     */
    protected static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (backend == null) {
            backend = StandInBackend.start(0);
            // Published right after start, because the address exists only once the server is
            // running.
            System.setProperty("melrezo.base.url", backend.baseUrl());
        }
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Robolectric.buildActivity, closed when the test ends. */
    protected static <T extends Activity> ActivityController<T> buildActivity(Class<T> activityClass) {
        return buildActivity(activityClass, null);
    }

    protected static <T extends Activity> ActivityController<T> buildActivity(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent);
        opened.add(controller);
        return controller;
    }

    /**
     * Closes what the test opened (closing stops the activities, which then leave EventBus),
     * lets the app's requests end, then forgets the preference store: the app keeps it in a static, and a request
     * still in flight would make it again with this test's context; the next test's application makes its own.
     */
    @After
    public void closeActivitiesAndForgetPreferenceStore() throws Exception {
        List<ActivityController<?>> closing = new ArrayList<>(opened);
        opened.clear(); // a close that throws fails this test only, not the next one
        // Restores the normal dispatcher first, so requests fired while activities close get
        // ordinary answers and a failing server never carries into the next test.
        serverFails(false);
        for (ActivityController<?> controller : closing) {
            controller.close();
        }
        // Reaches the app's Retrofit through the Hilt component. The api is a java Proxy whose
        // handler is an inner object, and that handler's this$0 field holds the enclosing
        // Retrofit.
        Object api = ((ApplicationComponentImpl) ((GeneratedComponentManagerHolder) context()).generatedComponent())
                .apiEndpointsProvider.get();
        InvocationHandler handler = Proxy.getInvocationHandler(api);
        Field retrofit = handler.getClass().getDeclaredField("this$0");
        retrofit.setAccessible(true);
        Dispatcher requests = ((OkHttpClient) ((Retrofit) retrofit.get(handler)).callFactory()).dispatcher();
        // Idle means nothing is queued and nothing is running on that dispatcher; otherwise
        // waitUntil fails the teardown after 15 s.
        waitUntil(() -> requests.queuedCallsCount() == 0 && requests.runningCallsCount() == 0);
        PreferenceStore.instance = null;
    }

    /** While on, the backend answers every call with a server error, as a failing or unreachable server would. */
    protected static void serverFails(boolean fails) {
        // Swaps the server's dispatcher: either an anonymous one that answers every request with
        // status 503, or the backend itself for normal replies.
        backend.server.setDispatcher(fails ? new okhttp3.mockwebserver.Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) { return new MockResponse().setResponseCode(503); }
        } : backend);
    }

    protected static Context context() {
        return ApplicationProvider.getApplicationContext();
    }

    /** First run done: language and country chosen, as SelectLanguageAndCountryActivity stores them. */
    protected static void chooseLanguageAndCountry() {
        // Jordan and 962 are written together so the stored country and code stay consistent.
        AppPreferencesKt.setLanguage(context(), "en");
        AppPreferencesKt.setCountry(context(), "jordan");
        AppPreferencesKt.setCountryCode(context(), "962");
    }

    /** Logs a seed user in at the backend's Shared/Login.php and stores the reply as the app's log-in does. */
    protected static LoginResponsePayload logIn(String mobile, String password) throws Exception {
        // Runs first so the stored country matches the Country-Code header sent below.
        chooseLanguageAndCountry();
        // The path is relative to the JVM working directory, so it resolves only when tests run
        // from the directory that contains src.
        String certificate = new String(Files.readAllBytes(new File("src/main/res/raw/test_certificate.pem").toPath()),
                StandardCharsets.UTF_8);
        // The client trusts only this certificate, since no platform roots are added.
        HandshakeCertificates trust = new HandshakeCertificates.Builder()
                .addTrustedCertificate(Certificates.decodeCertificatePem(certificate)).build();
        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(trust.sslSocketFactory(), trust.trustManager()).build();
        // For mobile m and password p, the form field RequestParams carries
        // {"RequestParams":{"Mobile":m,"Password":p,"OTP":""}}: JSON nested inside a field of the
        // same name.
        JsonObject params = new JsonObject();
        params.addProperty("Mobile", mobile);
        params.addProperty("Password", password);
        params.addProperty("OTP", "");
        JsonObject body = new JsonObject();
        body.add("RequestParams", params);
        Request request = new Request.Builder().url(backend.baseUrl() + "Shared/Login.php")
                .header("Country-Code", "962").header("Accept-Language", "En")
                .post(new FormBody.Builder().add("RequestParams", body.toString()).build()).build();
        try (Response response = client.newCall(request).execute()) {
            // Reads the reply with the lower_case_with_underscores naming policy. The copy stored
            // below is written with a plain Gson, the form GsonHelper reads back.
            Gson serverGson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
            JsonObject reply = serverGson.fromJson(response.body().string(), JsonObject.class);
            LoginResponsePayload payload = serverGson.fromJson(reply.get("data"), LoginResponsePayload.class);
            AppPreferencesKt.setUser(context(), new Gson().toJson(payload));
            AppPreferencesKt.setUserLoggedIn(context(), "true");
            return payload;
        }
    }

    /** Runs the main looper (network replies arrive on other threads) until the condition holds, at most 15 s. */
    /** The message of the dialog on screen: the app's info dialog, else a plain alert; "" when none shows. */
    protected static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog that was shown and then dismissed counts as none.
        if (d == null || !d.isShowing()) return "";
        TextView m = d.findViewById(R.id.dialogInfoMessageTextView);
        if (m == null) m = d.findViewById(android.R.id.message);
        return m == null ? "" : m.getText().toString();
    }

    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idles before each check, so queued main-thread work runs and the condition is tested
            // at least once even after the deadline.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // Checked after the condition, so a condition met on the final pass still succeeds.
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 15 s");
            try {
                // The short sleep gives background network threads time to post their replies; a
                // condition met after 100 ms is seen within about six passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than a silent return.
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown views of an activity's window, in layout order. */
    protected static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Substring match over every shown text: shows(a, "Save") is true for a view reading "Save
     * changes".
     */
    protected static boolean shows(Activity activity, String text) {
        for (String shown : visibleTexts(activity)) {
            if (shown.contains(text)) return true;
        }
        return false;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, since its children are never
        // visited.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty and null texts are skipped, so blank labels never appear in the list.
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in index order, which gives the depth-first layout order the
            // list returns.
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
