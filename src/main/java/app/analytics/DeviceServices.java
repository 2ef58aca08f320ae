/*
 * Collects Android system services and identifiers from one Context and wires them into helper
 * objects exposed as public final fields. The constructor works in two passes. First, ten
 * SystemServiceGetter lookups go through ViewUtils.attempt and BundleFactory.getOrDefault with
 * null as the fallback. Then further services are probed through CaptureRequest2.runCatching.
 * Several services are fetched twice by different routes, so sensorManager and the sensor manager
 * inside the presenter come from separate lookups. Locals that are not copied into fields reach
 * later code only through the objects they were passed into.
 */
package app.analytics;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.hardware.input.InputManager;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.StatFs;
import android.os.UserManager;
import android.telephony.TelephonyManager;

import kotlin.Result;
import kotlin.ranges.IntRange;

import app.view.ViewUtils;
import app.bundle.BundleFactory;
import app.maps.listeners.CaptureRequest2;
import app.store.DataStore;
import modules.ActivityModule;
import app.login.LoginModel;
import app.presenter.RequestPresenter2;
import app.dispatch.CreationExtras;
import app.capture.KmlLoader;
import app.holder.MultiHolder;
import app.core.TaggedAdapter;
import app.codec.CodecFactory;
import app.system.SystemServiceGetter;

public final class DeviceServices {

    /**
     * One static SensorSettings built from fixed literals and shared across all instances of this
     * class.
     */
    public static final SensorSettings defaultSettings = new SensorSettings(
            false, 1500L, 30, 5000,
            false, 1500L, 30, 5000,
            true, true, 100L, 1, false);

    /**
     * Assigned to valueKind in every instance, so all instances share DefaultKind.INSTANCE.
     */
    public static final DefaultKind defaultHolder = DefaultKind.INSTANCE;

    /**
     * Refers to the same IntRange object as SensorDefaults.nibbleRange; it is shared rather than
     * rebuilt per instance.
     */
    public final IntRange range;
    public final PackageManager packageManager;
    public final SensorManager sensorManager;
    /**
     * Holds the DataStore built from the context and the connectivity manager fetched in the first
     * pass.
     */
    public final DataStore store1;
    public final ContentResolver contentResolver;
    public final NetworkHelper network;
    public final ActivityModule activityModule1;
    /**
     * Comes from the lookup built with 4; it is null when that lookup returns its fallback.
     */
    public final String androidId;
    public final UserManager userManager;
    public final CreationExtras extras;
    public final String sensorLabel;
    public final KmlLoader kmlLoader;
    /**
     * Its baseUrl comes from the lookup built with 8, so the baseUrl is null if that lookup fell
     * back.
     */
    public final CachedFileLoader fileLoader;
    public final MultiHolder holder3;
    public final LoginModel loginModel;
    /**
     * Holds the DataStore built from the context and the first-pass location manager.
     */
    public final DataStore store2;
    /**
     * The only holder of the first DataStore, both MultiHolders, the first ActivityModule, both
     * DummyMediaDrm objects and the activity adapter, since none of those is kept in a field.
     */
    public final RequestPresenter2 presenter;
    public final MultiHolder holder4;
    /**
     * Holds the DataStore wrapping the location CreationExtras and activityModule1.
     */
    public final DataStore store3;
    public final ButtonRowBinding buttonRow;
    public final ButtonRowBinding buttonRow2;
    public final ButtonRowBinding buttonRow3;
    /**
     * Built around a DeviceUtils; the CompositeHandler built with 0 goes to the presenter instead.
     */
    public final CompositeHandler handler1;
    public final ValueKind valueKind;

