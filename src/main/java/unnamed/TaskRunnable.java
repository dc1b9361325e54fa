/*
 * Bundles up to three objects with a kind number so that one Runnable class can carry many
 * unrelated deferred actions. run casts first, second and third to the types that kind expects and
 * performs that action. The kinds deliver results or errors to callbacks, send a JSON payload to a
 * matching article, close session or stream handlers, load font metadata on a given executor,
 * answer MainActivity method calls, run guarded tasks, and start and finish WorkProcessor work.
 * Kind 13 calls startWork, which registers a kind 11 instance as the completion listener of the
 * work it launches. Both share the processor's lock, workers map and workRuns map.
 */
package unnamed;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

import com.resqph.resq_responder.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

/** Runnable whose action is selected by {@code kind}. */
public final class TaskRunnable implements Runnable {
    /**
     * Dispatch key for run. Values 0 to 13 have their own branches, and any other value runs the
     * default guarded-callable branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The wrapper argument is not stored; only handler, params and callback are kept, which is
     * what kinds 1 and 2 read.
     */
    public TaskRunnable(RequestHandler handler, RequestWrapper wrapper, RequestParams params, Object callback, int kind) {
        this.kind = kind;
        this.first = handler;
        this.second = params;
        this.third = callback;
    }

    public TaskRunnable(SessionController sessionController, CloseRequest request, ShutdownCause shutdownCause) {
        // Kind is fixed at 5, the branch that closes a session handler and settles the cause.
        this.kind = 5;
        this.first = sessionController;
        this.second = request;
        this.third = shutdownCause;
    }

    public TaskRunnable(StreamController streamController, CloseRequest request, ShutdownCause shutdownCause) {
        // Kind is fixed at 6, the stream counterpart of kind 5.
        this.kind = 6;
        this.first = streamController;
        this.second = request;
        this.third = shutdownCause;
    }

