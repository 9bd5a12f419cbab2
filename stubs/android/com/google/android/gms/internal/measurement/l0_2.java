// Stands in for the measurement event proto that EventBuilder fills (play-services-measurement is not served). The
// static methods are its setters and clearers (named as the app's copy calls them), the instance methods its getters;
// values are kept by the name of the EventBuilder method that sets them.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike a protobuf message, the string getters J1 and B give null rather than the empty string
 * for a field never set, setters store null where protobuf setters throw NullPointerException, and
 * equals compares identity rather than field values.
 */
public class l0_2 {
    public static int zza;

    public final Map<String, Object> fields = new HashMap<>();
    public final List<p0_2> items = new ArrayList<>();
    public final List<g0_2> params = new ArrayList<>();
    public final List<Object> codes = new ArrayList<>();

    public static l0_2 G1() {
        return new l0_2();
    }

    public static void f0(l0_2 m, long v) { m.fields.put("eventTimestamp", v); }
    public static void a0(l0_2 m) { m.fields.remove("eventTimestamp"); }
    public static void P0(l0_2 m, String v) { m.fields.put("eventName", v); }
    public static void x0(l0_2 m) { m.fields.remove("eventName"); }
    public static void q0(l0_2 m) { m.fields.remove("origin"); }
    public static void R(l0_2 m, long v) { m.fields.put("durationMillis", v); }
    public static void H0(l0_2 m, long v) { m.fields.put("valueLong", v); }
    public static void N(l0_2 m, int i, g0_2 v) { m.params.set(i, v); }
    public static void n0(l0_2 m, String v) { m.fields.put("origin", v); }
    public static void j0(l0_2 m, String v) { m.fields.put("category", v); }
    public static void X(l0_2 m, long v) { m.fields.put("sessionId", v); }
    public static void h0(l0_2 m, String v) { m.fields.put("action", v); }
    public static void b0(l0_2 m, boolean v) { m.fields.put("debugMode", v); }
    public static void N0(l0_2 m, String v) { m.fields.put("label", v); }
    public static void M0(l0_2 m) { m.fields.remove("payload"); }
    public static void K0(l0_2 m, long v) { m.fields.put("timeoutMillis", v); }
    public static void I0(l0_2 m, long v) { m.fields.put("timeMillis", v); }
    public static void p0(l0_2 m) { m.fields.remove("flags"); }
    public static void Z(l0_2 m, String v) { m.fields.put("source", v); }
    public static void M(l0_2 m, int v) { m.fields.put("priority", v); }
    public static void k0(l0_2 m, boolean v) { m.fields.put("enabled", v); }
    public static void w0(l0_2 m, String v) { m.fields.put("medium", v); }
    public static void G0(l0_2 m, long v) { m.fields.put("startTime", v); }
    public static void S0(l0_2 m, int v) { m.fields.put("sequence", v); }
    public static void F0(l0_2 m, long v) { m.fields.put("endTime", v); }
    public static void Y(l0_2 m) { m.fields.remove("sequence"); }
    public static void C0(l0_2 m, int i, p0_2 v) { m.items.set(i, v); }
    public static void R0(l0_2 m, String v) { m.fields.put("campaign", v); }
    public static void B0(l0_2 m, int v) { m.fields.put("flags", v); }
    public static void E0(l0_2 m, int v) { m.fields.put("count", v); }
    public static void l0(l0_2 m, Iterable v) { for (Object o : v) m.items.add((p0_2) o); }
    public static void O(l0_2 m, String v) { m.fields.put("name", v); }
    public static void U(l0_2 m, Iterable v) { for (Object o : v) m.params.add((g0_2) o); }
    public static void U0(l0_2 m, String v) { m.fields.put("categoryName", v); }
    public static void P(l0_2 m, Iterable v) { for (Object o : v) m.codes.add(o); }
    public static void Q(l0_2 m, g0_2 v) { m.params.add(v); }
    public static void D0(l0_2 m, p0_2 v) { m.items.add(v); }
    public static void d0(l0_2 m, String v) { m.fields.put("description", v); }
    public static void T0(l0_2 m, String v) { m.fields.put("tag", v); }
    public static void e0(l0_2 m) { m.fields.remove("tag"); }
    public static void W(l0_2 m, String v) { m.fields.put("version", v); }
    public static void m0(l0_2 m) { m.fields.remove("version"); }
    public static void L(l0_2 m) { m.fields.remove("source"); }
    public static void o0(l0_2 m, int v) { m.fields.put("level", v); }
    public static void z0(l0_2 m) { m.fields.remove("count"); }
    public static void g0(l0_2 m, int v) { m.fields.put("total", v); }
    public static void i0(l0_2 m) { m.fields.remove("enabled"); }
    public static void S(l0_2 m, long v) { m.fields.put("sizeBytes", v); }
    public static void c0(l0_2 m) { m.fields.remove("durationMillis"); }
    public static void r0(l0_2 m, long v) { m.fields.put("latency", v); }
    public static void L0(l0_2 m) { m.fields.remove("startTime"); }
    public static void T(l0_2 m, String v) { m.fields.put("identifier", v); }
    public static void J0(l0_2 m) { m.fields.remove("endTime"); }

    public int p1() { return items.size(); }
    public p0_2 H1(int i) { return items.get(i); }
    public List<p0_2> J() { return items; }
    public g0_2 E1(int i) { return params.get(i); }
    public List<g0_2> K() { return params; }
    public String J1() { return (String) fields.get("eventName"); }
    public String B() { return (String) fields.get("source"); }
    public int t1() { return fields.containsKey("count") ? (Integer) fields.get("count") : 0; }
    public long x1() { return fields.containsKey("startTime") ? (Long) fields.get("startTime") : 0L; }
    public long B1() { return fields.containsKey("endTime") ? (Long) fields.get("endTime") : 0L; }
}