    public DeviceServices(Context context) {
        // Each first-pass lookup wraps a SystemServiceGetter in ViewUtils.attempt and unwraps it
        // with getOrDefault, passing null as the fallback, so these casts can receive null.
        UserManager userManager = (UserManager) BundleFactory.getOrDefault(ViewUtils.attempt(0L, new SystemServiceGetter(context, 9), 7), null);
        SensorManager sensorManager = (SensorManager) BundleFactory.getOrDefault(ViewUtils.attempt(0L, new SystemServiceGetter(context, 10), 7), null);
        PackageManager packageManager = (PackageManager) BundleFactory.getOrDefault(ViewUtils.attempt(0L, new SystemServiceGetter(context, 1), 7), null);
        ContentResolver contentResolver = (ContentResolver) BundleFactory.getOrDefault(ViewUtils.attempt(0L, new SystemServiceGetter(context, 2), 7), null);
        ConnectivityManager connectivityManager = (ConnectivityManager) BundleFactory.getOrDefault(ViewUtils.attempt(0L, new SystemServiceGetter(context, 3), 7), null);
        String androidId = (String) BundleFactory.getOrDefault(ViewUtils.attempt(0L, new SystemServiceGetter(context, 4), 7), null);
        LocationManager locationManager = (LocationManager) BundleFactory.getOrDefault(ViewUtils.attempt(0L, new SystemServiceGetter(context, 5), 7), null);
        TelephonyManager telephonyManager = (TelephonyManager) BundleFactory.getOrDefault(ViewUtils.attempt(0L, new SystemServiceGetter(context, 6), 7), null);
        Geocoder geocoder = (Geocoder) BundleFactory.getOrDefault(ViewUtils.attempt(0L, new SystemServiceGetter(context, 7), 7), null);
        String baseUrl = (String) BundleFactory.getOrDefault(ViewUtils.attempt(0L, new SystemServiceGetter(context, 8), 7), null);
        // The three ButtonRowBinding objects are created independently, and each one ends up in
        // its own field.
        ButtonRowBinding buttonRow = new ButtonRowBinding();
        String sensorLabel = ValueKind71.INSTANCE.value();
        IntRange range = SensorDefaults.nibbleRange;
        ButtonRowBinding buttonRow2 = new ButtonRowBinding();
        DummyMediaDrm mediaDrm = new DummyMediaDrm();
        // From here on, probes use runCatching, and a Result.Failure is turned into null before
        // the cast; casting the Failure object itself would throw ClassCastException.
        Object activityResult = CaptureRequest2.runCatching(new ContextServiceProbe(context, 4));
        ActivityManager activityManager = (ActivityManager) (activityResult instanceof Result.Failure ? null : activityResult);
        Object statFsResult = CaptureRequest2.runCatching(StatFsProbe.INSTANCE);
        StatFs statFs = (StatFs) (statFsResult instanceof Result.Failure ? null : statFsResult);
        Object statFs2Result = CaptureRequest2.runCatching(new ContextServiceProbe(context, 5));
        StatFs statFs2 = (StatFs) (statFs2Result instanceof Result.Failure ? null : statFs2Result);
        // Pairs the first activity manager with the StatFs probe result; either one may be null
        // here.
        DataStore store1 = new DataStore(6, activityManager, statFs);
        Object sensorResult = CaptureRequest2.runCatching(new ContextServiceProbe(context, 6));
        SensorManager sensorManager2 = (SensorManager) (sensorResult instanceof Result.Failure ? null : sensorResult);
        MultiHolder holder1 = new MultiHolder(sensorManager2, 22);
        Object inputResult = CaptureRequest2.runCatching(new ContextServiceProbe(context, 3));
        InputManager inputManager = (InputManager) (inputResult instanceof Result.Failure ? null : inputResult);
        MultiHolder holder2 = new MultiHolder(inputManager, 23);
        ActivityModule activityModule = new ActivityModule(context);
        DummyMediaDrm mediaDrmLoose = new DummyMediaDrm();
        Object activity2Result = CaptureRequest2.runCatching(new ContextServiceProbe(context, 1));
        // A second activity manager probe, separate from the one in store1, feeds this adapter.
        TaggedAdapter config = new TaggedAdapter((ActivityManager) (activity2Result instanceof Result.Failure ? null : activity2Result), 18);
        CompositeHandler handler = new CompositeHandler(0);
        RequestPresenter2 requestPresenter = new RequestPresenter2(mediaDrm, store1, holder1, holder2, activityModule, mediaDrmLoose, config, handler, 5);
        Object resolverResult = CaptureRequest2.runCatching(new ContextServiceProbe(context, 2));
        TaggedAdapter extras1 = new TaggedAdapter((ContentResolver) (resolverResult instanceof Result.Failure ? null : resolverResult), 19);
        Object resolver2Result = CaptureRequest2.runCatching(new ContextServiceProbe(context, 0));
        ContentResolver contentResolver2 = (ContentResolver) (resolver2Result instanceof Result.Failure ? null : resolver2Result);
        MultiHolder holder1a = new MultiHolder(contentResolver2, 19);
        CameraSupport cameraManager = new CameraSupport();
        CreationExtras creationExtras = new CreationExtras(extras1, holder1a, cameraManager, 21, false);
        // Reuses the connectivity manager from the first pass instead of probing for it again.
        DataStore store2 = new DataStore(7, context, connectivityManager);
        NetworkHelper network = new NetworkHelper();
        ButtonRowBinding buttonRow3 = new ButtonRowBinding();
        DataStore store3 = new DataStore(9, context, locationManager);
        ActivityModule activityModule1 = new ActivityModule(context);
        // The location manager and geocoder come from the first pass; these extras then go into
        // store4 together with a fresh ActivityModule.
        CreationExtras creationExtras2 = new CreationExtras(context, locationManager, geocoder, 22, false);
        DataStore store4 = new DataStore(5, creationExtras2, activityModule1);
        KmlLoader kmlLoader = new KmlLoader(telephonyManager, 20);
        CachedFileLoader cachedLoader = new CachedFileLoader(baseUrl);
        UploadRequest androidIdLevel = new UploadRequest();
        String sensorLabel2 = ValueKind73.INSTANCE.value();
        // Bundles the file loader with the ValueKind73 value and a new UploadRequest; the result
        // is wrapped by holder3.
        CreationExtras creationExtras3 = new CreationExtras(cachedLoader, sensorLabel2, androidIdLevel, 20, false);
        MultiHolder holder3 = new MultiHolder(creationExtras3, 20);
        MultiHolder holder4 = new MultiHolder(24);
        DeviceUtils deviceUtils = new DeviceUtils();
        // Distinct from the CompositeHandler handed to the presenter; only this one is stored in a
        // field.
        CompositeHandler handler2 = new CompositeHandler(deviceUtils, 1);
        CodecFactory codec = new CodecFactory(29);
        LoginModel loginModel = new LoginModel(codec);
        this.userManager = userManager;
        this.sensorManager = sensorManager;
        this.packageManager = packageManager;
        this.contentResolver = contentResolver;
        this.androidId = androidId;
        this.buttonRow = buttonRow;
        this.sensorLabel = sensorLabel;
        this.range = range;
        this.buttonRow2 = buttonRow2;
        this.presenter = requestPresenter;
        this.extras = creationExtras;
        this.valueKind = defaultHolder;
        // Names shift here: the store1 field takes local store2, store2 takes store3 and store3
        // takes store4, while local store1 lives only inside the presenter.
        this.store1 = store2;
        this.network = network;
        this.buttonRow3 = buttonRow3;
        this.store2 = store3;
        this.activityModule1 = activityModule1;
        this.store3 = store4;
        this.kmlLoader = kmlLoader;
        this.fileLoader = cachedLoader;
        this.holder3 = holder3;
        this.holder4 = holder4;
        this.handler1 = handler2;
        this.loginModel = loginModel;
    }
}
