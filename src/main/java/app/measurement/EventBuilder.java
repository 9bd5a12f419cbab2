/*
 * Offers a fluent API with readable names over an l0_2 message held by the superclass. Both
 * constructors seed that message with l0_2.G1(). Each set, clear and add method calls h(), passes
 * the inherited field b (cast to l0_2) and its argument to one static l0_2 method, then returns
 * this. Getters read b directly without calling h(). Wrapper arguments are unwrapped with f() and
 * cast, and the two list getters return read-only views.
 */
package app.measurement;

import app.auth.HttpRequestUtils;
import com.google.android.gms.internal.measurement.g0_2;
import com.google.android.gms.internal.measurement.l0_2;
import com.google.android.gms.internal.measurement.p0_2;
import java.util.Collections;
import java.util.List;

public final class EventBuilder extends com.google.android.gms.internal.measurement.a1_2 implements MessageBuilderContract {
    public EventBuilder() {
        // Both constructors pass l0_2.G1() to the superclass; every method below casts the
        // inherited field b to l0_2 before using it.
        super(l0_2.G1());
    }

    /**
     * Shows the order every mutator keeps: h() runs before the l0_2 call, and returning this lets
     * calls chain, as in new EventBuilder().setEventName(n).setSessionId(7L).
     */
    public final EventBuilder setEventTimestamp(long timestamp) {
        h();
        l0_2.f0((l0_2) b, timestamp);
        return this;
    }

    public final EventBuilder clearEventTimestamp() {
        h();
        l0_2.a0((l0_2) b);
        return this;
    }

    public final EventBuilder setEventName(String eventName) {
        h();
        l0_2.P0((l0_2) b, eventName);
        return this;
    }

    public final EventBuilder clearEventName() {
        h();
        l0_2.x0((l0_2) b);
        return this;
    }

    public final EventBuilder resetEventCodes() {
        h();
        l0_2 message = (l0_2) b;
        int i = l0_2.zza;
        throw null;
    }

    public final EventBuilder clearOrigin() {
        h();
        l0_2.q0((l0_2) b);
        return this;
    }

    /**
     * The value reaches l0_2.R as given; this class rejects neither negative nor zero durations.
     */
    public final EventBuilder setDurationMillis(long value) {
        h();
        l0_2.R((l0_2) b, value);
        return this;
    }

    public final EventBuilder setValueLong(long value) {
        h();
        l0_2.H0((l0_2) b, value);
        return this;
    }

    /**
     * eventItem.f() must yield a g0_2, or the cast throws ClassCastException, and a null eventItem
     * throws NullPointerException; index i goes to l0_2.N with no bounds check here.
     */
    public final EventBuilder setEventItem(int i, ItemWrapper eventItem) {
        h();
        l0_2.N((l0_2) b, i, (g0_2) eventItem.f());
        return this;
    }

    public final EventBuilder setOrigin(String origin) {
        h();
        l0_2.n0((l0_2) b, origin);
        return this;
    }

    public final EventBuilder setCategory(String category) {
        h();
        l0_2.j0((l0_2) b, category);
        return this;
    }

    public final EventBuilder setSessionId(long sessionId) {
        h();
        l0_2.X((l0_2) b, sessionId);
        return this;
    }

    public final EventBuilder setAction(String action) {
        h();
        l0_2.h0((l0_2) b, action);
        return this;
    }

    public final EventBuilder setDebugMode(boolean debugMode) {
        h();
        l0_2.b0((l0_2) b, debugMode);
        return this;
    }

    public final EventBuilder setLabel(String label) {
        h();
        l0_2.N0((l0_2) b, label);
        return this;
    }

    public final EventBuilder clearPayload() {
        h();
        l0_2.M0((l0_2) b);
        return this;
    }

    /**
     * Like every getter here, reads b without calling h(); the value comes from p1(), an accessor
     * distinct from the t1() behind getCount.
     */
    public final int getItemCount() {
        return ((l0_2) b).p1();
    }

    public final EventBuilder setTimeoutMillis(long timeoutMillis) {
        h();
        l0_2.K0((l0_2) b, timeoutMillis);
        return this;
    }

    public final EventBuilder setTimeMillis(long timeMillis) {
        h();
        l0_2.I0((l0_2) b, timeMillis);
        return this;
    }

    public final EventBuilder clearFlags() {
        h();
        l0_2.p0((l0_2) b);
        return this;
    }

    public final EventBuilder setSource(String source) {
        h();
        l0_2.Z((l0_2) b, source);
        return this;
    }

    /**
     * Any int is passed on; no range is enforced in this class.
     */
    public final EventBuilder setPriority(int priority) {
        h();
        l0_2.M((l0_2) b, priority);
        return this;
    }

    public final EventBuilder setEnabled(boolean enabled) {
        h();
        l0_2.k0((l0_2) b, enabled);
        return this;
    }

    public final EventBuilder setMedium(String medium) {
        h();
        l0_2.w0((l0_2) b, medium);
        return this;
    }

    /**
     * Start and end times are written through separate l0_2 calls, so nothing here keeps startTime
     * at or before endTime.
     */
    public final EventBuilder setStartTime(long startTime) {
        h();
        l0_2.G0((l0_2) b, startTime);
        return this;
    }

    public final EventBuilder setSequence(int sequence) {
        h();
        l0_2.S0((l0_2) b, sequence);
        return this;
    }

    public final EventBuilder setEndTime(long endTime) {
        h();
        l0_2.F0((l0_2) b, endTime);
        return this;
    }

    public final EventBuilder clearSequence() {
        h();
        l0_2.Y((l0_2) b);
        return this;
    }

