/*
 * A Callable with two jobs chosen by mode. Mode 0 sends the bucket and key of an uploaded image
 * for a document quality check and returns the DocumentQuality on success; on failure it reports
 * through the CaptureController and throws InterruptedException. Any other mode forwards a
 * messaging intent: it queues the intent on the ProviderFactory singleton and builds a
 * MESSAGING_EVENT intent for this package's service. It resolves and caches that service's class
 * name once, starts the service, and returns a status code.
 */
package app.capture;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.util.Log;

import app.task.ButtonClickListener;
import app.task.ProviderFactory;

import app.auth.TokenStore;
import app.service.UploadService;
import app.analytics.AnalyticsLogger;
import app.result.ServerErrorResult;
import app.events.AnalyticsEvent;
import app.network.ViewModelBase;

import app.api.ApiResult;

import com.dorlemex.priveto.controller.server.model.parameter.DocumentQualityParam;
import com.dorlemex.priveto.controller.server.model.response.DocumentQuality;
import com.dorlemex.priveto.controller.server.model.response.ImageUploadParam;
import com.dorlemex.priveto.controller.server.model.response.ServerUnsuccessful;
import com.dorlemex.priveto.input.PriveTo;
import com.dorlemex.priveto.output.Capture;
import com.dorlemex.priveto.output.PriveToResult;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.concurrent.Callable;

import app.viewmodel.SensorFailureType;

import okhttp3.Response;

public final class QualityOrServiceCall implements Callable
{
    /**
     * subject and argument are cast per branch: a controller and an upload parameter for mode 0,
     * and a Context and an Intent otherwise.
     */
    public final int mode;
    public final Object subject;
    public final Object argument;

    public QualityOrServiceCall( int i, Object subject, Object argument )
    {
        this.mode = i;
        this.subject = subject;
        this.argument = argument;
    }

