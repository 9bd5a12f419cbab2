/*
 * Drives the app's own repositories, taken from the application's generated component, and checks
 * the Result2 value their flows end with. Most tests call the shared backend at its default base
 * URL. serve moves the melrezo.base.url system property to a local HTTPS MockWebServer with one
 * scripted reply. tearDown always points the property back, so each test starts from the shared
 * backend. last collects a whole flow, so every repository call here must let its flow complete.
 */
package com.melrezo.network.data;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;
import com.melrezo.network.AppTestBase;
import com.melrezo.network.models.Area;
import com.melrezo.network.utils.AppController;
import com.melrezo.network.utils.MelreZoError;
import di.AppPreferencesKt;
import di.ApplicationComponentImpl;
import di.Result2;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.stream.Collectors;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import org.junit.After;
import org.junit.Test;

/** Repositories built by the app's component, against the stand-in backend or a scripted server. */
public class RemoteDataLayerTest extends AppTestBase {
    /**
     * Null unless serve ran in this test; only then does tearDown shut it down.
     */
    MockWebServer server;

    @After
    public void tearDown() throws Exception {
        // The system property outlives the test, so without this reset a later test would call a
        // server that has been shut down.
        System.setProperty("melrezo.base.url", backend.baseUrl());
        if (server != null) server.shutdown();
    }

    static ApplicationComponentImpl component() {
        // This is the same component instance the app's screens use, so the repositories here are
        // the ones the screens would get.
        return (ApplicationComponentImpl) ((AppController) ApplicationProvider.getApplicationContext()).generatedComponent();
    }

    /** The last value of the flow, after checking that it began with Loading. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static <T> Result2<T> last(Flow<Result2<T>> flow) throws InterruptedException {
        // runBlocking collects the flow to completion on this thread. The raw Function2 cast lets
        // Java pass a lambda where Kotlin expects a suspending block. A flow that never completes
        // blocks the test here.
        List<Result2<T>> values = (List<Result2<T>>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (Function2) (scope, continuation) -> FlowKt.toList(flow, new ArrayList(), (Continuation) continuation));
        // An empty flow fails here with an index error before Loading is ever compared.
        assertEquals(Result2.Loading.INSTANCE, values.get(0));
        return values.get(values.size() - 1);
    }

    static MelreZoError areasError() throws InterruptedException {
        // Casts to Failure, so a Success ends the test with a ClassCastException rather than an
        // assertion message.
        return ((Result2.Failure) last(component().searchRepositoryProvider.get().getAreaViaCity("Irbid"))).getError();
    }

    /** Points the app at an HTTPS server (with the bundled test certificate) that answers with reply. */
    void serve(MockResponse reply) throws Exception {
        // The certificate is read by a path relative to the working directory and the key from the
        // test classpath. Joined, the two PEM blocks decode into one HeldCertificate for the
        // server.
        String cert = new String(Files.readAllBytes(Paths.get("src/main/res/raw/test_certificate.pem")), "UTF-8");
        String key = new Scanner(getClass().getResourceAsStream("/localhost-key.pem"), "UTF-8").useDelimiter("\\A").next();
        server = new MockWebServer();
        server.useHttps(new HandshakeCertificates.Builder()
                .heldCertificate(HeldCertificate.decode(cert + "\n" + key)).build().sslSocketFactory(), false);
        // Only one reply is queued, so each test using this makes a single request.
        server.enqueue(reply);
        server.start();
        // Set after start, because the port is only known then; every later request in the test
        // goes to this server.
        System.setProperty("melrezo.base.url", "https://localhost:" + server.getPort() + "/api/");
    }

    @Test
    public void areasOfTheAskedCityComeFromTheServer() throws Exception {
        // The expected area names depend on this country preference as well as on the city.
        AppPreferencesKt.setCountry(ApplicationProvider.getApplicationContext(), "jordan");
        Result2<List<Area>> result = last(component().searchRepositoryProvider.get().getAreaViaCity("Irbid"));
        List<String> names = ((Result2.Success<List<Area>>) result).getData().stream()
                .map(Area::getName).collect(Collectors.toList());
        assertEquals(List.of("University Street", "Al-Hay Al-Sharqi"), names);
    }

    @Test
    public void refusalCarriesTheServersCodeAndMessage() throws Exception {
        // The backend refuses this number, and its code and text reach the error unchanged.
        Result2<?> result = last(component().authRepositoryProvider.get().login("+962790000001", "secret", ""));
        MelreZoError error = ((Result2.Failure) result).getError();
        assertEquals(MelreZoError.ResponseError, error);
        assertEquals("4", error.getErrorCode());
        assertEquals("This mobile number is not registered", error.getErrorMessage());
    }

    @Test
    public void httpErrorCarriesTheStatus() throws Exception {
        // A 503 with an empty body: the status itself becomes the error code, as the string "503".
        serve(new MockResponse().setResponseCode(503));
        MelreZoError error = areasError();
        assertEquals(MelreZoError.ResponseError, error);
        assertEquals("503", error.getErrorCode());
    }

    @Test
    public void unreadableReplyIsAParseError() throws Exception {
        // The body is valid JSON but an array where an object is read, so parsing fails after a
        // successful HTTP call.
        serve(new MockResponse().setBody("[\"not\", \"an object\"]"));
        MelreZoError error = areasError();
        assertEquals(MelreZoError.ResponseMessageError, error);
        assertEquals("ERROR_CANNOT_PARSE_JSON", error.getErrorMessage());
    }

    @Test
    public void unreachableServerIsNoConnection() throws Exception {
        serve(new MockResponse());
        // The base URL still names the now-closed port, so the request fails to connect.
        server.shutdown();
        assertEquals(MelreZoError.ConnectionError, areasError());
    }
}
