/*
 * Drives TaskRunnable, built from three objects and an int that picks its job, through several
 * jobs: work starting (13), emoji-font loading on a pool (8), future completion (14 and 9),
 * controller routing (4, 7 and a three-argument form), and result, request, payload and entry
 * dispatch (0 to 3 and 12). The test instance implements every callback interface and appends each
 * callback's argument to got. Each test then asserts on the content and order of that list. Work
 * runs inline on the test thread, and finished runs are reported only once idle() drains the main
 * looper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import androidx.work.impl.WorkDatabase;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest implements WorkExecutionListener, LoadCallback, ResultCallback, RequestHandler, ResponseListener {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every callback's argument in arrival order. JUnit makes a new instance for each test, so
     * this starts empty in each.
     */
    private final List<Object> got = new ArrayList<>();
    private final WorkDatabase db = new WorkDatabase();
    /**
     * Runnable::run as the executor runs each submitted task at once on the calling thread. So
     * start() has already launched the worker when it returns, as the first test asserts.
     */
    private final WorkProcessor processor = new WorkProcessor(app, new WorkConfiguration(), new TaskExecutors(Runnable::run), db);
    /**
     * One-thread pool for font loading. Nothing in the test shuts it down, so awaitTermination
     * succeeding in load() shows the runnable shut it down after its task.
     */
    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    {
        // Instance initializer, run before any test body, so onExecuted records every finished
        // run.
        processor.listeners.add(this);
    }

    /**
     * Records id, generation and flag as one string: id "a", generation 0 and again false give
     * "a0false".
     */
    public void onExecuted(GenerationalWorkId id, boolean again) { got.add(id.workSpecId + id.generation + again); }
    public void onLoaded(Object font) { got.add(font); }
    public void onFailed(Throwable t) { got.add(t.getMessage()); }
    public void onResult(List result) { got.add(result); }
    public void onError(Throwable error) { got.add(error); }
    /**
     * Kind 1 lands here and records the request's params. Kind 2 lands in dispatchResponse and
     * records the listener, which is this test.
     */
    public void dispatchResult(RequestWrapper request, ResultCallback c) { got.add(request.params); }
    public void dispatchResponse(RequestWrapper request, ResponseListener l) { got.add(l); }

    /**
     * kind picks what TaskRunnable does with a, b and c; run() executes it on the calling thread.
     */
    private void run(Object a, Object b, Object c, int kind) {
        new TaskRunnable(a, b, c, kind).run();
    }

    /**
     * Always stores under id "a" at generation 0 with an empty list, replacing any earlier spec,
     * so any other id has no spec.
     */
    private void spec(Callable<Boolean> worker) {
        db.workSpecs.put("a", new WorkSpecRecord("a", 0, List.of(), worker));
    }

    private void start(String id, int generation) {
        run(new ProcessorHolder(processor), new WorkToken(new GenerationalWorkId(id, generation)), null, 13);
    }

    /**
     * Runs every task posted to the main looper, then returns got for asserting.
     */
    private List<Object> idle() {
        shadowOf(Looper.getMainLooper()).idle();
        return got;
    }

    /**
     * Kind 8 loads the font with this test as the callback and pool as the executor, then waits up
     * to 5 seconds for the pool to terminate.
     */
    private void load() throws Exception {
        run(new DeviceStore(app, 0), this, pool, 8);
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
    }

    @Test
    public void startsWorkThenReportsItsResultAndFailureAsReschedule() {
        spec(() -> false);
        start("a", 0);
        // The worker is tracked as soon as start returns, because the executors run inline.
        assertTrue(processor.workers.containsKey("a"));
        idle();
        // Both maps empty only after idling, so finishing a run goes through the main looper.
        assertTrue(processor.workers.isEmpty() && processor.workRuns.isEmpty());
        // The replacement worker throws. That failure is reported with again true, while the false
        // result above gave again false.
        spec(() -> {
            throw new IllegalStateException();
        });
        start("a", 0);
        assertEquals(List.of("a0false", "a0true"), idle());
    }

    @Test
    public void workNotStartedOrAlreadyRunning() {
        spec(() -> true);
        start("b", 0);
        start("a", 0);
        start("a", 0);
        start("a", 1);
        // Two entries after the generation-0, repeated generation-0 and generation-1 starts, so
        // the repeated start was not added again.
        assertEquals(2, ((Set) processor.workRuns.get("a")).size());
        idle();
        start("a", 1);
        // Traced order: "b" has no spec and ends false. The generation-0 worker returning true
        // gives again true. Each generation-1 start, against a spec stored at generation 0, ends
        // false.
        assertEquals(List.of("b0false", "a0true", "a1false", "a1false"), idle());
    }

    @Test
    public void loadsEmojiFontFromSystemProviderOnPool() throws Exception {
        ProviderInfo info = new ProviderInfo();
        info.authority = "fonts";
        info.packageName = info.name = "com.fonts";
        info.applicationInfo = new ApplicationInfo();
        // The system flag plus the intent filter for the emoji-font action below make this the
        // provider the load finds.
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).addOrUpdateProvider(info);
        shadowOf(app.getPackageManager()).addIntentFilterForProvider(new ComponentName("com.fonts", "com.fonts"),
                new IntentFilter("androidx.content.action.LOAD_EMOJI_FONT"));
        Robolectric.setupContentProvider(Fonts.class, "fonts");
        // Keyed by the URI made from authority "fonts" and the _id 1 that Fonts.query returns. Its
        // single byte 7 is what onLoaded must receive, wrapped in a ByteBuffer.
        shadowOf(app.getContentResolver()).registerInputStream(Uri.parse("content://fonts/1"), new ByteArrayInputStream(new byte[] {7}));
        load();
        assertEquals(List.of(ByteBuffer.wrap(new byte[] {7})), got);
        // Exactly one task ran on the pool.
        assertEquals(1, pool.getCompletedTaskCount());
    }

    @Test
    public void noFontProviderFailsAndShutsPool() throws Exception {
        // With no provider registered, onFailed gets this message, and load() still sees the pool
        // terminated.
        load();
        assertEquals(List.of("EmojiCompat font provider not available on this device."), got);
    }

    @Test
    public void completerCallablesCompleteFailOrSkip() throws Exception {
        ShutdownCause value = new ShutdownCause(), done = new ShutdownCause(), failed = new ShutdownCause(), skipped = new ShutdownCause();
        RuntimeException boom = new RuntimeException();
        // Kind 14 runs a value task and completes the future with its result. Kind 9 runs a void
        // task and completes with null, or fails with the thrown exception as cause.
        run(new AtomicBoolean(), value, (ValueTask) () -> 5, 14);
        run(new AtomicBoolean(), done, (VoidTask) () -> got.add(1), 9);
        run(new AtomicBoolean(), failed, (VoidTask) () -> {
            throw boom;
        }, 9);
        // A flag that is already true skips both the task and the completion: got never receives
        // 2, and skipped stays undone.
        run(new AtomicBoolean(true), skipped, (ValueTask) () -> 5, 14);
        run(new AtomicBoolean(true), skipped, (VoidTask) () -> got.add(2), 9);
        assertEquals(5, value.get());
        assertNull(done.get());
        assertSame(boom, assertThrows(ExecutionException.class, failed::get).getCause());
        assertFalse(skipped.isDone());
        assertEquals(List.of(1), got);
    }

    @Test
    public void controllersCloseThenCompleteOrRoute() throws Exception {
        ShutdownCause closed = new ShutdownCause(), failed = new ShutdownCause();
        CloseRequest request = new CloseRequest();
        // Three-argument form: the session passes the request to its consumer and closed completes
        // with null. The stream's consumer throws, so failed fails with that exception as cause.
        new TaskRunnable(new SessionController(got::add), request, closed).run();
        StreamController stream = new StreamController(r -> {
            throw new IllegalStateException("x");
        });
        new TaskRunnable(stream, request, failed).run();
        assertNull(closed.get());
        assertEquals("x", assertThrows(ExecutionException.class, failed::get).getCause().getMessage());
        SessionController session = new SessionController(null);
        // With completed set, kind 4 runs the first runnable. Kind 7 on the stream runs the
        // second, giving "complete" then "fail".
        session.completed = true;
        Runnable complete = () -> got.add("complete"), fail = () -> got.add("fail");
        run(session, complete, fail, 4);
        run(stream, complete, fail, 7);
        assertEquals(List.of(request, "complete", "fail"), got);
    }

    @Test
    public void dispatchesResultsRequestsPayloadsAndEntries() {
        List<?> list = List.of(1);
        Error error = new Error();
        RequestParams params = new RequestParams();
        JsonPayload json = new JsonPayload();
        ArrayList<?> articles = new ArrayList<>(List.of(new Article("a", got::add), new Article("c", null),
                new Article("b", p -> {
                    got.add(p);
                    throw new IllegalArgumentException();
                })));
        // Kind 0 calls onResult with the list when the first argument is null, and onError with
        // that argument when it is an error.
        run(null, new ResultDispatcher(this), list, 0);
        run(error, new ResultDispatcher(this), list, 0);
        run(this, params, this, 1);
        run(this, params, this, 2);
        // Kind 3 hands json to the article named by the third argument. "b" records it and throws,
        // and that exception does not escape. "c" has no handler and "z" matches none. So json
        // appears once, and the handler of "a" is never called.
        run(articles, json, "b", 3);
        run(articles, json, "c", 3);
        run(articles, json, "z", 3);
        // Kind 12 passes the entry to the processor.
        run((EntryProcessor) (context, entry) -> got.add(entry), new EntryContext(), Map.entry("k", 1), 12);
        assertEquals(List.of(list, error, params, this, json, Map.entry("k", 1)), got);
    }

    public static class Fonts extends ContentProvider {
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String where, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        /**
         * Ignores its arguments and returns one row with _id 1.
         */
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id"});
            cursor.addRow(new Object[] {1});
            return cursor;
        }
    }
}
