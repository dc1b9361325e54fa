/*
 * Unit tests for several small parts: a serial executor over a shared thread pool, the
 * state-predicate lambda and its suspend frame, two continuation frames, the empty run context,
 * codec singletons, close-event equality, a guarded publisher and a search-suggestion listener.
 * Each test builds its inputs directly, and interfaces with no concrete class here are faked with
 * JDK dynamic proxies made by one helper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SearchView;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.ResultKt;
import org.junit.Test;

public class SmallPartsTest {
    @Test
    public void serialExecutorRunsTasksOneAtATimeInOrder() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        // Both constructor kinds, 0 and 1, run on the same four-thread pool, so one-at-a-time
        // running and ordering have to come from the serial executor and not from the pool.
        for (int kind = 0; kind < 2; kind++) {
            SerialExecutor serial = new SerialExecutor(pool, kind);
            List<Integer> order = new ArrayList<>();
            List<Integer> expected = new ArrayList<>();
            AtomicInteger running = new AtomicInteger();
            AtomicInteger most = new AtomicInteger();
            CountDownLatch done = new CountDownLatch(20);
            for (int i = 0; i < 20; i++) {
                int n = i;
                expected.add(n);
                serial.execute(() -> {
                    // most keeps the peak number of tasks running at the same moment; the yield
                    // gives another pool thread a chance to start an overlapping task before this
                    // one ends.
                    most.accumulateAndGet(running.incrementAndGet(), Math::max);
                    Thread.yield();
                    order.add(n);
                    running.decrementAndGet();
                    done.countDown();
                });
            }
            assertTrue(done.await(5, TimeUnit.SECONDS));
            // A peak of 1 shows that no two tasks overlapped, and the order check shows that all
            // 20 ran in submission order.
            assertEquals(1, most.get());
            assertEquals(expected, order);
        }
        pool.shutdown();
    }

    @Test
    public void statePredicatesAndFailedResultRethrown() {
        Status active = new ActiveStatus();
        Status pending = new PendingStatus();
        Status idle = IdleStatus.INSTANCE;
        // Per variant 0..5: a value giving false, then one giving true.
        Object[] values = {idle, active, active, pending, idle, active, new EmptySignal(), new Signal() { }, idle, active, Phase.START, Phase.STOP};
        for (int i = 0; i < values.length; i++) {
            // i / 2 picks the variant and i % 2 gives the expected answer, so for variant k the
            // value at 2k must give false and the one at 2k+1 true; for example i = 7 is variant 3
            // with an anonymous Signal and expects true.
            assertEquals("case " + i, i % 2 == 1, new StatePredicateLambda(2, null, i / 2).invoke(values[i], null));
        }
        IllegalStateException boom = new IllegalStateException();
        // create with variant 1 builds a frame; resuming it with a failure Result must rethrow
        // that same exception object, not a wrapper.
        SuspendFrame frame = (SuspendFrame) new StatePredicateLambda(2, null, 1).create(pending, null);
        assertSame(boom, assertThrows(IllegalStateException.class, () -> frame.invokeSuspend(ResultKt.createFailure(boom))));
    }

    @Test
    public void suspendedCallsReenterTheirOwner() {
        // With a null completion, the responder frame returns the value it is resumed with
        // unchanged and its label stays 0.
        SuspendResponderContinuation responder = new SuspendResponderContinuation(new SuspendResponder(), null);
        assertEquals("answer", responder.invokeSuspend("answer"));
        assertEquals(0, responder.label);
        // The owner frame takes the responder as its completion; a success value passes straight
        // through, and a failure rethrows the identical exception.
        SuspendContinuation frame = new SuspendContinuation(new SuspendFunctionOwner(), responder);
        assertEquals(7, frame.invokeSuspend(7));
        IllegalStateException boom = new IllegalStateException();
        assertSame(boom, assertThrows(IllegalStateException.class, () -> frame.invokeSuspend(ResultKt.createFailure(boom))));
    }

    @Test
    public void emptyRunContextIsTheIdentity() {
        EmptyRunContext empty = EmptyRunContext.INSTANCE;
        ContextKey key = new ContextKey() { };
        // The empty context acts as an identity: removing any key returns itself, lookups give
        // null, fold returns the initial value even with a null operation, and plus returns the
        // other context.
        assertSame(empty, empty.minusKey(key));
        assertNull(empty.get(key));
        assertEquals("init", empty.fold("init", null));
        // A null key is rejected with NullPointerException instead of being answered with null.
        assertThrows(NullPointerException.class, () -> empty.get(null));
        RunContext other = proxy(RunContext.class, (p, m, a) -> null);
        assertSame(other, empty.plus(other));
    }

    @Test
    public void codecsLoadAndEncodeThrows() throws Exception {
        String[] names = {"ApiRequestCodecRegistrar", "ApiResponseBulkCodecRegistrar", "ApiResponseCodecRegistrar",
                "RegistrationCodec", "RegistrationCodecLite", "ResponseCodec", "ResponseCodecLite", "ResponseCodecMin"};
        for (String name : names) {
            // Each codec class is loaded by name and its public static INSTANCE field is read
            // reflectively; encoding a plain String must throw IllegalArgumentException.
            RecordEncoder encoder = (RecordEncoder) Class.forName("unnamed." + name).getField("INSTANCE").get(null);
            assertThrows(IllegalArgumentException.class, () -> encoder.encode("value", null));
        }
    }

    @Test
    public void closeEventsEqualByHandle() {
        CameraHandle handle = new CameraHandle();
        RequestCloseEvent event = new RequestCloseEvent(handle);
        assertEquals(event, new RequestCloseEvent(handle));
        // Equality and hashCode come from the wrapped handle alone, so two events over one handle
        // are equal and share the handle's hash; a null handle is refused at construction.
        assertEquals(handle.hashCode(), event.hashCode());
        assertNotEquals(event, new RequestCloseEvent(new CameraHandle()));
        assertThrows(NullPointerException.class, () -> new RequestCloseEvent(null));
    }

    /**
     * Builds a proxy that implements only the given interface and sends every call to handler.
     */
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
    }

    @Test
    public void publisherSendsOnlyWhileActive() {
        List<String> sent = new ArrayList<>();
        // The fake channel records "name=payload" for each send, and the fake codec encodes as the
        // method name followed by its first argument, so each entry shows which encode path ran.
        Channel channel = proxy(Channel.class, (p, m, a) -> sent.add(a[0] + "=" + new String(((ByteBuffer) a[1]).array())));
        EnvelopeCodec codec = proxy(EnvelopeCodec.class, (p, m, a) -> ByteBuffer.wrap((m.getName() + a[0]).getBytes()));
        AtomicReference<Object> active = new AtomicReference<>();
        // The inner holder carries the channel, the name and the codec; the outer holder carries
        // the reference the publisher compares itself against before sending.
        SlotHolder session = new SlotHolder(null, active, new SlotHolder(channel, "events", codec));
        GuardedPublisher publisher = new GuardedPublisher(session);
        // Only the publisher stored in active may send; the second publisher is never stored, so
        // its 6 is missing from the expected list.
        active.set(publisher);
        publisher.sendObject(5);
        // An error send goes through the codec's failure encoding with the code E1; the second
        // argument does not appear in what is sent.
        publisher.send("E1", "bad");
        new GuardedPublisher(session).sendObject(6);
        assertEquals(List.of("events=encodeValue5", "events=encodeFailureE1"), sent);
    }

    @Test
    public void selectingASuggestionSetsTheQuery() {
        SearchView search = new SearchView();
        search.suggestions.add("first");
        search.suggestions.add("second");
        // Position 1 selects the second suggestion, which becomes the query.
        new SearchViewSelectionListener(search).onItemSelected(null, null, 1, 1L);
        assertEquals("second", search.query);
    }
}