    // Starts the work for the token unless a run of the same generation is already enqueued.
    private final void startWork() {
        ProcessorHolder holder = (ProcessorHolder) this.first;
        WorkToken startStopToken = (WorkToken) this.second;
        WorkProcessor processor = (WorkProcessor) holder.processor;
        GenerationalWorkId id = startStopToken.id;
        String workSpecId = id.workSpecId;
        ArrayList tags = new ArrayList<>();
        // Reads the WorkSpec inside a database transaction. WorkSpecLookup also fills tags, which
        // the runner builder reuses below.
        WorkSpecRecord workSpec = (WorkSpecRecord) processor.workDatabase.runInTransaction(new WorkSpecLookup(processor, tags, workSpecId));
        // When the spec is missing, the id is passed to a DispatchRunnable on the callback
        // executor and no worker starts.
        if (workSpec == null) {
            WorkLogger.get().warning(WorkProcessor.TAG, "Didn't find WorkSpec for id " + id);
            ((CallbackExecutor) processor.taskExecutors.callbackExecutor).execute(new DispatchRunnable(29, processor, id));
            return;
        }
        synchronized (processor.lock) {
            boolean isEnqueued;
            // Java monitors are re-entrant, so taking the same lock again while already holding it
            // does not block.
            synchronized (processor.lock) {
                isEnqueued = processor.findWorker(workSpecId) != null;
            }
            if (isEnqueued) {
                Set tokens = (Set) processor.workRuns.get(workSpecId);
                // The first stored token's generation stands for the running work. A request with
                // the same generation just joins the token set, and any other generation takes the
                // same DispatchRunnable path as a missing spec.
                if (((WorkToken) tokens.iterator().next()).id.generation == id.generation) {
                    tokens.add(startStopToken);
                    WorkLogger.get().debug(WorkProcessor.TAG, "Work " + id + " is already enqueued for processing");
                } else {
                    ((CallbackExecutor) processor.taskExecutors.callbackExecutor).execute(new DispatchRunnable(29, processor, id));
                }
                return;
            }
            // A request whose generation differs from the stored spec's generation is not started.
            if (workSpec.generation != id.generation) {
                ((CallbackExecutor) processor.taskExecutors.callbackExecutor).execute(new DispatchRunnable(29, processor, id));
                return;
            }
            Context context = processor.context;
            WorkConfiguration configuration = processor.configuration;
            TaskExecutors taskExecutors = processor.taskExecutors;
            WorkDatabase workDatabase = processor.workDatabase;
            WorkerRunnerBuilder builder = new WorkerRunnerBuilder();
            builder.configuration = configuration;
            builder.taskExecutors = taskExecutors;
            builder.processor = processor;
            builder.workDatabase = workDatabase;
            builder.workSpec = workSpec;
            builder.tags = tags;
            builder.appContext = context.getApplicationContext();
            WorkerRunner job = new WorkerRunner(builder);
            DispatcherContext dispatcher = (DispatcherContext) job.taskExecutors.backgroundContext;
            JobHandle parentJob = JobFactory.newJob();
            // Launches the worker on the background dispatcher under a new parent job; the
            // future's Boolean is the reschedule flag that kind 11 reads.
            ListenableFutureHolder future = FutureLaunchers.launch(CoroutineContexts.plus(dispatcher, parentJob), new WorkerRunBlock(job, null, 1));
            // This kind 11 instance runs on the callback executor once the future completes and
            // unregisters the job.
            TaskRunnable onDone = new TaskRunnable(processor, future, job, 11);
            CallbackExecutor callbackExecutor = (CallbackExecutor) processor.taskExecutors.callbackExecutor;
            future.delegate.addListener(onDone, callbackExecutor);
            // The worker and its token set are registered inside the lock, so later findWorker
            // checks see this run as enqueued.
            processor.workers.put(workSpecId, job);
            HashSet newTokens = new HashSet<>();
            newTokens.add(startStopToken);
            processor.workRuns.put(workSpecId, newTokens);
        }
        WorkLogger.get().debug(WorkProcessor.TAG, WorkProcessor.class.getSimpleName() + ": processing " + id);
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Shared loop counter for kinds 3 and 11; found holds kind 3's match.
        int index = 0;
        Object found = null;
        switch (this.kind) {
            case 0:
                Throwable th = (Throwable) this.first;
                ResultDispatcher dispatcher = (ResultDispatcher) this.second;
                List list = (List) this.third;
                // Kind 0: a non-null throwable takes precedence, so onResult fires only when th is
                // null.
                if (th != null) {
                    dispatcher.callback.onError(th);
                    return;
                } else {
                    dispatcher.callback.onResult(list);
                    return;
                }
            case 1:
                ((RequestHandler) this.first).dispatchResult(RequestWrapper.wrap((RequestParams) this.second), (ResultCallback) this.third);
                return;
            case 2:
                ((RequestHandler) this.first).dispatchResponse(RequestWrapper.wrap((RequestParams) this.second), (ResponseListener) this.third);
                return;
            case 3:
                ArrayList articles = (ArrayList) this.first;
                JsonPayload json = (JsonPayload) this.second;
                String articleId = (String) this.third;
                try {
                    int size = articles.size();
                    // Linear search for the first article whose id equals articleId. areEqual is
                    // null-safe, so a null articleId matches an article with a null id.
                    while (index < size) {
                        Object candidate = articles.get(index);
                        index++;
                        if (Intrinsics.areEqual(((Article) candidate).getId(), articleId)) {
                            found = candidate;
                            break;
                        }
                    }
                    Article article = (Article) found;
                    // If no article matches or the article has no message builder, the payload is
                    // dropped without error.
                    if (article != null) {
                        MessageBuilder builder = article.getMessageBuilder();
                        if (builder != null) {
                            builder.send(json);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (IllegalArgumentException unused) {
                    return;
                }
            case 4:
                SessionController it = (SessionController) this.first;
                Runnable whenComplete = (Runnable) this.second;
                Runnable whenFail = (Runnable) this.third;
                // Kinds 4 and 7 choose between two callbacks using the controller's completed flag
                // as read at run time.
                if (it.completed) {
                    whenComplete.run();
                    return;
                } else {
                    whenFail.run();
                    return;
                }
            case 5:
                SessionController sessionController = (SessionController) this.first;
                CloseRequest request = (CloseRequest) this.second;
                ShutdownCause shutdownCause = (ShutdownCause) this.third;
                try {
                    // Kinds 5 and 6 complete the cause with null after a successful close, or fail
                    // it with the RuntimeException; Errors are not caught.
                    sessionController.handler.close(request);
                    shutdownCause.complete(null);
                    return;
                } catch (RuntimeException e) {
                    shutdownCause.fail(e);
                    return;
                }
            case 6:
                StreamController streamController = (StreamController) this.first;
                CloseRequest request2 = (CloseRequest) this.second;
                ShutdownCause shutdownCause2 = (ShutdownCause) this.third;
                try {
                    streamController.handler.close(request2);
                    shutdownCause2.complete(null);
                    return;
                } catch (RuntimeException e2) {
                    shutdownCause2.fail(e2);
                    return;
                }
            case 7:
                StreamController stream = (StreamController) this.first;
                Runnable runnable = (Runnable) this.second;
                Runnable runnable2 = (Runnable) this.third;
                if (stream.completed) {
                    runnable.run();
                    return;
                } else {
                    runnable2.run();
                    return;
                }
            case 8:
                DeviceStore store = (DeviceStore) this.first;
                LoadCallback listener = (LoadCallback) this.second;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.third;
                try {
                    // Kind 8: every Throwable, including the missing-provider exception thrown
                    // below, goes to onFailed and shuts the executor down. On success the executor
                    // stays running.
                    FontProviderEntry freshFontRequest = FontRequests.find(store.context);
                    if (freshFontRequest != null) {
                        FontMetadataLoader fontLoader = (FontMetadataLoader) freshFontRequest.loader;
                        // The executor is assigned under the loader's own lock before load is
                        // called.
                        synchronized (fontLoader.lock) {
                            fontLoader.executor = executor;
                        }
                        ((MetadataLoader) freshFontRequest.loader).load(new ExecutorLoadCallback(listener, executor));
                    } else {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    return;
                } catch (Throwable t) {
                    listener.onFailed(t);
                    executor.shutdown();
                    return;
                }
            case 9:
                AtomicBoolean shouldExecute = (AtomicBoolean) this.first;
                ShutdownCause completer = (ShutdownCause) this.second;
                VoidTask callable = (VoidTask) this.third;
                // Kinds 9 and the default run the callable only while the flag is false. A true
                // flag skips it and leaves the completer untouched.
                if (!shouldExecute.get()) {
                    try {
                        callable.call();
                        completer.complete(null);
                        return;
                    } catch (Throwable e4) {
                        completer.fail(e4);
                        return;
                    }
                }
                return;
            case 10:
                MethodCall call = (MethodCall) this.first;
                MainActivity activity = (MainActivity) this.second;
                MethodResult result = (MethodResult) this.third;
                try {
                    // Kind 10: body and key fall back to empty strings when the call omits them.
                    Object body = "";
                    Object messageKey = "";
                    String method = (String) call.method;
                    Object reply = null;
                    // Matches on hashCode, then confirms with equals. Any other name, or a hash
                    // collision with a different name, throws into the error path below.
                    switch (method.hashCode()) {
                        case 95844769:
                            if (method.equals("draft")) {
                                Object bodyArgument = call.argument("body");
                                if (bodyArgument != null) {
                                    body = bodyArgument;
                                }
                                Object keyArgument = call.argument("key");
                                if (keyArgument != null) {
                                    messageKey = keyArgument;
                                }
                                // Locks on the shared checker instance so that the load, modify
                                // and save of the stored JSON are not interleaved with other code
                                // holding that lock.
                                synchronized (ReliabilityChecker.instance) {
                                    DeviceStore deviceStore = new DeviceStore(activity, 2);
                                    JSONObject stored = deviceStore.load();
                                    // Keeps at most the first 2000 characters of the body; a
                                    // 2500-character draft stores 2000.
                                    stored.put("draft", StringsKt.take((String) body, 2000));
                                    stored.put("messageKey", (String) messageKey);
                                    deviceStore.save(stored);
                                }
                                break;
                            }
                            throw new IllegalArgumentException("Unknown operation");
                        case 109757585:
                            if (method.equals("state")) {
                                reply = ReliabilityChecker.instance.buildSnapshot(activity);
                                break;
                            }
                            throw new IllegalArgumentException("Unknown operation");
                        case 1095692943:
                            if (method.equals("request")) {
                                String requested = (String) call.argument("action");
                                // A missing action defaults to "sync", and missing data becomes an
                                // empty JSON object.
                                String action = requested != null ? requested : "sync";
                                Map data = (Map) call.argument("data");
                                reply = ReliabilityChecker.instance.syncDevice(activity, action, new JSONObject(data != null ? data : MapsKt.emptyMap()));
                                break;
                            }
                            throw new IllegalArgumentException("Unknown operation");
                        default:
                            throw new IllegalArgumentException("Unknown operation");
                    }
                    // The reply, which stays null for draft, is delivered on the UI thread. Any
                    // exception in the branches above goes to ErrorReporter on the UI thread
                    // instead.
                    activity.runOnUiThread(new DispatchRunnable(22, result, reply));
                    return;
                } catch (Exception e5) {
                    activity.runOnUiThread(new ErrorReporter(result, e5));
                    return;
                }
            case 11:
                WorkProcessor processor = (WorkProcessor) this.first;
                ListenableFutureHolder future = (ListenableFutureHolder) this.second;
                WorkerRunner job = (WorkerRunner) this.third;
                // Starts as true, so an interrupted or failed future still reports that
                // rescheduling is needed.
                boolean needsReschedule = true;
                try {
                    needsReschedule = (Boolean) future.delegate.get();
                } catch (InterruptedException | ExecutionException unused2) {
                }
                synchronized (processor.lock) {
                    GenerationalWorkId id = WorkSpecIds.generationalId(job.workSpec);
                    String workSpecId = id.workSpecId;
                    // Removes the entry only if it still maps to this same job, so a newer run
                    // registered under the id stays in place.
                    if (processor.findWorker(workSpecId) == job) {
                        processor.removeWorker(workSpecId);
                    }
                    WorkLogger.get().debug(WorkProcessor.TAG, WorkProcessor.class.getSimpleName() + " " + workSpecId + " executed; reschedule = " + needsReschedule);
                    ArrayList listeners = processor.listeners;
                    int listenerCount = listeners.size();
                    // Every listener is told the id and the reschedule flag while the processor
                    // lock is held.
                    while (index < listenerCount) {
                        Object executionListener = listeners.get(index);
                        index++;
                        ((WorkExecutionListener) executionListener).onExecuted(id, needsReschedule);
                    }
                }
                return;
            case 12:
                ((EntryProcessor) this.first).process((EntryContext) this.second, (Map.Entry) this.third);
                return;
            case 13:
                startWork();
                return;
            default:
                // Default kind: the same guard as kind 9, but it completes with the callable's
                // return value.
                AtomicBoolean shouldExecute2 = (AtomicBoolean) this.first;
                ShutdownCause completer2 = (ShutdownCause) this.second;
                ValueTask callable2 = (ValueTask) this.third;
                if (shouldExecute2.get()) {
                    return;
                }
                try {
                    completer2.complete(callable2.call());
                    return;
                } catch (Throwable e6) {
                    completer2.fail(e6);
                    return;
                }
        }
    }
}
