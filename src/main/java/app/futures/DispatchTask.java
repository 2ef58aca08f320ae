/*
 * Runs one of many unrelated deferred actions, chosen by the integer mode fixed at construction,
 * on whatever thread or executor the task is posted to. Each mode gives its own meaning to the two
 * untyped slots, payload and target, and run() casts them to the types that branch needs. Some
 * modes post the task again to repeat themselves: mode 1 does so until its message array is used
 * up, and mode 16 while a drag keeps settling. Mode 2 uses payload as mutable state, holding the
 * runnable now executing between polls of a shared queue. toString gives readable text for modes 0
 * and 2 only.
 */
package app.futures;

import app.api.ApiConnection;
import app.api.ClientConnectionHandler;
import app.api.SignInHandler;
import app.barcode.DecodedResult;
import app.base.ComponentBase;
import app.binder.BaseProxy;
import app.camera.CameraPreview;
import app.client.ServiceClient;
import app.common.AccessorProxy;
import app.common.AccessorStub;
import app.common.AccountAccessor;
import app.common.Checks;
import app.common.ResolveAccountResponse;
import app.concurrent.SettableResult;
import app.connection.FeatureInfo;
import app.coroutines3.Continuation2;
import app.coroutines.TaskDispatcher;
import app.capture.CaptureController;
import app.detectorui.StatusViewModel;
import app.drag.DragHelper;
import app.events.EventRelay;
import app.ipc.MessengerWrapper;
import app.listenable.MeasurementFuture;
import app.messages.Message;
import app.messaging.ConnectionTask;
import app.messaging.MessengerConnection;
import app.queue.Request;
import app.queue.RequestDispatcher;
import app.scanner.ScanResultHandler;
import app.scheduling.DelayedScheduler;
import app.sequential.SequentialExecutor;
import app.signin.SignInResponse;
import app.storage.AppMetadata;
import app.storage.ConditionalProperty;
import app.storage.IdentityProvider;
import app.storage.MeasurementApi;
import app.storage.MeasurementBinder;
import app.storage.MeasurementCore;
import app.storage.MeasurementLogger;
import app.storage.MeasurementService;
import app.storage.ReferrerConnection;
import app.storage.ReferrerReader;
import app.storage.RemoteServiceApi;
import app.storage.RemoteServiceClient;
import app.storage.RemoteServiceConnection;
import app.storage.WorkerScheduler;
import app.strings.StringHelper;
import app.tasks.CompleteListener;
import app.tasks.ContinuationRunner;
import app.tasks.FailureListener;
import app.tasks.ListenerRegistration;
import app.tasks.Task;
import app.tasks.TaskExecutionException;
import app.tasks.TaskImpl;
import app.work.RetryResult;
import app.work.WorkLogger;
import app.workspec.WorkItem;
import app.workutils.FutureSourceTask;
import app.workutils.MappedValueTracker;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.gms.internal.measurement.F_2;
import com.google.android.gms.internal.measurement.G1_2;
import com.google.android.gms.internal.measurement.H_2;
import com.google.android.gms.internal.measurement.J_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import kotlin.Unit;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public final class DispatchTask implements Runnable {
    /**
     * Selects the branch of run(); modes above 24 fall to the request-queue default branch.
     */
    public final int mode;
    /**
     * Meaning depends on mode: a future, a message array, a decoded result, a view, a queued
     * runnable and so on.
     */
    public Object payload;
    /**
     * Usually the object the action is applied to, such as a callback, controller or executor;
     * run() casts it per mode.
     */
    public Object target;

    /**
     * Mode 7 instance; payload and target stay null until assigned afterwards, and run() needs
     * both filled before it executes.
     */
    public DispatchTask() {
        this.mode = 7;
    }

    public DispatchTask(int mode, Object payload, Object target) {
        this.mode = mode;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Same as the three-argument form, but the target comes before the payload.
     */
    public DispatchTask(int mode, Object target, Object payload, boolean reversed) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Mode 4: the referrer connection becomes the target and the service handle the payload.
     */
    public DispatchTask(ReferrerConnection connection, H_2 referrerService, ReferrerConnection other) {
        this.mode = 4;
        this.payload = referrerService;
        this.target = connection;
    }

    /**
     * Mode 2 worker; payload starts null and is filled by drainQueue with each runnable while it
     * executes.
     */
    public DispatchTask(SequentialExecutor executor) {
        this.mode = 2;
        this.target = executor;
    }

    /**
     * Mode 16: target holds the behavior whose drag helper is polled, and payload holds the view
     * that receives animation callbacks.
     */
    public DispatchTask(SwipeDismissBehavior swipeDismissBehavior, View view, boolean flag) {
        this.mode = 16;
        this.target = swipeDismissBehavior;
        this.payload = view;
    }

    /**
     * Mode 18: binds a messenger to a service binder and starts the connection work, all under the
     * connection's monitor so the state change and the scheduling are seen together.
     */
    private final void connectService() {
        MessengerConnection connection = (MessengerConnection) this.payload;
        IBinder binder = (IBinder) this.target;
        synchronized (connection) {
            // A null binder is reported through fail and no messenger or state is set.
            if (binder == null) {
                connection.fail("Null service connection");
                return;
            }
            try {
                // A RemoteException from wrapping the binder is passed to fail with its message
                // instead of propagating.
                connection.messenger = new MessengerWrapper(binder);
                connection.state = 2;
                ((ScheduledExecutorService) connection.client.executor).execute(new ConnectionTask(connection, 0));
            } catch (RemoteException e) {
                connection.fail(e.getMessage());
            }
        }
    }

    /**
     * Mode 19: maps payload through the tracker's mapper and posts the result only when it differs
     * from the cached value. Example: cached "a", mapped "b" posts "b"; cached "a", mapped null
     * posts null, since "a".equals(null) is false; cached null, mapped null posts nothing.
     */
    private final void refreshValue() {
        synchronized (((MappedValueTracker) this.target).lock) {
            Object mapped = ((MappedValueTracker) this.target).mapper.apply(this.payload);
            Object current = ((MappedValueTracker) this.target).currentValue;
            if (current == null && mapped != null) {
                MappedValueTracker tracker = (MappedValueTracker) this.target;
                tracker.currentValue = mapped;
                tracker.output.postValue(mapped);
            } else if (current != null && !current.equals(mapped)) {
                MappedValueTracker changedTracker = (MappedValueTracker) this.target;
                changedTracker.currentValue = mapped;
                changedTracker.output.postValue(mapped);
            }
        }
    }

    /**
     * Mode 24: under the worker's g object as lock, completes i either with a new RetryResult or
     * by delegating to the payload future, depending on h.
     */
    private final void completeWorker() {
        synchronized (((ConstraintTrackingWorker) this.target).g) {
            if (((ConstraintTrackingWorker) this.target).h) {
                ((ConstraintTrackingWorker) this.target).i.set(new RetryResult());
            } else {
                ((ConstraintTrackingWorker) this.target).i.setFuture((MeasurementFuture) this.payload);
            }
        }
    }

    /**
     * Runs queued runnables one after another on this thread until the executor's deque is empty.
     * Only one worker may drain at a time: the first pass sets the executor's state to 4, shown as
     * RUNNING, and a worker that finds that state already set returns without running anything.
     */
    public void drainQueue() {
        boolean hasSetRunning = false;
        boolean interrupted = false;
        try {
            while (true) {
                ArrayDeque queue = ((SequentialExecutor) this.target).b;
                synchronized (queue) {
                    if (!hasSetRunning) {
                        SequentialExecutor executor = (SequentialExecutor) this.target;
                        // The check happens only on the first pass; later passes keep ownership of
                        // RUNNING until the queue is empty.
                        if (executor.c == 4) {
                            // another worker is already running the queue
                            return;
                        }
                        executor.d += 1L;
                        executor.c = 4;
                        hasSetRunning = true;
                    }
                    // The poll happens inside the lock so that seeing an empty queue and setting
                    // state 1, shown as IDLE, happen atomically with respect to producers adding
                    // work.
                    this.payload = (Runnable) ((SequentialExecutor) this.target).b.poll();
                    if (this.payload == null) {
                        ((SequentialExecutor) this.target).c = 1;
                        return;
                    }
                }
                // Clears any interrupt before each task so one task's interrupt does not leak into
                // the next; the accumulated flag is restored in the outer finally.
                interrupted |= Thread.interrupted();
                try {
                    ((Runnable) this.payload).run();
                } catch (RuntimeException e) {
                    // A RuntimeException is only logged, so the loop continues with the next
                    // runnable; Errors escape to run(), which resets the state.
                    SequentialExecutor.f.log(Level.SEVERE, "Exception while executing runnable " + ((Runnable) this.payload), e);
                } finally {
                    // Cleared so that toString reports the idle state rather than a finished
                    // runnable.
                    this.payload = null;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void run() {
        AccountAccessor accessor;
        // Each case reads payload and target with its own types; a mismatched mode and argument
        // pair fails with ClassCastException.
        int i = this.mode;
        switch (i) {
            case 0:
                FutureCallback callback = (FutureCallback) this.target;
                Object value;
                try {
                    // getCompleted requires the future to be done already, so this never blocks
                    // waiting for a result.
                    value = FutureUtils.getCompleted((Future) this.payload);
                } catch (ExecutionException e) {
                    // The ExecutionException's cause is what the callback receives, falling back
                    // to the wrapper itself when there is no cause.
                    Throwable cause = e.getCause();
                    if (cause == null) {
                        callback.onFailure(e);
                        return;
                    } else {
                        callback.onFailure(cause);
                        return;
                    }
                } catch (RuntimeException e) {
                    callback.onFailure(e);
                    return;
                } catch (Error e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onSuccess(value);
                return;
            case 1:
                CaptureController controller = (CaptureController) this.target;
                AtomicInteger messageIndex = controller.messageIndex;
                // Reposts itself with a delay and shows one message per tick. Example: three
                // strings give three ticks that show messages, and the fourth tick calls
                // onMessagesFinished.
                if (messageIndex.get() >= ((String[]) this.payload).length) {
                    controller.onMessagesFinished();
                    return;
                }
                String message = ((String[]) this.payload)[messageIndex.get()];
                // A null entry shows nothing but still advances the index, so it takes a tick of
                // delay.
                if (message != null) {
                    // With a status model present, its LiveData fields are updated instead of
                    // showing a message directly.
                    if (controller.usesStatusModel()) {
                        StatusViewModel statusModel = controller.statusModel;
                        if (statusModel != null) {
                            statusModel.visible.setValue(Boolean.TRUE);
                            statusModel.loading.setValue(Boolean.FALSE);
                            statusModel.message.setValue(message);
                        } else {
                            controller.showMessage(message, com.dorlemex.priveto.controller.utils.d_2.SUCCESS, null);
                        }
                    } else {
                        controller.showMessage(message, com.dorlemex.priveto.controller.utils.d_2.SUCCESS, null);
                    }
                }
                messageIndex.incrementAndGet();
                controller.handler.postDelayed(this, controller.settings.messageDelay);
                return;
            case 2:
                try {
                    // If an Error escapes the drain, the state is reset to 1 under the queue lock
                    // before rethrowing, so a later worker can take over the queue.
                    drainQueue();
                    return;
                } catch (Error e) {
                    synchronized (((SequentialExecutor) this.target).b) {
                        ((SequentialExecutor) this.target).c = 1;
                        throw e;
                    }
                }
            case 3:
                ZXingScannerView scannerView = (ZXingScannerView) this.target;
                // The handler field is cleared before the preview is stopped, so a second result
                // for the same view finds null and is not delivered.
                ScanResultHandler resultHandler = scannerView.v;
                scannerView.v = null;
                CameraPreview preview = scannerView.b;
                if (preview != null) {
                    preview.stop();
                }
                if (resultHandler != null) {
                    resultHandler.handleResult((DecodedResult) this.payload);
                    return;
                }
                return;
            case 4:
                ReferrerConnection connection = (ReferrerConnection) this.target;
                ReferrerReader reader = connection.reader;
                String packageName = connection.packageName;
                H_2 referrerService = (H_2) this.payload;
                MeasurementCore core = reader.measurement;
                WorkerScheduler scheduler = core.scheduler;
                MeasurementLogger logger = core.logger;
                MeasurementCore.checkComponent(scheduler);
                scheduler.checkOnWorkerThread();
                // The request bundle carries only the package name and is written into a parcel
                // sent as transaction 1.
                Bundle bundle = new Bundle();
                bundle.putString("package_name", packageName);
                try {
                    BaseProxy proxy = (J_2) referrerService;
                    Parcel request = proxy.obtainRequest();
                    F_2.c(request, bundle);
                    Parcel reply = proxy.transact(request, 1);
                    Bundle response = (Bundle) F_2.a(reply, Bundle.CREATOR);
                    reply.recycle();
                    // A null reply bundle and any exception are logged only and do not stop the
                    // branch.
                    if (response == null) {
                        MeasurementCore.checkComponent(logger);
                        logger.errorLog.log("Install Referrer Service returned a null response");
                    }
                } catch (Exception e) {
                    MeasurementCore.checkComponent(logger);
                    logger.errorLog.logWithValue(e.getMessage(), "Exception occurred while retrieving the Install Referrer");
                }
                WorkerScheduler workerScheduler = core.scheduler;
                MeasurementCore.checkComponent(workerScheduler);
                workerScheduler.checkOnWorkerThread();
                throw new IllegalStateException("Unexpected call on client side");
            case 5:
                // Mode 5: a property whose user attribute has a null value is removed, any other
                // is set, and only when app metadata exists for its appId.
                MeasurementService measurementService = ((MeasurementBinder) this.target).service;
                measurementService.ensureInitialized();
                ConditionalProperty property = (ConditionalProperty) this.payload;
                if (property.userAttribute.getValue() == null) {
                    // getClass() here works as a null check that throws NullPointerException for a
                    // null service.
                    measurementService.getClass();
                    String removedAppId = property.appId;
                    Checks.requireNonNull(removedAppId);
                    AppMetadata removedMetadata = measurementService.getAppMetadata(removedAppId);
                    if (removedMetadata != null) {
                        measurementService.removeConditionalProperty(property, removedMetadata);
                        return;
                    }
                    return;
                }
                measurementService.getClass();
                String setAppId = property.appId;
                Checks.requireNonNull(setAppId);
                AppMetadata setMetadata = measurementService.getAppMetadata(setAppId);
                if (setMetadata != null) {
                    measurementService.setConditionalProperty(property, setMetadata);
                    return;
                }
                return;
            case 6:
                MeasurementApi api = ((AppMeasurementDynamiteService) this.target).a.api;
                MeasurementCore.checkModule(api);
                G1_2 interceptor = (G1_2) this.payload;
                api.assertOnWorkerThread();
                api.checkInitialized();
                G1_2 currentInterceptor = api.eventInterceptor;
                // Re-setting the same interceptor is allowed; replacing a different one is
                // rejected unless none is set yet. Example: current null to new X passes; current
                // X to X passes; current X to Y fails the state check.
                if (interceptor != currentInterceptor) {
                    Checks.requireState("EventInterceptor already set.", currentInterceptor == null);
                }
                api.eventInterceptor = interceptor;
                return;
            case 7:
                // Mode 7: stores the new instance id and resets identity data only when a previous
                // id existed and differs.
                ComponentBase component = (MeasurementApi) this.payload;
                String newId = (String) this.target;
                IdentityProvider identityProvider = ((MeasurementCore) component.owner).identityProvider();
                String oldId = identityProvider.instanceId;
                // The first assignment from null counts as no change, so it does not reset any
                // data.
                boolean changed = oldId != null && !oldId.equals(newId);
                identityProvider.instanceId = newId;
                if (changed) {
                    ((MeasurementCore) component.owner).identityProvider().resetData();
                    return;
                }
                return;
            case 8:
                ((MeasurementApi) this.target).setMeasurementEnabled((Boolean) this.payload, true);
                return;
            case 9:
                // Mode 9: on the connection's monitor, clears the connecting flag and installs the
                // remote service only if the client is not already connected, then resets the idle
                // timer and runs tasks queued while disconnected.
                synchronized (((RemoteServiceConnection) this.target)) {
                    ((RemoteServiceConnection) this.target).connecting = false;
                    if (!((RemoteServiceConnection) this.target).client.isConnected()) {
                        ((RemoteServiceConnection) this.target).client.logger().verboseLog.log("Connected to remote service");
                        RemoteServiceClient client = ((RemoteServiceConnection) this.target).client;
                        RemoteServiceApi remoteService = (RemoteServiceApi) this.payload;
                        client.verifyOnWorkerThread();
                        client.service = remoteService;
                        client.resetIdleTimer();
                        client.runPendingTasks();
                        return;
                    }
                    return;
                }
            case 10:
                MeasurementService queueingService = (MeasurementService) this.payload;
                queueingService.ensureInitialized();
                Runnable task = (Runnable) this.target;
                queueingService.scheduler().checkOnWorkerThread();
                // The pending list is created lazily on first use and then drained by
                // processPendingTasks on the worker thread.
                if (queueingService.pendingTasks == null) {
                    queueingService.pendingTasks = new ArrayList();
                }
                queueingService.pendingTasks.add(task);
                queueingService.processPendingTasks();
                return;
            case 11:
                EventRelay.relay((EventRelay) this.target, (Message) this.payload);
                return;
            case 12:
                // A canceled source task cancels the result task without invoking the
                // continuation.
                if (((TaskImpl) ((Task) this.payload)).canceled) {
                    ((ContinuationRunner) this.target).resultTask.markCanceled();
                    return;
                }
                Object result;
                try {
                    result = ((ContinuationRunner) this.target).continuation.then((Task) this.payload);
                } catch (TaskExecutionException e) {
                    // A TaskExecutionException is unwrapped so the result task holds the original
                    // Exception; a cause that is not an Exception keeps the wrapper.
                    if (e.getCause() instanceof Exception) {
                        ((ContinuationRunner) this.target).resultTask.setException((Exception) e.getCause());
                        return;
                    } else {
                        ((ContinuationRunner) this.target).resultTask.setException(e);
                        return;
                    }
                } catch (Exception e) {
                    ((ContinuationRunner) this.target).resultTask.setException(e);
                    return;
                }
                ((ContinuationRunner) this.target).resultTask.setResult(result);
                return;
            case 13:
                // Modes 13 and 14 call the listener while holding the registration's lock.
                synchronized (((ListenerRegistration) this.target).lock) {
                    ((CompleteListener) ((ListenerRegistration) this.target).listener).onComplete((Task) this.payload);
                }
                return;
            case 14:
                synchronized (((ListenerRegistration) this.target).lock) {
                    ((FailureListener) ((ListenerRegistration) this.target).listener).onFailure(((Task) this.payload).getException());
                }
                return;
            case 15:
                TaskImpl callableTask = (TaskImpl) this.payload;
                try {
                    // Mode 15 runs the callable and completes the task with its value.
                    callableTask.setResult(((Callable) this.target).call());
                    return;
                } catch (Exception e) {
                    callableTask.setException(e);
                    return;
                } catch (Throwable t) {
                    // Throwables that are not Exceptions are wrapped in RuntimeException because
                    // the task only stores Exceptions.
                    callableTask.setException(new RuntimeException(t));
                    return;
                }
            case 16:
                DragHelper dragHelper = ((SwipeDismissBehavior) this.target).a;
                // Reposts itself on the next animation frame for as long as the drag helper
                // reports that settling continues; a null helper stops the loop.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    ViewCompat.postOnAnimation((View) this.payload, this);
                    return;
                }
                return;
            case 17:
                WorkLogger workLogger = WorkLogger.get();
                String tag = DelayedScheduler.TAG;
                // The scheduler takes an array, so the single work item is wrapped in a
                // one-element array.
                WorkItem[] workItems = new WorkItem[1];
                WorkItem workItem = (WorkItem) this.payload;
                String workId = workItem.id;
                workItems[0] = workItem;
                workLogger.debug(tag, StringHelper.concat("Scheduling work ", workId));
                ((DelayedScheduler) this.target).scheduler.schedule(workItems);
                return;
            case 18:
                connectService();
                return;
            case 19:
                refreshValue();
                return;
            case 20:
                FutureSourceTask sourceTask = (FutureSourceTask) this.target;
                ((SettableResult) this.payload).setFuture(sourceTask.futureSource.create());
                return;
            case 21:
                FeatureInfo connectionResult = (FeatureInfo) this.payload;
                ClientConnectionHandler connectionHandler = (ClientConnectionHandler) this.target;
                ServiceClient serviceClient = connectionHandler.client;
                // No registered connection for this API key means the result is dropped.
                ApiConnection apiConnection = (ApiConnection) connectionHandler.manager.clientsByKey.get(connectionHandler.apiKey);
                if (apiConnection == null) {
                    return;
                }
                if (!connectionResult.isSuccess()) {
                    apiConnection.handleFailure(connectionResult, null);
                    return;
                }
                // Marked ready before the sign-in check, so a later sign-in success can go
                // straight to getRemoteService.
                connectionHandler.readyToConnect = true;
                // Clients needing sign-in connect only once an account accessor has been supplied;
                // others connect immediately with their default scopes.
                if (serviceClient.requiresSignIn()) {
                    if (connectionHandler.readyToConnect && (accessor = connectionHandler.accountAccessor) != null) {
                        serviceClient.getRemoteService(accessor, connectionHandler.scopes);
                        return;
                    }
                    return;
                }
                try {
                    serviceClient.getRemoteService(null, serviceClient.getDefaultScopes());
                    return;
                } catch (SecurityException e) {
                    Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                    serviceClient.disconnectWithReason("Failed to get service from broker.");
                    // A SecurityException disconnects the client and reports a failure result
                    // built with code 10.
                    apiConnection.handleFailure(new FeatureInfo(10), null);
                    return;
                }
            case 22:
                SignInHandler signInHandler = (SignInHandler) this.target;
                SignInResponse signInResponse = (SignInResponse) this.payload;
                FeatureInfo signInResult = signInResponse.connectionResult;
                // Either a failed sign-in or a failed account resolution reports that result and
                // disconnects the sign-in client.
                if (!signInResult.isSuccess()) {
                    signInHandler.connectionHandler.onConnectionFailure(signInResult);
                    signInHandler.signInClient.disconnect();
                    return;
                }
                ResolveAccountResponse resolveResponse = signInResponse.resolveResponse;
                Checks.requireNonNull(resolveResponse);
                FeatureInfo resolveResult = resolveResponse.connectionResult;
                if (!resolveResult.isSuccess()) {
                    String resultText = String.valueOf(resolveResult);
                    Exception trace = new Exception();
                    Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(resultText), trace);
                    signInHandler.connectionHandler.onConnectionFailure(resolveResult);
                    signInHandler.signInClient.disconnect();
                    return;
                }
                ClientConnectionHandler handler = signInHandler.connectionHandler;
                IBinder binder = resolveResponse.accessorBinder;
                AccountAccessor resolvedAccessor = null;
                if (binder != null) {
                    int stubMarker = AccessorStub.STUB_MARKER;
                    // A same-process implementation is used directly; otherwise the binder is
                    // wrapped in a proxy with that descriptor.
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                    if (localInterface instanceof AccountAccessor) {
                        resolvedAccessor = (AccountAccessor) localInterface;
                    } else {
                        resolvedAccessor = new AccessorProxy(binder, "com.google.android.gms.common.internal.IAccountAccessor", 1);
                    }
                }
                Set scopes = signInHandler.scopes;
                // A missing accessor or scope set is reported as a failure built with code 4.
                if (resolvedAccessor == null || scopes == null) {
                    Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                    handler.onConnectionFailure(new FeatureInfo(4));
                } else {
                    handler.accountAccessor = resolvedAccessor;
                    handler.scopes = scopes;
                    // Stores accessor and scopes either way; connects now only if the connection
                    // result has already arrived, which set readyToConnect.
                    if (handler.readyToConnect) {
                        handler.client.getRemoteService(resolvedAccessor, scopes);
                    }
                }
                // The sign-in client is disconnected after every outcome that reaches here,
                // success or failure.
                signInHandler.signInClient.disconnect();
                return;
            case 23:
                ((Continuation2) this.target).resumeUndispatched((TaskDispatcher) this.payload, Unit.INSTANCE);
                return;
            case 24:
                completeWorker();
                return;
            default:
                try {
                    ((RequestDispatcher) this.target).queue.put((Request) this.payload);
                    return;
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
        }
    }

    @Override
    public String toString() {
        String str;
        switch (this.mode) {
            case 0:
                return DispatchTask.class.getSimpleName() + "," + ((FutureCallback) this.target);
            case 2:
                if (this.payload != null) {
                    str = "SequentialExecutorWorker{running=" + ((Runnable) this.payload) + "}";
                } else {
                    StringBuilder builder = new StringBuilder("SequentialExecutorWorker{state=");
                    int state = ((SequentialExecutor) this.target).c;
                    String fallback = "null";
                    // Maps the executor state code to a name: 1 IDLE, 2 QUEUING, 3 QUEUED, 4
                    // RUNNING, anything else "null".
                    String stateName = state != 1 ? state != 2 ? state != 3 ? state != 4 ? fallback : "RUNNING" : "QUEUED" : "QUEUING" : "IDLE";
                    builder.append(stateName);
                    builder.append("}");
                    str = builder.toString();
                }
                return str;
            default:
                return super.toString();
        }
    }
}
