// Stand-in for the app's backend (MobileService APIs V4): an HTTPS MockWebServer on localhost that answers the
// 51 calls of app.api.ApiService from its data (stubs/backend-data/seed.json), kept and changed in memory for the run, and
// serves the pictures that the data names (stubs/backend-data/Images) and the files uploaded to it.
package standin.backend;

import com.google.gson.*;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

/**
 * A Dispatcher whose state is the parsed seed in db, changed in place by the handlers, plus the
 * session, code and upload maps below. dispatch turns each HTTP request into a path and a
 * RequestParams object. handle, which is synchronized, picks the call by path, checks the session
 * and builds the JSON reply through the helpers at the end. GET requests never reach handle: they
 * read files, or the Images resources, directly.
 */
public class StandInBackend extends Dispatcher {
    /**
     * The part of a POST path after API selects the case in handle; for example
     * ".../V4/Production/Shared/Login.php" becomes "Shared/Login.php". GET paths for pictures and
     * uploads lie under ROOT but outside API.
     */
    static final String ROOT = "/MobileService/APIs/V4/", API = ROOT + "Production/";
    /**
     * Items per page for page(); PageNum 1 gives items 0 to 9, and PageNum 3 gives items 20 to 29.
     */
    static final int PAGE = 10;
    /** Its recorded requests keep the uploads' bodies (multipart is read from a copy). */
    public final MockWebServer server = new MockWebServer();
    /**
     * Every list a handler reads or changes is an array in this tree, taken through list(db,
     * name). Changes last only as long as the process.
     */
    final JsonObject db;
    /**
     * Zone of the seed's "timezone"; now(), openNow() and the policies' Active flag all read the
     * clock in it.
     */
    final ZoneId zone;
    final SecureRandom random = new SecureRandom();
    /**
     * sessions maps a token to a user Id. otps holds the pending code and texts the last text
     * sent, both keyed by phone(), so "+962 7..." and "07..." share one entry.
     */
    final Map<String, String> sessions = new HashMap<>(), otps = new HashMap<>(), texts = new HashMap<>();
    /**
     * The time in milliseconds when the code was sent; checkOtp refuses the code once 180000 ms
     * (three minutes) have passed.
     */
    final Map<String, Long> otpTimes = new HashMap<>();
    /**
     * Numbers that passed CheckOTP; validate only registers a number that is in this set.
     */
    final Set<String> verified = new HashSet<>();
    /**
     * Absolute request path (ROOT + relative) to bytes. dispatch reads it for GET outside the
     * synchronized handle while handlers write it, hence the concurrent map.
     */
    final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    /**
     * lang and country are overwritten from the headers at the start of each handle call and read
     * by tr, name, cities and countryOf. They hold the current request's values only because
     * handle is synchronized. root is set by start once the port is known.
     */
    String lang = "En", country = "", root;
    /**
     * One counter for new claim ids, file ids and profile picture names; each use takes the value
     * and then increments it.
     */
    int nextId = 10000;