    @Override
    public final Object call() throws InterruptedException {
        switch (this.mode) {
            case 0x0 /*0*/:
            {
                CaptureController captureController = (CaptureController) this.subject;
                ImageUploadParam imageUploadParam = (ImageUploadParam) this.argument;
                PriveTo priveTo = captureController.detector;
                try {
                    // Keeps the IOException handler valid for the compiler.
                    if (false) {
                        throw (IOException) null;
                    }
                    // Start time for the elapsed value logged on failure; a start at 1000 ms and
                    // an end at 1250 ms logs "250".
                    long currentTimeMillis = System.currentTimeMillis();
                    int index = captureController.currentIndex;
                    // A previous capture exists only from the second stage on: at currentIndex 2
                    // the signed response comes from captures[1], and at index 0 it is null.
                    Capture capture = index > 0 ? captureController.captureStore.getCaptures()[captureController.currentIndex - 1] : null;
                    String signedResponse = capture != null ? capture.b() : null;
                    // The request carries the token, detector.h(), and a parameter built from the
                    // bucket, the key, the current stage's name, detector.m(), the QUALITY tag and
                    // the previous signed response. await blocks this thread until the call
                    // completes.
                    ApiResult upload = ((UploadService) CaptureController.DETECTOR_API.service).upload(TokenStore.TOKEN, captureController.detector.h(), new DocumentQualityParam(imageUploadParam.getBucket(), imageUploadParam.getKey(), captureController.captureStages[captureController.currentIndex].a().name(), captureController.detector.m(), AnalyticsLogger.QUALITY, signedResponse)).await();
                    // Capturing is cleared after the call unless a retry is under way, in which
                    // case the flag stays set.
                    if (!captureController.isRetrying()) {
                        captureController.setCapturing(false);
                    }
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    Response response = upload.response;
                    okhttp3.g_2 request = response.a;
                    int code = response.d;
                    DocumentQuality documentQuality = (DocumentQuality) upload.body;
                    ViewModelBase errorBody = upload.errorBody;
                    // Success needs both response.p and a parsed body, so a successful status with
                    // an empty body still goes down the status-code branches.
                    if (!response.p || documentQuality == null) {
                        // Codes of 500 and above take this branch. Outside a retry, for example a
                        // 503 on a first try, the controller is flagged as quality failed with
                        // QUALITY_FAILURE and shows the detector's error text. During a retry a
                        // retry dialog is shown instead. Both log the URL, the code, the elapsed
                        // time and the error body, or an empty string.
                        if (code >= 500) {
                            if (!captureController.isRetrying()) {
                                captureController.setQualityFailed(true);
                                captureController.setSensorFailure(SensorFailureType.QUALITY_FAILURE);
                                AnalyticsLogger.logResult(request.a.i, Integer.toString(code), Long.toString(elapsed), errorBody != null ? errorBody.asString() : "");
                                com.dorlemex.priveto.input.f_2 texts = priveTo.k();
                                captureController.showError(captureController.activity.getString(texts.c.intValue()));
                            } else {
                                AnalyticsLogger.logResult(request.a.i, Integer.toString(code), Long.toString(elapsed), errorBody != null ? errorBody.asString() : "");
                                captureController.showRetryDialog(captureController.activity.getString(2131952698), captureController.activity.getString(priveTo.k().c.intValue()), captureController.activity.getString(2131952709));
                            }
                        } else {
                            // Below 500, for example a 400, the error body is parsed into a
                            // ServerErrorResult and delivered as the flow's result.
                            PriveToResult priveToResult = new PriveToResult(new ServerErrorResult(ServerUnsuccessful.createFromJSON(errorBody)));
                            AnalyticsLogger.logResult(request.a.i, Integer.toString(code), Long.toString(elapsed), errorBody != null ? errorBody.asString() : "");
                            captureController.deliverResult(priveToResult);
                        }
                    } else {
                        AnalyticsLogger.logEvent(AnalyticsEvent.QUALITY_VERIFIED);
                        // A verified quality resets the retry counter to 0 before the body is
                        // returned.
                        captureController.retryCount.set(0);
                        return documentQuality;
                    }
                } catch (IOException e) {
                    // A network failure goes to the controller's error handler and then falls
                    // through to the same InterruptedException as the other failures.
                    captureController.onError(e);
                }
                // Every failure path ends here, so a caller receives a value only on success and
                // sees InterruptedException once the failure has already been reported.
                throw new InterruptedException();
            }
            default:
            {
                Context context = (Context) this.subject;
                Intent intent = (Intent) this.argument;
                // The incoming intent is queued on the shared ProviderFactory first; the service
                // is started with a separate MESSAGING_EVENT intent that carries no extras from
                // it.
                ProviderFactory instance = ProviderFactory.getInstance();
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Starting service");
                }
                ((ArrayDeque) instance.queue).offer(intent);
                Intent serviceIntent = new Intent("com.google.firebase.MESSAGING_EVENT");
                serviceIntent.setPackage(context.getPackageName());
                String serviceName;
                // The class name is resolved at most once per ProviderFactory and cached under its
                // monitor. A failed resolution leaves the cache null, so this call starts the
                // service by action and package alone and the next call tries to resolve again.
                synchronized (instance) {
                    serviceName = (String) instance.cachedServiceName;
                    if (serviceName == null) {
                        ResolveInfo resolveInfo = context.getPackageManager().resolveService(serviceIntent, 0);
                        ServiceInfo serviceInfo = resolveInfo != null ? resolveInfo.serviceInfo : null;
                        if (serviceInfo == null) {
                            Log.e("FirebaseMessaging", "Failed to resolve target intent service, skipping classname enforcement");
                        } else if (!context.getPackageName().equals(serviceInfo.packageName) || serviceInfo.name == null) {
                            Log.e("FirebaseMessaging", "Error resolving target intent service, skipping classname enforcement. Resolved service was: " + serviceInfo.packageName + "/" + serviceInfo.name);
                        } else {
                            // A leading dot marks a name relative to the package, so ".Svc" in
                            // package a.b becomes a.b.Svc.
                            if (serviceInfo.name.startsWith(".")) {
                                instance.cachedServiceName = context.getPackageName() + serviceInfo.name;
                            } else {
                                instance.cachedServiceName = serviceInfo.name;
                            }
                            serviceName = (String) instance.cachedServiceName;
                        }
                    }
                }
                if (serviceName != null) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        Log.d("FirebaseMessaging", "Restricting intent to a specific service: ".concat(serviceName));
                    }
                    serviceIntent.setClassName(context.getPackageName(), serviceName);
                }
                try {
                    ComponentName componentName;
                    // With the wake lock permission the start goes through startWakefulService;
                    // without it a plain startService is used and a debug note is logged.
                    if (instance.hasWakeLock(context)) {
                        componentName = ButtonClickListener.startWakefulService(context, serviceIntent);
                    } else {
                        componentName = context.startService(serviceIntent);
                        Log.d("FirebaseMessaging", "Missing wake lock permission, service start may be delayed");
                    }
                    // Return codes: -1 when a component was started, 404 when none was found, 401
                    // on SecurityException and 402 on IllegalStateException from a start made in
                    // the background.
                    if (componentName == null) {
                        Log.e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.");
                        return 404;
                    }
                    return -1;
                } catch (SecurityException e2) {
                    Log.e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e2);
                    return 401;
                } catch (IllegalStateException e3) {
                    Log.e("FirebaseMessaging", "Failed to start service while in background: " + e3);
                    return 402;
                }
            }
        }
    }
}