    /**
     * Passes index and value to l0_2.C0 unchanged; index is not checked against getItemCount() in
     * this class.
     */
    public final EventBuilder setItemAt(int index, p0_2 value) {
        h();
        l0_2.C0((l0_2) b, index, value);
        return this;
    }

    public final EventBuilder setCampaign(String campaign) {
        h();
        l0_2.R0((l0_2) b, campaign);
        return this;
    }

    /**
     * Reads through H1 with the raw index; what an out-of-range index does is decided by l0_2, not
     * by this method.
     */
    public final p0_2 getItem(int index) {
        return ((l0_2) b).H1(index);
    }

    public final String getEventName() {
        return ((l0_2) b).J1();
    }

    public final String getSourceName() {
        return ((l0_2) b).B();
    }

    /**
     * Wraps J() in Collections.unmodifiableList, so add, set or remove on the result throw
     * UnsupportedOperationException; edits must go through the builder's own methods.
     */
    public final List getItemList() {
        return Collections.unmodifiableList(((l0_2) b).J());
    }

    /**
     * Same read-only wrapping as getItemList, applied to K().
     */
    public final List getParamList() {
        return Collections.unmodifiableList(((l0_2) b).K());
    }

    public final int getCount() {
        return ((l0_2) b).t1();
    }

    public final long getStartTime() {
        return ((l0_2) b).x1();
    }

    public final long getEndTime() {
        return ((l0_2) b).B1();
    }

    public final EventBuilder setFlags(int flags) {
        h();
        l0_2.B0((l0_2) b, flags);
        return this;
    }

    public final g0_2 getParam(int index) {
        return ((l0_2) b).E1(index);
    }

    public final EventBuilder setCount(int count) {
        h();
        l0_2.E0((l0_2) b, count);
        return this;
    }

    /**
     * items is a raw Iterable passed straight to l0_2.l0, so element types are not checked at
     * compile time here.
     */
    public final EventBuilder addAllItems(Iterable items) {
        h();
        l0_2.l0((l0_2) b, items);
        return this;
    }

    public final EventBuilder setName(String name) {
        h();
        l0_2.O((l0_2) b, name);
        return this;
    }

    /**
     * Raw Iterable handed to l0_2.U; as with addAllItems, element types are not checked here.
     */
    public final EventBuilder addAllParams(Iterable params) {
        h();
        l0_2.U((l0_2) b, params);
        return this;
    }

    public final EventBuilder setCategoryName(String categoryName) {
        h();
        l0_2.U0((l0_2) b, categoryName);
        return this;
    }

    /**
     * Also a raw Iterable, handed to l0_2.P.
     */
    public final EventBuilder addAllCodes(Iterable values) {
        h();
        l0_2.P((l0_2) b, values);
        return this;
    }

    /**
     * Unwraps param with f() and casts to g0_2, the same unwrap setEventItem uses but without an
     * index, then calls l0_2.Q.
     */
    public final EventBuilder setParams(ItemWrapper param) {
        h();
        l0_2.Q((l0_2) b, (g0_2) param.f());
        return this;
    }

    /**
     * Unwraps a ParamWrapper to p0_2 and calls the same l0_2.D0 as addItem, so the two differ only
     * in their argument type.
     */
    public final EventBuilder setItem(ParamWrapper item) {
        h();
        l0_2.D0((l0_2) b, (p0_2) item.f());
        return this;
    }

    public final EventBuilder setDescription(String description) {
        h();
        l0_2.d0((l0_2) b, description);
        return this;
    }

    public final EventBuilder addItem(p0_2 value) {
        h();
        l0_2.D0((l0_2) b, value);
        return this;
    }

    public final EventBuilder setTag(String tag) {
        h();
        l0_2.T0((l0_2) b, tag);
        return this;
    }

    public final EventBuilder clearTag() {
        h();
        l0_2.e0((l0_2) b);
        return this;
    }

    public final EventBuilder setVersion(String version) {
        h();
        l0_2.W((l0_2) b, version);
        return this;
    }

    public final EventBuilder clearVersion() {
        h();
        l0_2.m0((l0_2) b);
        return this;
    }

    public final EventBuilder clearSource() {
        h();
        l0_2.L((l0_2) b);
        return this;
    }

    public final EventBuilder setLevel(int level) {
        h();
        l0_2.o0((l0_2) b, level);
        return this;
    }

    public final EventBuilder clearCount() {
        h();
        l0_2.z0((l0_2) b);
        return this;
    }

    public final EventBuilder setTotal(int total) {
        h();
        l0_2.g0((l0_2) b, total);
        return this;
    }

    public final EventBuilder clearEnabled() {
        h();
        l0_2.i0((l0_2) b);
        return this;
    }

    /**
     * Any long, negative or zero included, reaches l0_2.S unchanged.
     */
    public final EventBuilder setSizeBytes(long sizeBytes) {
        h();
        l0_2.S((l0_2) b, sizeBytes);
        return this;
    }

    public final EventBuilder clearDuration() {
        h();
        l0_2.c0((l0_2) b);
        return this;
    }

    public final EventBuilder setLatency(long latency) {
        h();
        l0_2.r0((l0_2) b, latency);
        return this;
    }

    public final EventBuilder clearStartTime() {
        h();
        l0_2.L0((l0_2) b);
        return this;
    }

    public final EventBuilder setIdentifier(String identifier) {
        h();
        l0_2.T((l0_2) b, identifier);
        return this;
    }

    public final EventBuilder clearEndTime() {
        h();
        l0_2.J0((l0_2) b);
        return this;
    }

    /**
     * Starts from the same l0_2.G1() as the no-arg constructor.
     */
    public EventBuilder(HttpRequestUtils marker) {
        super(l0_2.G1());
    }
}