    /**
     * /seed.json must be on the classpath and hold a JSON object, or construction fails.
     */
    StandInBackend() throws IOException {
        db = JsonParser.parseReader(new InputStreamReader(
                StandInBackend.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // The seed's "timezone" must be a valid zone id, or ZoneId.of throws here.
        zone = ZoneId.of(s(db, "timezone"));
    }

    /**
     * The order matters: TLS and the dispatcher are set before start, and root is built after
     * start, so that port 0 gives the port actually bound.
     */
    public static StandInBackend start(int port) throws IOException {
        StandInBackend b = new StandInBackend();
        // The certificate comes from a path relative to the working directory and the key from the
        // classpath. HeldCertificate.decode takes the certificate PEM followed by the private key
        // PEM in one text.
        String cert = new String(Files.readAllBytes(Paths.get("src/main/res/raw/test_certificate.pem")), StandardCharsets.UTF_8);
        Scanner key = new Scanner(StandInBackend.class.getResourceAsStream("/localhost-key.pem"), "UTF-8").useDelimiter("\\A");
        HandshakeCertificates tls = new HandshakeCertificates.Builder()
                .heldCertificate(HeldCertificate.decode(cert + "\n" + key.next())).build();
        // Serves HTTPS directly; false means no proxy tunnel.
        b.server.useHttps(tls.sslSocketFactory(), false);
        b.server.setDispatcher(b);
        b.server.start(port);
        b.root = "https://localhost:" + b.server.getPort() + ROOT;
        return b;
    }

    public String baseUrl() { return root + "Production/"; }

    /**
     * Shutdown errors are ignored, so close never throws.
     */
    public void close() { try { server.shutdown(); } catch (IOException ignored) { } }

    /** The code last texted to this phone (a real server sends it by SMS): the SendOTP code, or the new password of PasswordReset_Mobile. */
    public synchronized String lastOtp(String mobile) { return texts.get(phone(mobile)); }

    /**
     * The port is the first argument, or 8443 without one. The latch is never counted down, so the
     * main thread waits for ever while MockWebServer's threads serve requests.
     */
    public static void main(String[] args) throws Exception {
        StandInBackend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println(b.baseUrl());
        new CountDownLatch(1).await();
    }

    // ---- HTTP
    @Override public MockResponse dispatch(RecordedRequest rr) {
        // Drops the query string, so a GET with "?v=2" still finds the stored file; a null path
        // becomes "".
        String path = rr.getPath() == null ? "" : rr.getPath().replaceFirst("\\?.*", "");
        try {
            // A GET is answered from uploads first, then from the Images resources; every other
            // method goes on to the API handling.
            if ("GET".equals(rr.getMethod())) {
                byte[] b = files.get(path);
                // the pictures that the data names (img()) are files beside the seed data
                if (b == null && path.startsWith(ROOT + "Images/") && !path.contains(".."))
                    try (java.io.InputStream in = StandInBackend.class.getResourceAsStream("/" + path.substring(ROOT.length()))) {
                        if (in != null) b = in.readAllBytes();
                    }
                // The bytes are served without a Content-Type header.
                return b == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(new Buffer().write(b));
            }
            // Only paths under API are calls; any other non-GET path gets 404.
            if (!path.startsWith(API)) return new MockResponse().setResponseCode(404);
            // Without a RequestParams field p stays empty, and s() then gives "" for every key the
            // handlers ask for.
            JsonObject p = new JsonObject();
            List<Object[]> parts = new ArrayList<>();
            String ct = rr.getHeader("Content-Type");
            // In a multipart body only the part named RequestParams without a filename becomes p.
            // Each part with a filename is kept as {name, filename, bytes} in arrival order, and
            // any other plain part is dropped.
            if (ct != null && ct.startsWith("multipart/")) {
                MultipartReader mr = new MultipartReader(rr.getBody().clone(), MediaType.get(ct).parameter("boundary"));
                for (MultipartReader.Part part; (part = mr.nextPart()) != null; ) {
                    // attr reads the quoted name and filename from Content-Disposition, for
                    // example name="file" and filename="a.jpg".
                    String cd = part.headers().get("Content-Disposition"), name = attr(cd, "name"), fn = attr(cd, "filename");
                    byte[] bytes = part.body().readByteArray();
                    // Malformed RequestParams text makes params return null, which later gives
                    // error 32.
                    if (fn == null && "RequestParams".equals(name)) p = params(new String(bytes, StandardCharsets.UTF_8));
                    else if (fn != null) parts.add(new Object[]{name, fn, bytes});
                }
            } else {
                // Form bodies split on "&"; 14 is the length of "RequestParams=", and a later
                // RequestParams pair overwrites an earlier one.
                for (String kv : rr.getBody().readUtf8().split("&"))
                    if (kv.startsWith("RequestParams=")) p = params(URLDecoder.decode(kv.substring(14), "UTF-8"));
            }
            // Unreadable parameters give error 32 as JSON. An unknown call, for which handle
            // returns null, gives HTTP 404.
            JsonObject reply = p == null ? err(32, "Invalid request") : handle(path.substring(API.length()), rr, p, parts);
            return reply == null ? new MockResponse().setResponseCode(404)
                    : new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(reply.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(500);
        }
    }

    /** The RequestParams object of {"RequestParams":{...}}, or null when the text is not that. */
    static JsonObject params(String text) {
        // '{"RequestParams":{"Mobile":"079"}}' gives {"Mobile":"079"}. An object without that key
        // also gives null, because getAsJsonObject returns null for a missing member. Text that is
        // not an object throws and is caught.
        try { return JsonParser.parseString(text).getAsJsonObject().getAsJsonObject("RequestParams"); }
        catch (RuntimeException e) { return null; }
    }

    /**
     * "(?:^|;)\s*" makes "name" match only at a parameter start, so in `form-data; name="f";
     * filename="a.jpg"` it finds "f" and not the tail of filename. Unquoted values are not found
     * and give null.
     */
    static String attr(String header, String name) {
        Matcher m = Pattern.compile("(?:^|;)\\s*" + name + "=\"([^\"]*)\"").matcher(header == null ? "" : header);
        return m.find() ? m.group(1) : null;
    }

    /**
     * Resolves the session before the switch: the Session-Token header gives a user Id, and userBy
     * gives the user or null for an unknown or empty token.
     */
    synchronized JsonObject handle(String api, RecordedRequest rr, JsonObject p, List<Object[]> parts) {
        lang = "ar".equalsIgnoreCase(rr.getHeader("Accept-Language")) ? "Ar" : "En";
        country = Optional.ofNullable(rr.getHeader("Country-Code")).orElse("");
        String token = Optional.ofNullable(rr.getHeader("Session-Token")).orElse("");
        JsonObject u = userBy("Id", sessions.get(token));
        boolean open = !api.startsWith("Subscriber/") || api.startsWith("Subscriber/OTP/")
                || api.matches("Subscriber/(Validate|SubscriberCheck|Logout)\\.php");
        if (!open && u == null) return err(403, "Please log in again");
        // Read once here for the network cases that echo or filter by them.
        String ins = s(p, "InsurerId"), type = s(p, "Type"), spec = s(p, "Speciality");
        switch (api) {
            case "Shared/Login.php": return login(rr, p);
            case "Subscriber/Validate.php": return validate(rr, p);
            case "Shared/PasswordReset_Mobile.php": return resetPassword(p);
            case "Subscriber/OTP/SendOTP.php": return sendOtp(p);
            // The number is marked verified before the registration check, so an unregistered
            // number can still go on to Validate. The code stays in otps here, unlike in login.
            case "Subscriber/OTP/CheckOTP.php": {
                String bad = checkOtp(s(p, "Mobile"), s(p, "OTP"));
                if (bad != null) return err(31, bad);
                verified.add(phone(s(p, "Mobile")));
                return userByPhone(s(p, "Mobile")) == null ? err(4, "This mobile number is not registered") : ok(null, "");
            }
            case "Subscriber/SubscriberCheck.php":
                return userByPhone(s(p, "Mobile")) == null ? err(4, "This mobile number is not registered") : ok(null, "");
            // u is null when the caller is not logged in; mainPage handles that.
            case "Shared/MainPage.php": return mainPage(rr, u);
            // Open, so logging out works with a token that no longer maps to a user; removing an
            // unknown token does nothing.
            case "Subscriber/Logout.php": sessions.remove(token); return ok(null, "Done");
            // The stored language is the one from the Accept-Language header, not from a
            // parameter.
            case "Subscriber/ChangeLanguage.php": {
                u.addProperty("AppLanguage", lang);
                JsonObject a = account(u, token);
                return ok(obj("BannerAds", banners(), "ContactUs", contact(), "Dependents", a.get("Dependents"), "UserInfo", a.get("UserInfo")), "Done");
            }
            case "Subscriber/Profile.php": return ok(account(u, token), "");
            case "Subscriber/MilaRo.php": {
                JsonObject a = account(u, token);
                return ok(obj("UserInfo", a.get("UserInfo"), "Dependents", a.get("Dependents")), "");
            }
            // Only the exact texts "On" and "Off" are accepted.
            case "Subscriber/Notifications_ON_OFF.php": {
                String st = s(p, "NotificationStatus");
                if (!st.equals("On") && !st.equals("Off")) return err(31, "Invalid request");
                u.addProperty("Notifications", st);
                return ok(account(u, token), "Done");
            }
            // Only the first uploaded part is used. Its name becomes
            // "users/<Id>/<counter>-<filename>", which store moves under Files/, and Image gets
            // the full URL.
            case "Subscriber/Profile_Edit.php": {
                if (parts.isEmpty()) return err(31, "Please choose a picture");
                u.addProperty("Image", store("users/" + s(u, "Id") + "/" + nextId++ + "-" + parts.get(0)[1], (byte[]) parts.get(0)[2]));
                return ok(account(u, token), "Your profile picture has been updated");
            }
            // The old password must match exactly, and the new one must be at least 8 characters
            // long.
            case "Subscriber/ChangePassword.php":
                if (!s(p, "OldPassword").equals(s(u, "Password"))) return err(31, "The password is incorrect");
                if (s(p, "NewPassword").length() < 8) return err(31, "The new password must be at least 8 characters");
                u.addProperty("Password", s(p, "NewPassword"));
                return ok(null, "Your password has been changed");
            case "Subscriber/SendInfoChangeRequest.php":
                return request(u, "InfoRequests", s(p, "ChangeContent"), obj("SubscriberNumber", s(p, "SubscriberNumber"), "Content", s(p, "ChangeContent"), "Date", now()));
            // Feedback goes into a top-level "feedback" list in db rather than on the user. Its
            // text is trimmed only for the emptiness check; the stored Content keeps the text as
            // sent.
            case "Shared/SendFeedback.php":
                return request(db, "feedback", s(p, "FeedbackContent").trim(), obj("User", s(u, "Id"), "Content", s(p, "FeedbackContent"), "Date", now()));
            // Refused when the national id is already in the caller's family or already belongs to
            // any account holder; the phone must have at least 8 national digits.
            case "Subscriber/InviteRequest/AddInviteRequest.php": {
                String nid = s(p, "RequestedNId"), ph = s(p, "RequestedPhone");
                if (nid.isEmpty() || ph.isEmpty()) return err(31, "Please fill in all the required fields");
                if (phone(ph).length() < 8) return err(31, "Please enter a valid mobile number");
                if (member(u, nid) != null || userBy("NationalId", nid) != null) return err(31, "This person is already registered");
                return request(u, "Invites", nid, obj("SubscriberNumber", s(p, "SubscriberNumber"), "SubscriberName", s(p, "SubscriberName"), "Phone", ph, "NationalId", nid, "Date", now()));
            }
            // tr accepts the seed value either as an {"En","Ar"} object or as an English text.
            case "Shared/PrivacyPolicy.php": return ok(obj("Value", tr(db.get("privacy"))), "");
            case "Shared/Terms_Conditions.php": return ok(obj("Value", tr(db.get("terms"))), "");
            case "Shared/PromoVideos.php":
                return ok(page(list(db, "videos"), p).stream().map(v -> obj("Id", s(v, "Id"), "Thumbnail", img(s(v, "Thumbnail")), "URL", s(v, "URL"))).collect(toArr()), "");
            // ---- visits and policies
            case "Subscriber/PolicyList.php": {
                JsonObject m = member(u, s(p, "SubscriberNumber"));
                if (m == null) return err(31, "Not found");
                String nid = s(m, "NationalId"), today = LocalDate.now(zone).toString();
                List<JsonObject> pols = list(db, "policies").stream().filter(x -> csv(s(x, "Members")).contains(nid))
                        .sorted(Comparator.comparing((JsonObject x) -> s(x, "From")).reversed()).collect(Collectors.toList());
                JsonArray out = new JsonArray();
                // Active compares "yyyy-MM-dd" texts, whose string order is date order. isSelected
                // is true only for the first row, while out is still empty.
                for (JsonObject x : pols) out.add(obj("PolicyId", s(x, "Id"), "PolicyDesc", tr(s(x, "Desc")),
                        "PolicyDate", s(x, "From") + " - " + s(x, "To"), "Active", today.compareTo(s(x, "From")) >= 0 && today.compareTo(s(x, "To")) <= 0 ? 1 : 0,
                        "Gender", tr(s(m, "Gender")), "isSelected", out.size() == 0,
                        "VisitsSummary", visits(nid, s(x, "Id"), "").size() + " " + tr("visits")));
                return ok(out, "");
            }
            // The first counts row is "All", with its Limit at least 1 so that an empty list does
            // not give 0. One row follows for each visit type, and a row is selected when its key
            // equals VisitType. The list itself is filtered by VisitType (empty means all) and
            // paged.
            case "Subscriber/Visits.php": {
                JsonObject m = member(u, s(p, "SubscriberNumber"));
                if (m == null) return err(31, "Not found");
                String nid = s(m, "NationalId"), pol = s(p, "PolicyId"), vt = s(p, "VisitType");
                List<JsonObject> all = visits(nid, pol, "");
                JsonArray counts = arr(obj("FilterKey", "", "Name", tr("All"), "Value", String.valueOf(all.size()),
                        "Limit", String.valueOf(Math.max(1, all.size())), "ValueDesc", "", "is_selected", vt.isEmpty()));
                for (JsonObject t : list(db, "visitTypes")) counts.add(obj("FilterKey", s(t, "Key"), "Name", tr(s(t, "Key")),
                        "Value", String.valueOf(visits(nid, pol, s(t, "Key")).size()), "Limit", s(t, "Limit"),
                        "ValueDesc", tr("visits"), "is_selected", s(t, "Key").equals(vt)));
                return ok(obj("Visits", page(visits(nid, pol, vt), p).stream().map(this::visitRow).collect(toArr()), "VisitsTypesCount", counts), "");
            }
            // The visit must belong to someone in the caller's family. Otherwise the reply is
            // still a success, with an empty SeqId.
            case "Subscriber/VisitDetails.php": {
                JsonObject v = visit(u, s(p, "SeqId"), s(p, "IsElectronic"));
                if (v == null) return ok(obj("SeqId", ""), ""); // a visit this member cannot see: no SeqId
                JsonObject h = provider(s(v, "Hcp"), ""), d = visitRow(v), c = find(list(db, "claims"), "Visit", s(v, "SeqId"));
                JsonArray info = new JsonArray();
                for (JsonObject i : list(v, "Info")) {
                    String st = s(i, "Status");
                    // Status rows get ids "<SeqId>-1", "<SeqId>-2", and so on. The icon comes from
                    // the lower-cased status name, so status "X" gives "status_x.png".
                    info.add(obj("Id", s(v, "SeqId") + "-" + (info.size() + 1), "Title", tr(s(i, "Title")), "Status", tr(st),
                            "ColorCode", s(find(list(db, "statuses"), "Name", st), "Color"), "Icon", img("status_" + st.toLowerCase() + ".png"),
                            "CliamDesc", i.get("Desc"), "RejectionReason", i.has("Reject") ? i.get("Reject") : new JsonArray()));
                }
                // The provider's Brn must be numeric text, or parseInt throws and the request gets
                // HTTP 500.
                d.addProperty("BRN_ID", Integer.parseInt(s(h, "Brn")));
                d.addProperty("PARENT_HCP_ID", s(h, "Id"));
                d.addProperty("HasRateReview", bool(v, "Rated") ? "1" : "0");
                d.addProperty("Speciality", speciality(h));
                d.addProperty("SubscriberId", s(v, "Member"));
                d.add("VisitInfo", info);
                // The claim whose Visit field holds this SeqId, or JSON null when there is none.
                d.add("calviTixInfo", c == null ? JsonNull.INSTANCE : claimInfo(c));
                return ok(d, "");
            }
            // Rates is [sum, count]. Rating 4 on [12.0, 3] gives [16.0, 4], which row() shows as
            // "4.0". A non-numeric Rate is NaN and fails the range check, because every comparison
            // with NaN is false.
            case "Subscriber/AddRateReview.php": {
                double rate = num(s(p, "Rate"));
                if (!(rate >= 1 && rate <= 5)) return err(31, "Please select a rating");
                JsonObject v = visit(u, s(p, "SeqId"), s(p, "IsElectronic"));
                if (v == null) return ok(obj("SeqId", ""), ""); // a visit this member cannot see: no SeqId
                // Each visit can be rated once; the Rated flag is set on the visit in db.
                if (bool(v, "Rated")) return err(31, "You have already rated this visit");
                JsonArray r = provider(s(v, "Hcp"), "").getAsJsonArray("Rates");
                r.set(0, new JsonPrimitive(r.get(0).getAsDouble() + rate));
                r.set(1, new JsonPrimitive(r.get(1).getAsInt() + 1));
                v.addProperty("Rated", true);
                v.addProperty("Review", s(p, "Review"));
                return ok(null, "Thank you for your rating");
            }
            // ---- notifications
            case "Subscriber/Notifications/Notifications.php": {
                List<JsonObject> mine = notifications(u);
                String unseen = mine.stream().filter(n -> s(n, "Seen").equals("0")).map(n -> s(n, "Id")).collect(Collectors.joining(","));
                return ok(obj("notifications", page(mine, p).stream().map(n -> notificationRow(n, u)).collect(toArr()),
                        "UpdateToSeenIDs", unseen), "");
            }
            // Comma-separated ids; ids that are unknown or belong to other users are ignored, and
            // the reply is always "Done".
            case "Subscriber/Notifications/Notifications_MarkSeen.php": {
                List<String> ids = csv(s(p, "NotificationId"));
                for (JsonObject n : notifications(u)) if (ids.contains(s(n, "Id"))) n.addProperty("Seen", "1");
                return ok(null, "Done");
            }
            // Reading also marks the notification seen. The reply is the same payload that
            // notificationRow embeds as text.
            case "Subscriber/Notifications/Notifications_MarkRead.php": {
                JsonObject n = find(notifications(u), "Id", s(p, "NotificationId"));
                if (n == null) return err(31, "Not found");
                n.addProperty("Read", "1");
                n.addProperty("Seen", "1");
                return ok(payload(n, u), "");
            }
            // ---- cash claims
            case "Subscriber/CalviTix/CashClaims.php": {
                JsonArray rows = page(claims(u), p).stream().map(c -> {
                    JsonObject st = status(c);
                    return obj("id", s(c, "Id"), "insurerId", s(u, "InsurerId"), "isElectronic", s(c, "El"), "logDate", s(c, "Date"),
                            "notes", s(c, "Notes"), "relatedVisitId", s(c, "Visit"), "status", tr(s(st, "Name")), "statusId", s(st, "Id"),
                            "backgroundColor", s(st, "Color"), "subscriberName", claimName(c), "subscriberNumber", s(c, "Member"));
                }).collect(toArr());
                return obj("success", true, "responseCode", 0, "responseMessage", "", "data", rows);
            }
            // Defaults come from the newest claim of the family, or from an empty object when
            // there are none, so every Last field is then "". Account and IBAN are sent Base64
            // (URL-safe) encoded. The data already has "success", so ok() leaves it as it is.
            case "Subscriber/CalviTix/CalviTixData.php": {
                List<JsonObject> cs = claims(u);
                JsonObject last = cs.isEmpty() ? new JsonObject() : cs.get(0);
                return ok(obj("Banks", banks(), "SubscribersList", subscribers(u), "VisitTypes", visitTypes(),
                        "LastInfoData", obj("LastAccountNumber", b64(s(last, "Account")), "LastBankId", s(last, "Bank"),
                                "LastIBAN", b64(s(last, "IBAN")), "LastVisitType", s(last, "VisitType")),
                        "success", true, "responseCode", 0, "responseMessage", ""), "");
            }
            case "Subscriber/CalviTix/CalviTixDetails.php": {
                JsonObject c = find(claims(u), "Id", s(p, "CalviTixId"));
                if (c == null) return err(31, "Not found");
                JsonObject st = status(c);
                JsonArray fs = list(c, "Files").stream().map(f -> obj("Id", s(f, "Id"), "FileName", s(f, "Name"), "FileType", ext(s(f, "Name")),
                        "FilePath", fileUrl(c, f), "LogDate", s(f, "Date"))).collect(toArr());
                return ok(obj("Banks", banks(), "SubscribersList", subscribers(u), "VisitTypes", visitTypes(), "CalviTixDetails",
                        obj("CalviTixId", s(c, "Id"), "Bank", tr(s(find(list(db, "banks"), "Id", s(c, "Bank")), "Name")), "BankId", s(c, "Bank"),
                                "BankAccountNumber", b64(s(c, "Account")), "IBAN", b64(s(c, "IBAN")), "LogDate", s(c, "Date"),
                                "Status", tr(s(st, "Name")), "StatusId", s(st, "Id"), "SubscriberNameAr", s(c, "NameAr"),
                                "SubscriberNameEn", s(c, "NameEn"), "SubscriberNumber", s(c, "Member"), "UploadedFiles", fs,
                                "VisitType", s(c, "VisitType"))), "");
            }
            // A claim with status "2" is refused. Removing goes backwards so that fs.remove(i)
            // does not shift entries not yet visited.
            case "Subscriber/CalviTix/CalviTixDeleteFiles.php": {
                JsonObject c = find(claims(u), "Id", s(p, "CalviTixId"));
                if (c == null) return err(31, "Not found");
                if (s(c, "Status").equals("2")) return err(31, "This claim can no longer be changed");
                List<String> ids = csv(s(p, "RemovedFiles"));
                JsonArray fs = c.getAsJsonArray("Files");
                int before = fs.size();
                for (int i = fs.size() - 1; i >= 0; i--) {
                    JsonObject f = fs.get(i).getAsJsonObject();
                    // root is longer than ROOT by the scheme, host and port, so this cut leaves
                    // "/MobileService/APIs/V4/Files/claims/...", the key that store used.
                    if (ids.contains(s(f, "Id"))) { files.remove(fileUrl(c, f).substring(root.length() - ROOT.length())); fs.remove(i); }
                }
                // When no requested id matched, nothing changed and the reply is "Not found".
                return fs.size() == before ? err(31, "Not found") : ok(null, "Done");
            }
            case "Subscriber/CalviTix/CalviTixSubmit.php":
                return saveClaim(u, null, parts, s(p, "SubscriberNumber"), s(p, "NameAr"), s(p, "NameEn"), s(p, "BankId"),
                        s(p, "BankAccountNumber"), s(p, "IBAN"), s(p, "VisitType"));
            // Only a claim with status "3" can be sent again, and this call uses short parameter
            // names. saveClaim then resets the status to "1".
            case "Subscriber/CalviTix/CalviTixReSubmit.php": {
                JsonObject c = find(claims(u), "Id", s(p, "CCId"));
                if (c == null) return err(31, "Not found");
                if (!s(c, "Status").equals("3")) return err(31, "Only a rejected claim can be resubmitted");
                return saveClaim(u, c, parts, s(p, "SN"), s(p, "NAr"), s(p, "NEn"), s(p, "BId"), s(p, "BANum"), s(p, "IBAN"), s(p, "VT"));
            }
            // ---- medical network
            case "Shared/Network/ServiceProviderDetails.php": {
                JsonObject h = provider(s(p, "HCPId"), s(p, "BRNId"));
                if (h == null) return err(31, "Not found");
                JsonObject who = u != null ? u : owner(s(p, "SubscriberNumber")), c = cityOf(h), d = row(h, null);
                boolean fav = who != null && csvOf(who.getAsJsonArray("Favorites")).contains(key(h));
                return ok(merge(d, obj("Name", d.get("HCPName"), "Type", tr(s(h, "Type")), "Speciality", speciality(h),
                        "City", tr(s(h, "City")), "CityImage", img(s(c, "Image")), "Area", tr(s(h, "Area")), "StreetName", tr(s(h, "Street")),
                        "Building", s(h, "Bld"), "Location", tr(s(h, "Street")) + ", " + tr(s(h, "Area")) + ", " + tr(s(h, "City")),
                        "Latitude", s(h, "Lat"), "Longitude", s(h, "Lng"), "WorkPhone", s(h, "Phone"), "WorkingDays", days(h),
                        "IsFavorites", String.valueOf(fav), "Active", "1", "Deleted", "0", "AppLanguage", lang, "CountryCode", s(c, "Country"))), "");
            }
            // A city not found, or not in the request country's cities, gives an empty array.
            case "Shared/Network/AreaviaCity.php": {
                JsonObject c = city(s(p, "City"));
                return ok(c == null ? new JsonArray() : strs(c.getAsJsonArray("Areas")).stream().map(a -> obj("AreaName", tr(a))).collect(toArr()), "");
            }
            // Count covers every match, but the list is page one of the providers of the
            // alphabetically first speciality (sorted by English key), which is also the one
            // selected. With no specialities it is page one of all matches. The copy keeps p
            // unchanged for page().
            case "Shared/Network/LoadHCPTypeDetails.php": {
                List<JsonObject> all = providers(p);
                List<String> specs = all.stream().map(h -> s(h, "Spec")).filter(x -> !x.isEmpty()).distinct().sorted().collect(Collectors.toList());
                List<JsonObject> first = specs.isEmpty() ? all : providers(merge(p.deepCopy(), obj("Speciality", specs.get(0))));
                JsonArray sl = new JsonArray();
                for (String x : specs) sl.add(obj("Speciality", tr(x), "isSelected", sl.size() == 0));
                return ok(obj("Count", String.valueOf(all.size()), "Type", type, "HasSpeciality", !specs.isEmpty(), "SpecialitiesList", sl,
                        "HCPsList", rows(page(first, p), null)), "");
            }
            case "Shared/Network/LoadHCPsViaSpeciality.php":
            case "Shared/Network/LoadHCPsViaType.php":
                return ok(rows(page(providers(p), p), null), "");
            case "Shared/Network/LoadHCPsCountViaCity.php": return ok(categories(ins, s(p, "City")), "");
            // Only cities with at least one provider are listed, the first of them selected. Its
            // categories are looked up by the translated name, which same() also accepts.
            case "Shared/Network/LoadMedicalNetworkInfo.php": {
                JsonArray cs = new JsonArray();
                for (JsonObject c : cities()) {
                    int n = providers(obj("InsurerId", ins, "City", s(c, "Name"))).size();
                    if (n > 0) cs.add(obj("City", tr(s(c, "Name")), "HCPCount", String.valueOf(n), "is_selected", cs.size() == 0));
                }
                return ok(obj("HCPCountviaCity", cs, "FirstCityHCPsCategory_Count", cs.size() == 0 ? new JsonArray()
                        : categories(ins, s(cs.get(0).getAsJsonObject(), "City"))), "");
            }
            case "Shared/Network/GlobalSearch.php":
            case "Shared/Network/LocalSearch.php": {
                List<JsonObject> all = providers(p);
                return ok(obj("ServiceProviders", rows(page(all, p), null), "ResultsCount", String.valueOf(all.size())), "");
            }
            // When both coordinates are numbers, every match gets a distance in km. Only
            // FilterType "1" sorts by it, nearest first, before paging; otherwise the order stays
            // and the distance is only shown.
            case "Shared/Network/Filter.php": {
                List<JsonObject> all = providers(p);
                double lat = num(s(p, "subccriberLati")), lng = num(s(p, "SubscriberLongi"));
                Map<JsonObject, Double> km = new HashMap<>();
                if (!Double.isNaN(lat) && !Double.isNaN(lng)) for (JsonObject h : all) km.put(h, distance(lat, lng, num(s(h, "Lat")), num(s(h, "Lng"))));
                if ("1".equals(s(p, "FilterType")) && !km.isEmpty()) all.sort(Comparator.comparing(km::get));
                JsonArray rows = new JsonArray();
                for (JsonObject h : page(all, p)) rows.add(row(h, km.get(h)));
                return ok(obj("ServiceProviders", rows, "ResultsCount", String.valueOf(all.size())), "");
            }
            // Areas and cities cover the request country's cities. HasSpeciality is true when any
            // provider of that type has a Spec.
            case "Shared/Network/AdvancedSearchData.php": {
                JsonArray areas = new JsonArray(), cs = new JsonArray(), cats = new JsonArray();
                for (JsonObject c : cities()) {
                    cs.add(obj("Name", tr(s(c, "Name"))));
                    for (String a : strs(c.getAsJsonArray("Areas"))) areas.add(obj("AreaName", tr(a)));
                }
                for (JsonObject t : list(db, "types")) cats.add(obj("Type", tr(s(t, "Name")), "TypeImage", img(s(t, "Image")), "is_selected", false,
                        "HasSpeciality", providers(obj("Type", s(t, "Name"))).stream().anyMatch(h -> !s(h, "Spec").isEmpty())));
                return ok(obj("Areas", areas, "Cities", cs, "HCPsCategories", cats), "");
            }
            case "Shared/Network/SpecialitiesViaType.php": {
                List<JsonObject> all = providers(p);
                return ok(obj("Specialities", all.stream().map(h -> s(h, "Spec")).filter(x -> !x.isEmpty()).distinct().sorted()
                                .map(x -> obj("SpecialityName", tr(x))).collect(toArr()),
                        "DoctorGender", all.stream().map(h -> s(h, "Gender")).filter(x -> !x.isEmpty()).distinct().sorted()
                                .map(x -> obj("Gender", tr(x))).collect(toArr())), "");
            }
            case "Shared/Network/AdvancedSearch.php": {
                List<JsonObject> all = providers(p);
                return ok(obj("Results", rows(page(all, p), null), "Count", String.valueOf(all.size()), "ResultsCount", String.valueOf(all.size()),
                        "Type", type, "Speciality", spec), "");
            }
            // Without TypeId the Obne call lists type "2" and the other call type "1". The logo
            // name is built from the insurer id.
            case "Shared/Network/LoadInsurenceCompanies.php":
            case "Shared/Network/LoadObneFen.php": {
                String t = s(p, "TypeId").isEmpty() ? (api.contains("Obne") ? "2" : "1") : s(p, "TypeId");
                return ok(page(list(db, "insurers").stream().filter(i -> s(i, "Type").equals(t)).collect(Collectors.toList()), p).stream()
                        .map(i -> obj("InsurerId", s(i, "Id"), "InsurerName", tr(s(i, "Name")), "InsurerImage", img("insurer_" + s(i, "Id") + ".png"),
                                "InsurerType", tr(t.equals("1") ? "Insurance Company" : "Self-Funded Company"), "InsurerTypeId", t, "Website", s(i, "Website"),
                                "HCPCount", String.valueOf(providers(obj("InsurerId", s(i, "Id"))).size()))).collect(toArr()), "");
            }
            // ---- favourites
            case "Subscriber/Favorites/AddFavorite.php":
            // Favourites are "Id/Brn" texts in the user's Favorites array. Adding one already
            // there, or removing one not there, is an error. remove(JsonElement) drops the first
            // equal element.
            case "Subscriber/Favorites/DeleteFavorite.php": {
                JsonObject h = provider(s(p, "HCPId"), s(p, "BRNId"));
                if (h == null) return err(31, "Not found");
                JsonArray favs = u.getAsJsonArray("Favorites");
                boolean add = api.contains("Add"), has = csvOf(favs).contains(key(h));
                if (add == has) return err(31, add ? "Already in your favorites" : "Not in your favorites");
                if (add) favs.add(key(h)); else favs.remove(new JsonPrimitive(key(h)));
                return ok(null, add ? "Added to your favorites" : "Removed from your favorites");
            }
            // Each stored key holds "/", so provider(k, "") looks it up by the full key.
            case "Subscriber/Favorites/LoadSubscriberFavorites.php":
                return ok(page(csvOf(u.getAsJsonArray("Favorites")), p).stream().map(k -> {
                    JsonObject h = provider(k, ""), r = row(h, null);
                    return obj("Id", k, "HCPId", s(h, "Id"), "BRNId", s(h, "Brn"), "HCPName", r.get("HCPName"), "Image", r.get("Image"),
                            "SubscriberNId", s(u, "NationalId"), "Rate", r.get("Rate"), "RateCount", r.get("RateCount"));
                }).collect(toArr()), "");
            // Unknown calls give null, which dispatch answers with 404.
            default: return null;
        }
    }

    // ---- account, login flow
    JsonObject login(RecordedRequest rr, JsonObject p) {
        // A non-empty Password selects password login; otherwise the OTP is checked and then used
        // up. Each login adds a new token, and older tokens stay valid.
        JsonObject u = userByPhone(s(p, "Mobile"));
        if (u == null) return err(4, "This mobile number is not registered");
        if (!s(p, "Password").isEmpty()) {
            if (!s(p, "Password").equals(s(u, "Password"))) return err(31, "The password is incorrect");
        } else {
            String bad = checkOtp(s(p, "Mobile"), s(p, "OTP"));
            if (bad != null) return err(31, bad);
            otps.remove(phone(s(p, "Mobile")));
        }
        return ok(account(u, newSession(rr, u)), "");
    }

    /**
     * Registration takes a number with at least 8 national digits, already verified and not yet
     * registered, and an account holder found by SubscriberNumber as national id that has no phone
     * yet and whose birth date matches.
     */
    JsonObject validate(RecordedRequest rr, JsonObject p) {
        String mobile = s(p, "Mobile"), n = phone(mobile);
        if (n.length() < 8) return err(31, "Please enter a valid mobile number");
        if (!verified.contains(n)) return err(31, "Please verify your mobile number first");
        if (userByPhone(mobile) != null) return err(31, "This mobile number is already registered");
        JsonObject u = userBy("NationalId", s(p, "SubscriberNumber"));
        if (u == null || !s(u, "Phone").isEmpty() || !sameDate(s(u, "Dob"), s(p, "BirthDate")))
            return err(4, "No subscriber matches these details");
        // Stored as "+" + country code + national digits; with no code in the number and no
        // Country-Code header, "0790000000" becomes "+962790000000".
        u.addProperty("Phone", "+" + countryOf(mobile) + n);
        if (!s(p, "Password").isEmpty()) u.addProperty("Password", s(p, "Password"));
        if (!s(p, "Email").isEmpty()) u.addProperty("Email", s(p, "Email"));
        return ok(account(u, newSession(rr, u)), "");
    }

    /**
     * Besides the token, the device headers are kept on the user; payload() puts FcmToken into the
     * "to" field.
     */
    String newSession(RecordedRequest rr, JsonObject u) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, s(u, "Id"));
        u.addProperty("DeviceType", Optional.ofNullable(rr.getHeader("Device-Type")).orElse(""));
        u.addProperty("FcmToken", Optional.ofNullable(rr.getHeader("Fcm-Token")).orElse(""));
        return token;
    }

    /**
     * Needs both the registered mobile and the matching national id. The new password is 8 random
     * digits padded with zeros (4521 gives "00004521") and is kept in texts for lastOtp. The reply
     * has no data key.
     */
    JsonObject resetPassword(JsonObject p) {
        JsonObject u = userByPhone(s(p, "SubscriberMobile"));
        if (u == null) return err(4, "This mobile number is not registered");
        if (!s(u, "NationalId").equals(s(p, "SubscriberNumber"))) return err(31, "The subscriber number does not match this mobile number");
        String pw = String.format("%08d", random.nextInt(100000000));
        u.addProperty("Password", pw);
        texts.put(phone(s(u, "Phone")), pw);
        return obj("success", true, "responseCode", 0, "responseMessage", tr("A new password has been sent to your mobile"));
    }

    /**
     * The national number must have 8 to 10 digits. The 4-digit code is zero-padded (37 gives
     * "0037"). Sending again replaces the code and restarts the three minutes.
     */
    JsonObject sendOtp(JsonObject p) {
        String n = phone(s(p, "Mobile"));
        if (n.length() < 8 || n.length() > 10) return err(31, "Please enter a valid mobile number");
        String code = String.format("%04d", random.nextInt(10000));
        otps.put(n, code);
        otpTimes.put(n, System.currentTimeMillis());
        texts.put(n, code);
        return ok(null, "A verification code has been sent to your mobile");
    }

    String checkOtp(String mobile, String code) {
        String n = phone(mobile), c = otps.get(n);
        // A number never sent a code gets the same "expired" message as a late one.
        if (c == null || System.currentTimeMillis() - otpTimes.get(n) > 180_000) return "The verification code has expired, please request a new one";
        return c.equals(code.trim()) ? null : "The verification code is incorrect";
    }

    /**
     * Builds the profile: MenuName is the first word of the name, and the visit-count fields are
     * added by visitCounts. Each dependant repeats the holder's insurer and enrolment dates.
     */
    JsonObject account(JsonObject u, String token) {
        String nid = s(u, "NationalId"), g = s(u, "Gender"), name = name(u);
        JsonObject ins = find(list(db, "insurers"), "Id", s(u, "InsurerId"));
        JsonObject info = obj("Id", s(u, "Id"), "Name", name, "MenuName", name.split(" ")[0], "NationalId", nid, "SubscriberNumber", nid,
                "HOF_NID", nid, "PhoneNumber", s(u, "Phone"), "CountryCode", "+" + countryOf(s(u, "Phone")), "Email", s(u, "Email"),
                "Gender", tr(g), "GenderAndroid", g, "DateofBirth", date(s(u, "Dob")), "BloodType", s(u, "BloodType"),
                "MaritalStatus", tr(s(u, "MaritalStatus")), "Nationality", tr(s(u, "Nationality")), "WorkedAt", tr(s(u, "WorkedAt")),
                "WorkPhone", s(u, "WorkPhone"), "EmergencyName", s(u, "EmergencyName"), "EmergencyPhone", s(u, "EmergencyPhone"),
                "InsurerId", s(u, "InsurerId"), "InsurerName", tr(s(ins, "Name")), "EnrollDate", s(u, "EnrollDate"),
                "ExpirationDate", s(u, "ExpirationDate"), "AppLanguage", s(u, "AppLanguage"), "Notifications", s(u, "Notifications"),
                "UserType", "Subscriber", "DependentType", tr("Subscriber"), "DeviceType", s(u, "DeviceType"), "Blocked", "0",
                "Deleted", "0", "Suspended", "0", "ImageURL", s(u, "Image"), "ImageBase64", "", "ShowInviteRequest", bool(u, "Invite"),
                "ShowCachClaims", bool(u, "CashClaims"), "showPolicy", bool(u, "ShowPolicy"), "policyLink", s(u, "PolicyLink"),
                "SessionToken", token, "Active", "1");
        // These keys are present as empty strings for every subscriber.
        for (String k : "Status Address City Description Source BRN_ID HCP_ID PARENT_HCP_ID Buliding StreetName DIRECTION Speciality Type".split(" "))
            info.addProperty(k, "");
        visitCounts(info, nid);
        JsonArray deps = new JsonArray();
        for (JsonObject d : list(u, "Dependents")) {
            JsonObject o = obj("Name", name(d), "NationalId", s(d, "NationalId"), "DependentType", tr(s(d, "Type")), "Gender", tr(s(d, "Gender")),
                    "GenderAndroid", s(d, "Gender"), "PhoneNumber", s(d, "Phone"), "Image", "", "ImageURL", "", "ImageBase64", "",
                    "InsurerId", s(u, "InsurerId"), "InsurerName", tr(s(ins, "Name")), "EnrollDate", s(u, "EnrollDate"),
                    "ExpirationDate", s(u, "ExpirationDate"), "DateofBirthAndroid", s(d, "Dob"));
            visitCounts(o, s(d, "NationalId"));
            deps.add(o);
        }
        return obj("UserInfo", info, "Dependents", deps);
    }

    void visitCounts(JsonObject out, String nid) {
        // Adds one field per visit type, named by that type's Field, counting the member's visits
        // across all policies.
        for (JsonObject t : list(db, "visitTypes")) out.addProperty(s(t, "Field"), String.valueOf(visits(nid, "", s(t, "Key")).size()));
    }

    /**
     * The Medical Network option's Id becomes the user's InsurerId, or "0" when logged out;
     * providers() treats "0" as no insurer filter.
     */
    JsonObject mainPage(RecordedRequest rr, JsonObject u) {
        JsonArray opts = new JsonArray();
        for (JsonObject o : list(db, "options")) {
            boolean net = s(o, "Type").equals("Medical Network");
            opts.add(obj("Id", net ? (u == null ? "0" : s(u, "InsurerId")) : s(o, "Id"), "Type", s(o, "Type"), "Title", tr(s(o, "Type")),
                    "Background", s(o, "Background"), "Image", img(s(o, "Image")), "ShowMap", bool(o, "ShowMap"), "Active", s(o, "Active")));
        }
        boolean terms = u != null && bool(u, "TermsPending");
        // The terms dialog is shown once: the flag is cleared when it is reported.
        if (terms) u.addProperty("TermsPending", false);
        long unseen = u == null ? 0 : notifications(u).stream().filter(n -> s(n, "Seen").equals("0")).count();
        return ok(obj("BannerAds", banners(), "ContactUs", contact(), "NetworkOptions", opts, "NotificationsCount", String.valueOf(unseen),
                "TermsDialogActive", terms ? "1" : "0", "TermsDialogContent", tr(db.get("termsDialog")),
                "inforceUpdate", older(rr.getHeader("Current-Version"), s(db, "minVersion")), "inforseUpdateLink", s(db, "updateLink"),
                "showCachClaims", u != null && bool(u, "CashClaims")), "");
    }

    JsonArray banners() {
        return list(db, "banners").stream().map(b -> obj("Id", s(b, "Id"), "Image", img(s(b, "Image")), "ActionURL", s(b, "ActionURL"))).collect(toArr());
    }

    /**
     * The reply gets a copy, not the contact object held in db.
     */
    JsonObject contact() { return db.getAsJsonObject("contact").deepCopy(); }

    /**
     * The list is created on first use; an empty text is refused before anything is stored.
     */
    JsonObject request(JsonObject owner, String listName, String text, JsonObject item) {
        if (text.isEmpty()) return err(31, "Please fill in all the required fields");
        if (!owner.has(listName)) owner.add(listName, new JsonArray());
        owner.getAsJsonArray(listName).add(item);
        return ok(null, listName.equals("feedback") ? "Thank you for your feedback" : "Your request has been sent");
    }

    // ---- visits, notifications, claims
    List<JsonObject> visits(String nid, String policy, String type) {
        // An empty policy or type means any. Dates are "yyyy-MM-dd HH:mm" texts, so reversed
        // string order is newest first.
        return list(db, "visits").stream().filter(v -> s(v, "Member").equals(nid) && (policy.isEmpty() || s(v, "Policy").equals(policy))
                && (type.isEmpty() || s(v, "Type").equals(type))).sorted(Comparator.comparing((JsonObject v) -> s(v, "Date")).reversed())
                .collect(Collectors.toList());
    }

    JsonObject visit(JsonObject u, String seq, String el) {
        for (JsonObject v : list(db, "visits"))
            if (s(v, "SeqId").equals(seq) && (el.isEmpty() || s(v, "El").equals(el)) && member(u, s(v, "Member")) != null) return v;
        return null;
    }

    JsonObject visitRow(JsonObject v) {
        JsonObject h = provider(s(v, "Hcp"), "");
        // The visit Date must be in exactly this pattern, or parse throws and the request gets
        // HTTP 500.
        LocalDateTime d = LocalDateTime.parse(s(v, "Date"), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        String t = s(v, "Type");
        return obj("SeqId", s(v, "SeqId"), "VisitId", s(v, "SeqId"), "IsElectronic", s(v, "El"), "InsurerId", s(owner(s(v, "Member")), "InsurerId"),
                "ProviderId", s(h, "Id"), "ProviderName", tr(s(h, "Name")), "RefId", s(v, "Ref"), "VisitDate", date(s(v, "Date")),
                "DatetoShow", d.format(DateTimeFormatter.ofPattern("dd MMM yyyy", new Locale(lang.toLowerCase()))),
                "Year", String.valueOf(d.getYear()), "VisitType", tr(t), "VisitIcon", img("visit_" + t.toLowerCase() + ".png"));
    }

    List<JsonObject> notifications(JsonObject u) {
        // Only notifications whose User is this user's Id, newest first.
        return list(db, "notifications").stream().filter(n -> s(n, "User").equals(s(u, "Id")))
                .sorted(Comparator.comparing((JsonObject n) -> s(n, "Date")).reversed()).collect(Collectors.toList());
    }

    JsonObject notificationRow(JsonObject n, JsonObject u) {
        JsonObject style = db.getAsJsonObject("notificationTypes").getAsJsonObject(s(n, "Type"));
        // The payload is built twice, once to read IsElectronic from its body and once for the
        // JSON text.
        JsonObject body = payload(n, u).getAsJsonObject("data").getAsJsonObject("body");
        return obj("Id", s(n, "Id"), "Type", s(n, "Type"), "LogDate", s(n, "Date"), "Read", s(n, "Read"), "Seen", s(n, "Seen"),
                "SubscriberNId", s(u, "NationalId"), "Icon", img(s(style, "Icon")), "Background", s(style, "Background"),
                "FontColor", s(style, "FontColor"), "IsElectronic", s(body, "IsElectronic"), "NotificationPayloadJSON", payload(n, u).toString());
    }

    JsonObject payload(JsonObject n, JsonObject u) {
        // A missing visit, provider or claim leaves null here. s(null, ...) gives "", so their
        // fields come out empty.
        JsonObject v = find(list(db, "visits"), "SeqId", s(n, "Visit")), h = v == null ? null : provider(s(v, "Hcp"), "");
        JsonObject c = find(list(db, "claims"), "Id", s(n, "Claim")), style = db.getAsJsonObject("notificationTypes").getAsJsonObject(s(n, "Type"));
        // click_action opens VisitDetails when the notification names a visit, and Home otherwise;
        // ShowRate is true only for an unrated visit.
        JsonObject body = obj("Type", s(n, "Type"), "titleContent", tr(n.get("Title")), "messageBody", tr(n.get("Body")),
                "Icon", img(s(style, "Icon")), "sound", "default", "click_action", "com.melrezo.network." + (v != null ? "VisitDetails" : "Home"),
                "SeqId", s(v, "SeqId"), "IsElectronic", s(v, "El"), "ShowRate", v != null && !bool(v, "Rated"),
                "HCP_ID", s(h, "Id"), "PARENT_HCP_ID", s(h, "Id"), "BRN_ID", s(h, "Brn"), "HCPName", h == null ? "" : tr(s(h, "Name")),
                "SubscriberId", s(u, "NationalId"), "VisitOwnerNId", s(v, "Member"), "InsurerId", s(u, "InsurerId"),
                "CalviTixId", s(c, "Id"), "ApprovalStatus", c == null ? "" : s(status(c), "Name"), "RejectionInfo", s(c, "Reason"));
        // The body sits under data.body, next to fcm_options and apns headers in the shape of an
        // FCM message.
        return obj("to", s(u, "FcmToken"), "data", obj("body", body), "fcm_options", obj("analytics_label", s(n, "Type")),
                "apns", obj("headers", obj("apns_priority", "10", "apns_push_type", "alert", "content_available", true, "mutable_content", true)));
    }

    List<JsonObject> claims(JsonObject u) {
        List<JsonObject> fam = family(u);
        // A claim is shown when its Member resolves to a member of the caller's family; contains
        // compares the JSON objects by equals.
        return list(db, "claims").stream().filter(c -> fam.contains(member(c)))
                .sorted(Comparator.comparing((JsonObject c) -> s(c, "Date")).reversed()).collect(Collectors.toList());
    }

    /**
     * Finds the account holding the claim's member id, then that member in the account's family;
     * null when no account holds the id.
     */
    JsonObject member(JsonObject claim) { return owner(s(claim, "Member")) == null ? null : member(owner(s(claim, "Member")), s(claim, "Member")); }

    JsonObject status(JsonObject c) { return find(list(db, "statuses"), "Id", s(c, "Status")); }

    String claimName(JsonObject c) { return s(c, lang.equals("Ar") && !s(c, "NameAr").isEmpty() ? "NameAr" : "NameEn"); }

    JsonObject claimInfo(JsonObject c) {
        JsonObject st = status(c);
        return obj("calviTixId", s(c, "Id"), "status", tr(s(st, "Name")), "statusId", s(st, "Id"), "backgroundColor", s(st, "Color"),
                "bank", tr(s(find(list(db, "banks"), "Id", s(c, "Bank")), "Name")), "bankId", s(c, "Bank"), "calviTixLogDate", s(c, "Date"),
                "RejectionReason", s(c, "Reason"), "RejectionReasonId", s(c, "ReasonId"), "subscriberName", claimName(c),
                "subscriberNumber", s(c, "Member"), "visitType", tr(s(c, "VisitType")),
                "UploadedFiles", list(c, "Files").stream().map(f -> obj("id", s(f, "Id"), "fileName", s(f, "Name"), "fileType", ext(s(f, "Name")),
                        "filePath", fileUrl(c, f), "fileLink", fileUrl(c, f), "logDate", s(f, "Date"))).collect(toArr()));
    }

    /**
     * Checks in this order: the member must be in the family, both names and the account must be
     * non-blank, and the bank must exist. Only a new claim needs a file. A resubmit keeps Id, Date
     * and earlier files, and merge resets Status to "1" and clears the rejection.
     */
    JsonObject saveClaim(JsonObject u, JsonObject c, List<Object[]> parts, String sn, String nameAr, String nameEn, String bank,
                         String account, String iban, String visitType) {
        JsonObject m = member(u, sn);
        if (m == null) return err(31, "Not found");
        if (nameAr.trim().isEmpty() || nameEn.trim().isEmpty() || account.trim().isEmpty()) return err(31, "Please fill in all the required fields");
        if (find(list(db, "banks"), "Id", bank) == null) return err(31, "Please choose a bank");
        if (c == null && parts.isEmpty()) return err(31, "Please attach at least one file");
        if (c == null) {
            c = obj("Id", String.valueOf(nextId++), "Date", now(), "Notes", "", "Visit", "", "El", "0", "Files", new JsonArray());
            db.getAsJsonArray("claims").add(c);
        }
        JsonObject claim = merge(c, obj("Member", s(m, "NationalId"), "NameAr", nameAr, "NameEn", nameEn, "Bank", bank, "Account", account,
                "IBAN", iban, "VisitType", visitType, "Status", "1", "Reason", "", "ReasonId", ""));
        for (Object[] part : parts) {
            // Each file gets a new id, and its path under Files/claims/<claim>/ comes from
            // fileUrl.
            JsonObject f = obj("Id", String.valueOf(nextId++), "Name", part[1], "Date", now());
            claim.getAsJsonArray("Files").add(f);
            // Cutting root leaves "Files/claims/...", so store keeps this name as it is.
            store(fileUrl(claim, f).substring(root.length()), (byte[]) part[2]);
        }
        return ok(obj("CalviTixId", s(claim, "Id")), "Your claim has been submitted");
    }

    /**
     * Characters outside letters, digits, ".", "_" and "-" become "_", so "my scan.pdf" is served
     * as "<fileId>-my_scan.pdf".
     */
    String fileUrl(JsonObject c, JsonObject f) { return root + "Files/claims/" + s(c, "Id") + "/" + s(f, "Id") + "-" + s(f, "Name").replaceAll("[^A-Za-z0-9._-]", "_"); }

    /** Keeps uploaded bytes so that GET on the returned URL serves them. */
    String store(String relative, byte[] bytes) {
        // A name not already under Files/ is put there and cleaned, so "users/7/10001-me.jpg"
        // becomes "Files/users/7/10001-me.jpg".
        if (!relative.startsWith("Files/")) relative = "Files/" + relative.replaceAll("[^A-Za-z0-9./_-]", "_");
        files.put(ROOT + relative, bytes);
        return root + relative;
    }

    JsonArray banks() { return list(db, "banks").stream().map(b -> obj("Id", s(b, "Id"), "Name", tr(s(b, "Name")))).collect(toArr()); }

    JsonArray visitTypes() { return list(db, "visitTypes").stream().map(t -> obj("Name", tr(s(t, "Key")), "VisitKey", s(t, "Key"))).collect(toArr()); }

    JsonArray subscribers(JsonObject u) {
        // The holder is typed "Subscriber" (compared by identity); dependants keep their own Type.
        return family(u).stream().map(m -> obj("NameAr", s(m, "NameAr"), "NameEn", s(m, "Name"), "SubscriberNumber", s(m, "NationalId"),
                "Type", tr(m == u ? "Subscriber" : s(m, "Type")))).collect(toArr());
    }

    // ---- providers
    List<JsonObject> cities() {
        // Without a Country-Code header every city counts. Otherwise a city counts when its
        // Country maps to the same region as the header.
        return list(db, "cities").stream().filter(c -> country.isEmpty() || region(country).equals(region(s(c, "Country")))).collect(Collectors.toList());
    }

    /**
     * "962" maps to "JO" and any other code to "PS", so "970" and "972" share one region.
     */
    static String region(String code) { return code.equals("962") ? "JO" : "PS"; }

    /**
     * Matches the English name case-insensitively or its Arabic translation exactly, only among
     * the request country's cities.
     */
    JsonObject city(String name) { return cities().stream().filter(c -> same(s(c, "Name"), name)).findFirst().orElse(null); }

    /**
     * Looks in all cities, not only those of the request country.
     */
    JsonObject cityOf(JsonObject h) { return find(list(db, "cities"), "Name", s(h, "City")); }

    /** Providers of the country's cities that match the request keys InsurerId, City, Type, Speciality, Area, HCPGender, SearchTerm, ShowActiveOn. */
    List<JsonObject> providers(JsonObject q) {
        List<JsonObject> cs = cities();
        String ins = s(q, "InsurerId"), term = s(q, "SearchTerm").trim();
        // A provider must be in the request country's cities. An empty or "0" InsurerId skips the
        // insurer test; otherwise the id must be in the provider's comma-separated Ins.
        return list(db, "providers").stream().filter(h -> cs.contains(cityOf(h))
                && (ins.isEmpty() || ins.equals("0") || csv(s(h, "Ins")).contains(ins))
                && any(s(h, "City"), s(q, "City")) && any(s(h, "Type"), s(q, "Type")) && any(s(h, "Spec"), s(q, "Speciality"))
                && any(s(h, "Area"), s(q, "Area")) && any(s(h, "Gender"), s(q, "HCPGender"))
                && (term.isEmpty() || s(h, "Name").toLowerCase().contains(term.toLowerCase()) || tr(s(h, "Name")).contains(term))
                && (!"1".equals(s(q, "ShowActiveOn")) || openNow(h))).collect(Collectors.toList());
    }

    JsonObject provider(String hcp, String brn) {
        // hcp may already be the full "Id/Brn" key. With an empty brn the first provider with that
        // Id matches, whatever its branch.
        String k = hcp.contains("/") ? hcp : hcp + "/" + brn;
        return list(db, "providers").stream().filter(h -> key(h).equals(k) || brn.isEmpty() && s(h, "Id").equals(hcp)).findFirst().orElse(null);
    }

    /**
     * Falls back to the provider's Type when it has no Spec.
     */
    String speciality(JsonObject h) { return tr(s(h, s(h, "Spec").isEmpty() ? "Type" : "Spec")); }

    static String key(JsonObject h) { return s(h, "Id") + "/" + s(h, "Brn"); }

    JsonArray categories(String ins, String city) {
        JsonArray out = new JsonArray();
        for (JsonObject t : list(db, "types")) {
            int n = providers(obj("InsurerId", ins, "City", city, "Type", s(t, "Name"))).size();
            // Types with no provider in that city and insurer are left out.
            if (n > 0) out.add(obj("Type", tr(s(t, "Name")), "TypeImage", img(s(t, "Image")), "HCPCount", String.valueOf(n)));
        }
        return out;
    }

    JsonArray rows(List<JsonObject> hs, Double km) { return hs.stream().map(h -> row(h, km)).collect(toArr()); }

    JsonObject row(JsonObject h, Double km) {
        boolean open = openNow(h);
        JsonArray r = h.getAsJsonArray("Rates");
        int n = r.get(1).getAsInt();
        // Rate is the sum divided by the count to one decimal, or "0" with no ratings. Hours
        // "00:00-24:00" shows as the translated "Open 24 hours", and "08:00-16:00" as "08:00 -
        // 16:00".
        return obj("Id", s(h, "Id"), "HCPId", s(h, "Id"), "PARENT_HCP_ID", s(h, "Id"), "BRN_ID", s(h, "Brn"), "HCPName", tr(s(h, "Name")),
                "Gender", tr(s(h, "Gender")), "Image", img("hcp_" + s(h, "Id").toLowerCase() + ".png"),
                "Rate", n == 0 ? "0" : String.format(Locale.US, "%.1f", r.get(0).getAsDouble() / n), "RateCount", String.valueOf(n),
                "Status", tr(open ? "Open" : "Closed"), "ColorCode", open ? "#2E7D32" : "#C62828", "WorkingHours",
                s(h, "Hours").equals("00:00-24:00") ? tr("Open 24 hours") : s(h, "Hours").replace("-", " - "),
                "distance", km == null ? "" : String.format(Locale.US, "%.1f km", km));
    }

    /**
     * Index 0 is Sunday, matching openNow's day numbers and the digits of a provider's Days.
     */
    static final String[] DAYS = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    /**
     * Days is a text of digits, so "0135" gives "Sun, Mon, Wed, Fri", each translated.
     */
    String days(JsonObject h) { return s(h, "Days").chars().mapToObj(c -> tr(DAYS[c - '0'])).collect(Collectors.joining(", ")); }

    boolean openNow(JsonObject h) {
        LocalDateTime now = LocalDateTime.now(zone);
        // getValue() runs from 1 (Monday) to 7 (Sunday), so % 7 makes Sunday 0; t is minutes since
        // midnight.
        int day = now.getDayOfWeek().getValue() % 7, t = now.getHour() * 60 + now.getMinute();
        String[] hh = s(h, "Hours").split("-");
        int from = minutes(hh[0]), to = minutes(hh[1]);
        String days = s(h, "Days");
        // Day-time hours: open on a listed day from the opening minute up to, but not including,
        // the closing one. "00:00-24:00" is 0 to 1440 and lands here.
        if (from < to) return days.indexOf('0' + day) >= 0 && t >= from && t < to;
        // Hours past midnight, such as "20:00-02:00" (1200 to 120): open at 23:00 on a listed day,
        // or at 01:00 when the day before is listed.
        return days.indexOf('0' + day) >= 0 && t >= from || days.indexOf('0' + (day + 6) % 7) >= 0 && t < to;
    }

    /**
     * "08:30" gives 8 × 60 + 30 = 510.
     */
    static int minutes(String hm) { String[] x = hm.trim().split(":"); return Integer.parseInt(x[0]) * 60 + Integer.parseInt(x[1]); }

    /**
     * Haversine great-circle distance in km on a sphere of radius 6371 km.
     */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- users
    JsonObject userBy(String field, String value) {
        // A null or empty value gives null without searching, so a missing session never matches a
        // user.
        return value == null || value.isEmpty() ? null : find(list(db, "users"), field, value);
    }

    JsonObject userByPhone(String mobile) {
        String n = phone(mobile);
        // Compares national parts, so a stored "+962790000000" matches a request of "0790000000".
        return n.isEmpty() ? null : list(db, "users").stream().filter(u -> phone(s(u, "Phone")).equals(n)).findFirst().orElse(null);
    }

    /** National part of a phone number: digits without 00, country code (962, 970, 972) and leading zeros. */
    static String phone(String mobile) {
        // Trace "00962 79 000 0000": the digits are "00962790000000", dropping 00 gives
        // "962790000000", and with 11 or more digits starting 962 the result is "790000000".
        String d = mobile == null ? "" : mobile.replaceAll("\\D", "").replaceFirst("^00", "");
        // The 11-digit minimum keeps a short national number that merely starts with these digits
        // intact.
        if (d.length() >= 11 && d.matches("(962|970|972).*")) d = d.substring(3);
        return d.replaceFirst("^0+", "");
    }

    String countryOf(String mobile) {
        String d = mobile.replaceAll("\\D", "").replaceFirst("^00", "");
        // Takes the code from the number when it has one; otherwise the Country-Code header, or
        // "962" without it.
        return d.length() >= 11 && d.matches("(962|970|972).*") ? d.substring(0, 3) : country.isEmpty() ? "962" : country;
    }

    /**
     * Holder first, then the dependants; a null user gives an empty list.
     */
    static List<JsonObject> family(JsonObject u) {
        List<JsonObject> l = new ArrayList<>();
        if (u == null) return l;
        l.add(u);
        l.addAll(list(u, "Dependents"));
        return l;
    }

    /** The family member (account holder or dependant) with this national id; the holder when it is empty. */
    static JsonObject member(JsonObject u, String nid) {
        return nid.isEmpty() ? u : find(family(u), "NationalId", nid);
    }

    /** The account whose family holds this national id. */
    JsonObject owner(String nid) {
        // The first account whose holder or any dependant has this id; an empty id gives null.
        return nid.isEmpty() ? null : list(db, "users").stream().filter(u -> member(u, nid) != null).findFirst().orElse(null);
    }

    /**
     * Uses NameAr for Arabic requests when it is not empty, and Name otherwise.
     */
    String name(JsonObject m) { return s(m, lang.equals("Ar") && !s(m, "NameAr").isEmpty() ? "NameAr" : "Name"); }

    // ---- small helpers
    /** Success reply; a data object also gets the status keys, which some response models read from it. */
    JsonObject ok(JsonElement data, String message) {
        // The data object itself is changed, getting the status keys. Arrays and null data are
        // left as they are, and so is an object that already has success.
        if (data instanceof JsonObject && !((JsonObject) data).has("success")) merge((JsonObject) data, obj("success", true, "responseCode", 0, "responseMessage", ""));
        return obj("success", true, "responseCode", 0, "responseMessage", tr(message), "data", data);
    }

    /**
     * data is present as JSON null.
     */
    JsonObject err(int code, String message) { return obj("success", false, "responseCode", code, "responseMessage", tr(message), "data", null); }

    /** Text in the request's language: an {"En","Ar"} object, or an English text looked up in the seed's "ar" table. */
    String tr(Object v) {
        // An object lacking the request language falls back to its "En" value.
        if (v instanceof JsonObject) return s((JsonObject) v, ((JsonObject) v).has(lang) ? lang : "En");
        String en = v instanceof JsonElement ? ((JsonElement) v).getAsString() : String.valueOf(v);
        // A text missing from the "ar" table stays English, even for Arabic requests.
        return lang.equals("Ar") && db.getAsJsonObject("ar").has(en) ? s(db.getAsJsonObject("ar"), en) : en;
    }

    /** True when the asked value is empty or names this English value in either language. */
    boolean any(String en, String asked) { return asked.trim().isEmpty() || same(en, asked); }

    boolean same(String en, String asked) {
        // An empty English value never matches, so a provider without a Spec fails a non-empty
        // Speciality filter.
        return !en.isEmpty() && (en.equalsIgnoreCase(asked.trim()) || s(db.getAsJsonObject("ar"), en).equals(asked.trim()));
    }

    /**
     * Empty names stay empty and http(s) links are kept as they are; any other name is served by
     * the GET branch from the Images resources.
     */
    String img(String file) { return file.isEmpty() || file.startsWith("http") ? file : root + "Images/" + file; }

    String now() { return LocalDateTime.now(zone).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")); }

    JsonObject date(String d) {
        // A 10-character date gets " 00:00" added, then seconds and microseconds; timezone_type is
        // fixed at 3.
        return obj("date", (d.length() == 10 ? d + " 00:00" : d) + ":00.000000", "timezone", s(db, "timezone"), "timezone_type", 3);
    }

    static boolean sameDate(String stored, String asked) {
        // Any non-digit run separates the numbers, and parseInt drops leading zeros, so "05"
        // equals "5". The stored date is read as year, month, day.
        int[] x = Arrays.stream(stored.split("\\D+")).filter(t -> !t.isEmpty()).mapToInt(Integer::parseInt).toArray();
        int[] y = Arrays.stream(asked.split("\\D+")).filter(t -> !t.isEmpty()).limit(3).mapToInt(Integer::parseInt).toArray();
        // The first three asked numbers must match in the same order, or in day-month-year order.
        return y.length == 3 && (y[0] == x[0] && y[1] == x[1] && y[2] == x[2] || y[2] == x[0] && y[1] == x[1] && y[0] == x[2]);
    }

    /**
     * Compares numerically part by part: "1.2" is older than "1.10" because 2 < 10, and missing
     * parts count as 0, so "1.2" equals "1.2.0". No version header gives false.
     */
    static boolean older(String version, String min) {
        if (version == null || version.isEmpty()) return false;
        String[] a = version.split("\\."), b = min.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? (int) num(a[i]) : 0, y = i < b.length ? (int) num(b[i]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    /**
     * URL-safe Base64 alphabet, with padding.
     */
    static String b64(String s) { return Base64.getUrlEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8)); }

    /**
     * Only the text after the last dot: "a.b.jpg" gives "jpg", and a name without a dot gives "".
     */
    static String ext(String name) { return name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : ""; }

    /**
     * Non-numbers give NaN, which callers test for or which fails their comparisons.
     */
    static double num(String s) { try { return Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return Double.NaN; } }

    <T> List<T> page(List<T> all, JsonObject p) {
        double n = num(s(p, "PageNum"));
        // PageNum "2" starts at 10. A missing, non-numeric or below-1 PageNum gives page 1, "1.7"
        // truncates to page 1, and a page past the end starts at size and comes back empty.
        int from = Math.min(all.size(), (Double.isNaN(n) || n < 1 ? 0 : (int) n - 1) * PAGE);
        // A view of the list, not a copy.
        return all.subList(from, Math.min(all.size(), from + PAGE));
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        // Never null: missing keys, JSON null and a null object give "", numbers give their text,
        // and arrays or objects give their JSON text.
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /**
     * A missing key gives false.
     */
    static boolean bool(JsonObject o, String k) { return o.has(k) && o.get(k).getAsBoolean(); }

    static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> l = new ArrayList<>();
        // A new list of db's own objects: sorting the list leaves db's order alone, but changes to
        // an element change db.
        if (o != null && o.has(k)) for (JsonElement e : o.getAsJsonArray(k)) l.add(e.getAsJsonObject());
        return l;
    }

    static List<String> strs(JsonArray a) { List<String> l = new ArrayList<>(); for (JsonElement e : a) l.add(e.getAsString()); return l; }

    /**
     * Like strs, but a missing array gives an empty list.
     */
    static List<String> csvOf(JsonArray a) { return a == null ? new ArrayList<>() : strs(a); }

    /**
     * " a, ,b " gives ["a", "b"]; empty items are dropped.
     */
    static List<String> csv(String s) { return Arrays.stream(s.split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList()); }

    static JsonObject find(List<JsonObject> l, String k, String v) {
        // An empty value never matches, so an absent id finds nothing; otherwise the first match.
        return v.isEmpty() ? null : l.stream().filter(o -> s(o, k).equals(v)).findFirst().orElse(null);
    }

    /**
     * Changes into, overwriting keys it already has, and shares the element objects with from.
     */
    static JsonObject merge(JsonObject into, JsonObject from) { for (Map.Entry<String, JsonElement> e : from.entrySet()) into.add(e.getKey(), e.getValue()); return into; }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        // Alternating key and value; an odd count throws here.
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Object... items) { JsonArray a = new JsonArray(); for (Object x : items) a.add(el(x)); return a; }

    /**
     * Turns a Java value into JSON: null becomes JSON null, numbers and booleans become
     * primitives, any other object becomes its toString text.
     */
    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }

    static java.util.stream.Collector<JsonObject, JsonArray, JsonArray> toArr() {
        // The combiner is used only when a parallel stream is merged.
        return java.util.stream.Collector.of(JsonArray::new, JsonArray::add, (a, b) -> { a.addAll(b); return a; });
    }
}
