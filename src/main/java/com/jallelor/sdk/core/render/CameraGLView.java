/*
 * Renders a camera preview onto this view with OpenGL ES 2. Camera frames arrive in a
 * SurfaceTexture, pass through a chain of effect task lists, and each drawn frame ticks a
 * frame-rate meter. Nearly every entry point packs its arguments into an Object array and calls
 * the static dispatch. Its key arithmetic picks either an inline branch or a static do-method,
 * which works on the view held in args[0]. The usual order is construction, then setupRenderer to
 * build the pipeline, texture and SurfaceTexture, then onSurfaceCreated and onSurfaceChanged on
 * the GL thread, then setSurfaceSize, after which each camera frame queues a draw. The two static
 * counters are shared by all instances and rewritten on almost every call.
 */
package com.jallelor.sdk.core.render;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Size;
import android.util.TypedValue;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.jallelor.sdk.core.animation2.SourceHandle;
import com.jallelor.sdk.core.animation2.SurfaceRenderer;
import com.jallelor.sdk.core.cache.MethodCache;
import com.jallelor.sdk.core.cache.Opcode;
import com.jallelor.sdk.core.camera.Camera2;
import app.error2.Orientation;
import com.jallelor.sdk.core.flags.FlagSet;
import com.jallelor.sdk.core.flags.ViewSession;
import app.error2.Filter;
import app.error2.LineDrawingFilter;
import app.error2.NaturalFilter;
import app.error2.NaturalStyle;
import app.error2.SessionConfig;
import com.jallelor.sdk.core.gl.GlUtils;
import com.jallelor.sdk.core.gl.RenderBase;
import com.jallelor.sdk.core.gl2.Viewport;
import com.jallelor.sdk.core.logging.LogUtil;
import com.jallelor.sdk.core.nativeviews.GlRenderer;
import com.jallelor.sdk.core.nativeviews.NativeLabel;
import com.jallelor.sdk.core.nativeviews.NativeView;
import com.jallelor.sdk.core.nativeviews.SessionChecker;
import com.jallelor.sdk.core.nativeviews.SessionCloser;
import com.jallelor.sdk.core.nativeviews.SessionPauser;
import com.jallelor.sdk.core.nativeviews.SessionRefresher;
import com.jallelor.sdk.core.nativeviews.SessionResumer;
import com.jallelor.sdk.core.nativeviews.SessionStarter;
import com.jallelor.sdk.core.nativeviews.TaskList;
import com.jallelor.sdk.core.util2.ImageUtils;
import com.jallelor.sdk.core.util2.RateMeter;
import com.jallelor.sdk.core.util2.SizeHolder;
import com.jallelor.sdk.core.util.Measurement;
import com.jallelor.sdk.core.util.OrientationMatrices;

import java.lang.reflect.Method;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import events.EventSink;

public class CameraGLView extends GLSurfaceView implements GLSurfaceView.Renderer {
    // Counters updated on every call; some branches depend on their parity.
    private static int pendingCounter;
    private static int guardIndex = 1;
    /**
     * Holds the surface width and height written by onSurfaceChanged, plus an orientation stored
     * during camera set-up. Every read goes through SizeHolder.dispatch with fixed key pairs: one
     * pair for width, one for height, one for orientation.
     */
    private final SizeHolder cameraConfig;
    /**
     * Render requests accepted since the last reset. requestFrameRender raises it by one, and
     * onDrawFrame keeps drawing until renderedFrames reaches it.
     */
    private int frameCounter;
    /**
     * Frames drawn so far. Comparing it with frameCounter lets several requests that arrive
     * between draw passes all be drawn in one onDrawFrame call.
     */
    private int renderedFrames;
    /**
     * Rate meter ticked once per drawn frame in onDrawFrame; getMeasurement reads its result.
     */
    private final RateMeter frameQueue;
    /**
     * Set by onSurfaceCreated and cleared by resetState. It is volatile so a thread other than the
     * GL thread sees the change when requestFrameRender reads it.
     */
    private volatile boolean ready;
    /**
     * Becomes true at the end of setSurfaceSize. Until then the frame callback only runs its
     * reflected call and queues no draw.
     */
    private boolean hasFrame;
    private GlRenderer pipeline;
    /**
     * Camera given to the set-up branch. It receives the SurfaceTexture, and resetState posts a
     * task to its handler.
     */
    private Camera2 renderTarget;
    private SessionConfig cameraState;
    private boolean mirrored;
    /**
     * GL texture name backing surfaceTexture; it is passed to the pipeline's draw on every frame.
     */
    private int textureId;
    /**
     * Receives camera images and fires the frame listener. After release the field still holds the
     * released object, which is why onDrawFrame checks isReleased before updating it.
     */
    private SurfaceTexture surfaceTexture;
    private PermissionsDelegate permissionsDelegate;
    private SessionCloser colorAdjustEffect;
    private NativeLabel sobelEffect;
    private SessionChecker composedEffect;
    private SessionPauser cropEffect;
    private SessionStarter roundCornersEffect;
    private SessionRefresher flashingEffect;
    private SessionResumer blurEffect;
    private NativeView vignetteEffect;
    /**
     * Shared by every effect the pipeline build creates. The size, orientation, tick and public
     * setter methods also drive it directly.
     */
    private SourceHandle renderer;
    /**
     * Viewport built from the stored size and orientation. onDrawFrame passes it to draw, and
     * doSetSurfaceSize reads its width and height for the pan offsets.
     */
    private Viewport layout;
    /**
     * Optional. While null, doIsStrategyFlagSet returns FALSE and onDrawFrame skips pushing the
     * frame height to the primary host.
     */
    private ViewSession uiStrategy;
    private Context context;
    /**
     * Wall-clock milliseconds stored by doStartFlashing and subtracted by the default tick branch.
     * With its initial -1, a tick before that yields the current time plus one millisecond.
     */
    private long lastFrameTime;
    /**
     * Makes the default tick branch call renderer.onPause only on its first run; nothing in this
     * class clears it again.
     */
    private boolean started;

    /**
     * Creates the size holder, rate meter and renderer before calling dispatch, because the set-up
     * call runs with these fields already in place.
     */
    public CameraGLView(Context context) {
        super(context);
        this.cameraConfig = new SizeHolder();
        this.frameCounter = 0;
        this.renderedFrames = 0;
        this.frameQueue = new RateMeter();
        this.hasFrame = false;
        this.renderer = new SurfaceRenderer();
        this.lastFrameTime = -1L;
        this.uiStrategy = null;
        // Same keys as init; the identity hash of the view is the fourth selector operand.
        dispatch(new Object[]{this, context}, -437003146, 437003149, System.identityHashCode(this));
    }

    /**
     * Same field set-up as the one-argument constructor, for inflation with XML attributes.
     */
    public CameraGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.cameraConfig = new SizeHolder();
        this.frameCounter = 0;
        this.renderedFrames = 0;
        this.frameQueue = new RateMeter();
        this.hasFrame = false;
        this.renderer = new SurfaceRenderer();
        this.lastFrameTime = -1L;
        this.uiStrategy = null;
        dispatch(new Object[]{this, context}, -437003146, 437003149, System.identityHashCode(this));
    }

    /**
     * Static hook that lets other classes request a render; the request is dropped while ready is
     * false.
     */
    public static void dispatchRender(CameraGLView view) {
        view.requestFrameRender();
    }

    /**
     * Packs the size for dispatch. doSetSurfaceSize calls dispatch with these same keys before it
     * reads layout.
     */
    private void updateViewport(Size size) {
        dispatch(new Object[]{this, size}, -1320468428, 1320468441, System.identityHashCode(this));
    }

    /**
     * Same keys that doSetViewport uses to rotate its size before handing it to the renderer.
     */
    private Size rotatedSize(Size size) {
        return (Size) dispatch(new Object[]{this, size}, -1337912323, 1337912334, System.identityHashCode(this));
    }

    private void onFrameAvailable(SurfaceTexture texture) {
        dispatch(new Object[]{this, texture}, -605433516, 605433535, System.identityHashCode(this));
    }

    private void askForPermissions() {
        dispatch(new Object[]{this}, 613845397, -613845389, System.identityHashCode(this));
    }

    /**
     * Static hook for releasing this view's SurfaceTexture from outside the class.
     */
    public static void dispatchRelease(CameraGLView view) {
        view.releaseSurfaceTexture();
    }

    /**
     * Static hook for frame listeners; forwards the texture to onFrameAvailable.
     */
    public static void dispatchFrameAvailable(CameraGLView view, SurfaceTexture texture) {
        view.onFrameAvailable(texture);
    }

    private void releaseSurfaceTexture() {
        dispatch(new Object[]{this}, 1304579621, -1304579614, System.identityHashCode(this));
    }

    private void requestFrameRender() {
        dispatch(new Object[]{this}, 1088936409, -1088936400, System.identityHashCode(this));
    }

    // Routes a call to the member selected by the two keys.
    public static Object dispatch(Object[] args, int i, int i1, int i2) {
        // The operands are complements of the three selector inputs. The combined expression
        // below, not any single key, chooses the case, so a key pair must be copied intact to any
        // new call site.
        int i3 = ~i;
        int i4 = ~(i3 | i2);
        int i5 = ~i1;
        int i6 = ~i2;
        // Any result outside 1 to 20 lands in the default branch, so an altered key runs the tick
        // code instead of failing.
        switch ((~(i | (i6 | i5)) | (~(i1 | (i3 | i6)) | ~(i3 | i5 | i2))) * 140
                + ((i4 | ~(i5 | i2)) * 140 + ((~(i3 | i1) | i4) * -280 + (i1 * -139 + i * 141)))) {
            case 1:
                return doSetOrientation(args);
            case 2:
                return doCreateDefaultTasks(args);
            case 3:
                {
                    // Initial GL set-up: it stores the context, asks for an ES 2 context and keeps
                    // the EGL context across pause so GL objects survive onPause. It then installs
                    // the view itself as the renderer.
                    CameraGLView view = (CameraGLView) args[0];
                    Context context = (Context) args[1];
                    int i7 = guardIndex;
                    // The expression equals guardIndex + 0x73 modulo 128; with guardIndex at its
                    // initial 1 this stores 116.
                    pendingCounter = ((i7 ^ 0x73) + ((i7 & 0x73) << 1)) % 128;
                    view.context = context;
                    view.setEGLContextClientVersion(2);
                    view.setPreserveEGLContextOnPause(true);
                    // Ordering matters here. GLSurfaceView accepts setEGLContextClientVersion only
                    // before setRenderer, and setRenderMode only after setRenderer has started the
                    // render thread.
                    view.setRenderer(view);
                    // Mode 0 is RENDERMODE_WHEN_DIRTY, so onDrawFrame runs only after
                    // requestRender, which doRequestFrameRender issues.
                    view.setRenderMode(0);
                    int i8 = pendingCounter;
                    int i9 = i8 & 0x1d;
                    // Reduces to pendingCounter + 29 modulo 128; continuing the example, 116 + 29
                    // = 145 gives 17.
                    guardIndex = (i9 + (i8 ^ 0x1d | i9)) % 128;
                    return null;
                }
            case 4:
                return doIsStrategyFlagSet(args);
            case 5:
                return doCreatePipeline(args);
            case 6:
                return doStartFlashing(args);
            case 7:
                return doReleaseSurfaceTexture(args);
            case 8:
                return doAskForPermissions(args);
            case 9:
                return doRequestFrameRender(args);
            case 10:
                return doGetViewSize(args);
            case 11:
                return doRotatedSize(args);
            case 12:
                {
                    // Camera set-up stores the camera, session config and mirror flag, and writes
                    // the orientation into cameraConfig. It then builds the pipeline, creates the
                    // texture and SurfaceTexture, and attaches that surface to the camera.
                    Object[] args1 = new Object[1];
                    Object[] args2 = new Object[1];
                    Object[] args3 = new Object[2];
                    CameraGLView view = (CameraGLView) args[0];
                    Camera2 camera = (Camera2) args[1];
                    SessionConfig state = (SessionConfig) args[2];
                    Orientation orientation = (Orientation) args[3];
                    boolean booleanValue = (Boolean) args[4];
                    // The state and orientation are stored before the pipeline call below, which
                    // uses createPipeline's keys. doCreatePipeline reads the filter and session
                    // flag from cameraState and the orientation from cameraConfig.
                    view.renderTarget = camera;
                    view.cameraState = state;
                    view.mirrored = booleanValue;
                    // The assignment inside the cast puts cameraConfig into args3[0] and also
                    // keeps a typed reference for the identity hash.
                    SizeHolder config = (SizeHolder) (args3[0] = view.cameraConfig);
                    args3[1] = orientation;
                    args2[0] = view;
                    // Writes the orientation into cameraConfig. Later size, layout and matrix code
                    // reads it back with a different key pair.
                    SizeHolder.dispatch(args3, -647007906, 647007910, System.identityHashCode(config));
                    GlRenderer pipeline = (GlRenderer) dispatch(args2, -1127753761, 1127753766,
                            System.identityHashCode(view));
                    view.pipeline = pipeline;
                    args1[0] = pipeline;
                    // One RenderBase step runs on the new pipeline before the texture is made. The
                    // pipeline must exist before the first onDrawFrame, which calls draw on it
                    // directly.
                    RenderBase.dispatch(args1, 1932839894, -1932839893, System.identityHashCode(pipeline));
                    // 36197 is the GLES value of GL_TEXTURE_EXTERNAL_OES, the target that
                    // SurfaceTexture images bind to. The returned int becomes textureId.
                    view.textureId = ((Integer) GlUtils.dispatch(new Object[]{36197}, -1424348998,
                            1424349001, 36197)).intValue();
                    (view.surfaceTexture = new SurfaceTexture(view.textureId))
                            .setOnFrameAvailableListener(new FrameListener(view, 0));
                    camera.attachSurface(view.surfaceTexture);
                    int i7 = guardIndex;
                    pendingCounter = android.support.v4.media.session.SharedOutlines.differenceModulo((i7 | 0x24) << 1, i7 ^ 0x24, 1, 128);
                    return null;
                }
            case 13:
                {
                    Object[] args1 = new Object[4];
                    Object[] args2 = new Object[1];
                    Object[] args3 = new Object[1];
                    Object[] args4 = new Object[1];
                    CameraGLView view = (CameraGLView) args[0];
                    Size size = (Size) args[1];
                    pendingCounter = (guardIndex + 111) % 128;
                    // Width and height come from cameraConfig, which holds what onSurfaceChanged
                    // stored; width is also passed as the selector operand to ImageUtils.
                    int width = ((Integer) SizeHolder.dispatch(args4, 81629121, -81629119,
                            System.identityHashCode(args4[0] = view.cameraConfig))).intValue();
                    int height = ((Integer) SizeHolder.dispatch(args3, 1393187803, -1393187802,
                            System.identityHashCode(args3[0] = view.cameraConfig))).intValue();
                    SizeHolder config = (SizeHolder) (args2[0] = view.cameraConfig);
                    args1[0] = size;
                    // Orientation is read with the same key pair that doRotatedSize and
                    // doCreatePipeline use.
                    Orientation orientation = (Orientation) SizeHolder.dispatch(args2, -2102857264, 2102857264,
                            System.identityHashCode(config));
                    args1[1] = width;
                    args1[2] = height;
                    args1[3] = orientation;
                    // The result replaces layout wholesale; onDrawFrame and doSetSurfaceSize both
                    // read the new value afterwards.
                    view.layout = (Viewport) ImageUtils.dispatch(args1, -1654593271, 1654593273, width);
                    int i7 = guardIndex;
                    int i8 = (i7 & 0x26) + (i7 | 0x26);
                    pendingCounter = (~i8 + (i8 << 1)) % 128;
                    return null;
                }
            case 14:
                return doQueueDraw(args);
            case 15:
                return doSetViewport(args);
            case 16:
                return doGetMeasurement(args);
            case 17:
                {
                    Object[] args1 = new Object[2];
                    Object[] args2 = new Object[2];
                    Object[] args3 = new Object[2];
                    CameraGLView view = (CameraGLView) args[0];
                    // Builds a list of the crop, Sobel and flashing effects, in that order. All
                    // three are fields filled by the pipeline build, and each is passed as it
                    // stands.
                    TaskList tasks = new TaskList();
                    args3[0] = tasks;
                    args3[1] = view.cropEffect;
                    args2[0] = tasks;
                    // Each TaskList.dispatch call with this key pair passes the list in slot 0 and
                    // one effect in slot 1. The call order sets the order in which effects reach
                    // the list.
                    TaskList.dispatch(args3, -1216812642, 1216812642, System.identityHashCode(tasks));
                    args2[1] = view.sobelEffect;
                    args1[0] = tasks;
                    TaskList.dispatch(args2, -1216812642, 1216812642, System.identityHashCode(tasks));
                    args1[1] = view.flashingEffect;
                    TaskList.dispatch(args1, -1216812642, 1216812642, System.identityHashCode(tasks));
                    int i7 = pendingCounter;
                    int i8 = i7 & 0x47;
                    guardIndex = android.support.v4.media.session.SharedOutlines.differenceModulo(i8, ~-(-(i7 ^ 0x47 | i8)), 1, 128);
                    return tasks;
                }
            case 18:
                return doSetSurfaceSize(args);
            case 19:
                return doOnFrameAvailable(args);
            case 20:
                return doCreateComposedTasks(args);
            default:
                {
                    // Default branch, the tick: it passes the time since lastFrameTime to the
                    // renderer and pauses the renderer on the very first tick only.
                    CameraGLView view = (CameraGLView) args[0];
                    int i7 = pendingCounter;
                    int i8 = i7 & 0x6b;
                    int i9 = -(-(i7 ^ 0x6b | i8));
                    guardIndex = ((i8 ^ i9) + ((i9 & i8) << 1)) % 128;
                    // Example: lastFrameTime 1000 and a current time of 1250 give 250 ms.
                    long elapsed = System.currentTimeMillis() - view.lastFrameTime;
                    view.renderer.setTimestamp(elapsed);
                    if (!view.started) {
                        int i10 = pendingCounter;
                        guardIndex = (((i10 | 0x77) << 1) - (i10 ^ 0x77)) % 128;
                        view.started = true;
                        // Runs once per view; later ticks, even after resetState, skip it.
                        view.renderer.onPause();
                        int i11 = guardIndex;
                        pendingCounter = ((i11 & 7) + (i11 | 7)) % 128;
                    }
                    int i10 = guardIndex;
                    int i11 = i10 & 0x71;
                    int i12 = (i10 | 0x71) & ~i11;
                    int i13 = i11 << 1;
                    pendingCounter = ((i12 ^ i13) + ((i12 & i13) << 1)) % 128;
                    return null;
                }
        }
    }

    private void queueDraw() {
        dispatch(new Object[]{this}, -1489188822, 1489188836, System.identityHashCode(this));
    }

    private TaskList createFlashingTasks() {
        return (TaskList) dispatch(new Object[]{this}, 2078280189, -2078280172, System.identityHashCode(this));
    }

    private TaskList createDefaultTasks() {
        return (TaskList) dispatch(new Object[]{this}, -1345547366, 1345547368, System.identityHashCode(this));
    }

    private GlRenderer createPipeline() {
        return (GlRenderer) dispatch(new Object[]{this}, -1127753761, 1127753766, System.identityHashCode(this));
    }

    private TaskList createComposedTasks() {
        return (TaskList) dispatch(new Object[]{this}, -1413664129, 1413664149, System.identityHashCode(this));
    }

    private boolean isStrategyFlagSet() {
        return (Boolean) dispatch(new Object[]{this}, 672281898, -672281894, System.identityHashCode(this));
    }

    /**
     * Swaps width and height when the stored orientation is portrait; otherwise it returns the
     * same Size object.
     */
    private static Object doRotatedSize(Object[] args) {
        Object[] args1 = new Object[1];
        CameraGLView view = (CameraGLView) args[0];
        Size size = (Size) args[1];
        int i = pendingCounter;
        int i1 = i & ~3 | ~i & 3;
        int i2 = (i & 3) << 1;
        guardIndex = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
        // The negation followed by == false reads as isPortrait() being true, so the swapped
        // branch is taken for portrait.
        if (!((Orientation) SizeHolder.dispatch(args1, -2102857264, 2102857264,
                System.identityHashCode(args1[0] = view.cameraConfig))).isPortrait() == false) {
            // Example: 1920 by 1080 in portrait becomes 1080 by 1920.
            Size swapped = new Size(size.getHeight(), size.getWidth());
            int i3 = guardIndex;
            int i4 = i3 & 0x79;
            int i5 = i4 - ~(i3 ^ 0x79 | i4) - 1;
            pendingCounter = i5 % 128;
            if (i5 % 2 != 0) {
                throw null;
            }
            return swapped;
        }
        int i3 = guardIndex;
        int i4 = i3 ^ 3;
        pendingCounter = (((i3 & 3 | i4) << 1) - i4) % 128;
        return size;
    }

    /**
     * Gives the renderer a new viewport rect and the rotated size, unless the RenderBase query
     * returns true, in which case nothing changes.
     */
    private static Object doSetViewport(Object[] args) {
        CameraGLView view = (CameraGLView) args[0];
        Rect rect = (Rect) args[1];
        Size size = (Size) args[2];
        int i = pendingCounter;
        int i1 = ((i | 0x4c) << 1) - (i ^ 0x4c);
        guardIndex = (~i1 + (i1 << 1)) % 128;
        GlRenderer pipeline = view.pipeline;
        // The selector operand here is the current time cut to int, not an identity hash.
        if ((Boolean) RenderBase.dispatch(new Object[0], -1555521664, 1555521666,
                (int) System.currentTimeMillis())) {
            int i2 = pendingCounter;
            int i3 = (i2 ^ 0x35 | i2 & 0x35) << 1;
            int i4 = -(~i2 & 0x35 | i2 & ~0x35);
            guardIndex = ((i3 & i4) + (i4 | i3)) % 128;
            return null;
        }
        // The size goes through the rotatedSize keys, so in portrait the renderer receives height
        // and width swapped.
        view.renderer.onViewportSizeChanged(rect,
                (Size) dispatch(new Object[]{view, size}, -1337912323, 1337912334, System.identityHashCode(view)));
        int i2 = guardIndex;
        int i3 = i2 & 0x65;
        int i4 = ((i2 | 0x65) & ~i3) + (i3 << 1);
        pendingCounter = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
        return null;
    }

    /**
     * Per-frame callback. It resolves a static method named "for" by reflection and calls it with
     * Opcode.AND4, then queues a draw once hasFrame is set.
     */
    private static Object doOnFrameAvailable(Object[] args) {
        try {
            // Cache key in MethodCache.METHODS; the first successful lookup stores the Method and
            // later frames reuse it.
            Integer key = -1688865504;
            CameraGLView view = (CameraGLView) args[0];
            SurfaceTexture texture = (SurfaceTexture) args[1];
            int i = pendingCounter;
            int i1 = (i ^ 0x4f) + ((i & 0x4f) << 1);
            guardIndex = i1 % 128;
            Throwable e;
            l1: {
                if (i1 % 2 == 0) {
                    Opcode opcode = Opcode.AND4;
                    try {
                        Object[] args1 = {opcode};
                        // The map is used raw; the cached value is cast to Method only when
                        // invoked.
                        Map map = MethodCache.METHODS;
                        Object method = map.get(key);
                        if (method == null) {
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            method = ((Class) MethodCache.resolveClass((char) ((elapsedCpuTime < 0L ? -1
                                    : elapsedCpuTime == 0L ? 0 : 1) - 1),
                                    (ViewConfiguration.getJumpTapTimeout() >> 16) + 182,
                                    35 - Color.argb(0, 0, 0, 0))).getMethod("for", Opcode.class);
                            // Stored only after getMethod succeeds. A ClassNotFoundException skips
                            // the store, so the lookup is retried on the next frame.
                            map.put(key, method);
                        }
                        ((Method) method).invoke(null, args1);
                    } catch (Throwable ex) {
                        // A hidden class that isn't found leaves the checkpoint out; the frame goes on.
                        if (!(ex instanceof ClassNotFoundException)) {
                            e = ex;
                            break l1;
                        }
                    }
                    boolean hasFrame = view.hasFrame;
                    throw null;
                }
                Opcode opcode = Opcode.AND4;
                try {
                    Object[] args1 = {opcode};
                    Map map = MethodCache.METHODS;
                    Object method = map.get(key);
                    if (method == null) {
                        char c = (char) (-1 - ImageFormat.getBitsPerPixel(0));
                        int i2 = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 182;
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        method = ((Class) MethodCache.resolveClass(c, i2,
                                (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 35))
                                .getMethod("for", Opcode.class);
                        map.put(key, method);
                    }
                    ((Method) method).invoke(null, args1);
                } catch (Throwable ex) {
                    // A hidden class that isn't found leaves the checkpoint out; the frame goes on.
                    if (!(ex instanceof ClassNotFoundException)) {
                        e = ex;
                        break l1;
                    }
                }
                // Draws are queued only after doSetSurfaceSize has set hasFrame, so frames that
                // arrive before the layout is configured are not drawn.
                if (view.hasFrame) {
                    int i2 = pendingCounter;
                    int i3 = i2 & 0x51;
                    int i4 = i2 | 0x51;
                    int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
                    guardIndex = i5 % 128;
                    if (i5 % 2 == 0) {
                        dispatch(new Object[]{view}, -1489188822, 1489188836, System.identityHashCode(view));
                        throw null;
                    }
                    // Same keys as queueDraw, whose branch posts a ViewTask to the GL thread.
                    dispatch(new Object[]{view}, -1489188822, 1489188836, System.identityHashCode(view));
                }
                int i2 = guardIndex;
                int i3 = ((i2 | 0x4f) << 1) - (i2 ^ 0x4f);
                pendingCounter = i3 % 128;
                if (i3 % 2 != 0) {
                    int i4 = 47 / 0;
                }
                return null;
            }
            // Method.invoke wraps failures of the called method in InvocationTargetException, so
            // the underlying cause is thrown when present; otherwise the original throwable is
            // thrown.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        } catch (Throwable thrown) {
            // Lets checked throwables leave this method without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the frame-rate measurement from frameQueue, which onDrawFrame ticks once per drawn
     * frame.
     */
    private static Object doGetMeasurement(Object[] args) {
        CameraGLView view = (CameraGLView) args[0];
        int i = pendingCounter;
        int i1 = i ^ 0x6d;
        int i2 = (i & 0x6d | i1) << 1;
        int i3 = -i1;
        int i4 = ((i2 | i3) << 1) - (i2 ^ i3);
        guardIndex = i4 % 128;
        int i5 = i4 % 2;
        RateMeter frameQueue = view.frameQueue;
        if (i5 == 0) {
            Measurement measurement = (Measurement) RateMeter.dispatch(new Object[]{frameQueue}, -1026323658,
                    1026323659, System.identityHashCode(frameQueue));
            int i6 = 90 / 0;
            return measurement;
        }
        return (Measurement) RateMeter.dispatch(new Object[]{frameQueue}, -1026323658, 1026323659,
                System.identityHashCode(frameQueue));
    }

    /**
     * Composed chain: crop, Sobel and composed effects first, then vignette and blur when the
     * session flag is false, or the colour-adjust effect when it is true.
     */
    private static Object doCreateComposedTasks(Object[] args) {
        Object[] args1 = new Object[1];
        Object[] args2 = new Object[2];
        Object[] args3 = new Object[2];
        Object[] args4 = new Object[2];
        CameraGLView view = (CameraGLView) args[0];
        TaskList tasks = new TaskList();
        args4[0] = tasks;
        args4[1] = view.cropEffect;
        args3[0] = tasks;
        TaskList.dispatch(args4, -1216812642, 1216812642, System.identityHashCode(tasks));
        args3[1] = view.sobelEffect;
        args2[0] = tasks;
        TaskList.dispatch(args3, -1216812642, 1216812642, System.identityHashCode(tasks));
        args2[1] = view.composedEffect;
        TaskList.dispatch(args2, -1216812642, 1216812642, System.identityHashCode(tasks));
        // Session flag read from cameraState with this key pair; doCreateDefaultTasks reads it
        // with the same keys to decide on blur.
        if (!(Boolean) SessionConfig.dispatch(args1, 694856131, -694856128,
                System.identityHashCode(args1[0] = view.cameraState))) {
            int i = pendingCounter;
            guardIndex = ((i & 0xf) + (i | 0xf)) % 128;
            // Vignette is added before blur, so it precedes blur in the list.
            TaskList.dispatch(new Object[]{tasks, view.vignetteEffect}, -1216812642, 1216812642,
                    System.identityHashCode(tasks));
            TaskList.dispatch(new Object[]{tasks, view.blurEffect}, -1216812642, 1216812642,
                    System.identityHashCode(tasks));
            int i1 = pendingCounter;
            int i2 = i1 & ~1 | ~i1 & 1;
            int i3 = -(-((i1 & 1) << 1));
            guardIndex = (((i2 | i3) << 1) - (i3 ^ i2)) % 128;
        } else {
            TaskList.dispatch(new Object[]{tasks, view.colorAdjustEffect}, -1216812642, 1216812642,
                    System.identityHashCode(tasks));
            int i = guardIndex;
            int i1 = i & 0xb;
            int i2 = i ^ 0xb | i1;
            pendingCounter = (((i1 | i2) << 1) - (i2 ^ i1)) % 128;
        }
        int i = pendingCounter;
        int i1 = (i ^ 0x67 | i & 0x67) << 1;
        int i2 = -(~i & 0x67 | i & ~0x67);
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        guardIndex = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return tasks;
    }

    /**
     * Applies a new size in a fixed order: it recomputes the layout, configures the renderer, sets
     * the pan and starts the renderer. It then may stop it, sets the flash mode for line drawing,
     * and marks hasFrame last so frame callbacks begin queueing draws.
     */
    private static Object doSetSurfaceSize(Object[] args) {
        Object[] args1 = new Object[1];
        Object[] args2 = new Object[2];
        Object[] args3 = new Object[1];
        Object[] args4 = new Object[1];
        Object[] args5 = new Object[1];
        Object[] args6 = new Object[1];
        Object[] args7 = new Object[2];
        CameraGLView view = (CameraGLView) args[0];
        args7[0] = view;
        args7[1] = (Size) args[1];
        int i = pendingCounter;
        guardIndex = android.support.v4.media.session.SharedOutlines.differenceModulo(i & 0x41, ~-(-(i | 0x41)), 1, 128);
        // Layout must be fresh first, because configure and both offset formulas below read
        // view.layout.
        dispatch(args7, -1320468428, 1320468441, System.identityHashCode(view));
        // The renderer gets the stored width and height, the new layout and the mirror flag from
        // set-up.
        view.renderer.configure(((Integer) SizeHolder.dispatch(args6, 81629121, -81629119,
                System.identityHashCode(args6[0] = view.cameraConfig))).intValue(),
                ((Integer) SizeHolder.dispatch(args5, 1393187803, -1393187802,
                System.identityHashCode(args5[0] = view.cameraConfig))).intValue(), view.layout, view.mirrored);
        int width = ((Integer) SizeHolder.dispatch(args4, 81629121, -81629119,
                System.identityHashCode(args4[0] = view.cameraConfig))).intValue();
        int height = ((Integer) SizeHolder.dispatch(args3, 1393187803, -1393187802,
                System.identityHashCode(args3[0] = view.cameraConfig))).intValue();
        args2[0] = width;
        args2[1] = height;
        // Hands width and height to RenderBase statically; width doubles as the selector operand.
        RenderBase.dispatch(args2, 1845009915, -1845009910, width);
        // This orientation is read from cameraState, not from cameraConfig as in the layout and
        // rotation code.
        boolean landscape = ((Orientation) SessionConfig.dispatch(args1, -1981081732, 1981081743,
                System.identityHashCode(args1[0] = view.cameraState))).isPortrait() == false;
        float offsetX = 0.0F;
        float offsetY;
        if (landscape) {
            int i1 = pendingCounter;
            int i2 = i1 & 0x79;
            guardIndex = (((i1 ^ 0x79 | i2) << 1) - ((i1 | 0x79) & ~i2)) % 128;
            Object[] args8 = new Object[1];
            int frameHeight = ((Integer) SizeHolder.dispatch(args8, 1393187803, -1393187802,
                    System.identityHashCode(args8[0] = view.cameraConfig))).intValue();
            int i3 = -view.layout.height;
            Object[] args9 = new Object[1];
            // The XOR-plus-carry form is plain addition, so offsetY = (frameHeight -
            // layout.height) / frameHeight * 0.5. Example: 1080 and 810 give 270 / 1080 * 0.5 =
            // 0.125. The division is in float, so a zero height gives NaN or infinity rather than
            // an exception.
            offsetY = (float) ((frameHeight ^ i3) + ((frameHeight & i3) << 1))
                    / ((Integer) SizeHolder.dispatch(args9, 1393187803, -1393187802,
                    System.identityHashCode(args9[0] = view.cameraConfig))).intValue() * 0.5F;
            guardIndex = (-2 - ~(pendingCounter + 90)) % 128;
        } else {
            Object[] args8 = new Object[1];
            int frameWidth = ((Integer) SizeHolder.dispatch(args8, 81629121, -81629119,
                    System.identityHashCode(args8[0] = view.cameraConfig))).intValue();
            int i1 = -view.layout.width;
            Object[] args9 = new Object[1];
            // Portrait case on the x axis: offsetX = (frameWidth - layout.width) / frameWidth *
            // 0.5. For example, 720 and 720 give 0, meaning no pan. One of the two offsets is
            // always zero.
            offsetX = (float) ((frameWidth ^ i1) + ((frameWidth & i1) << 1))
                    / ((Integer) SizeHolder.dispatch(args9, 81629121, -81629119,
                    System.identityHashCode(args9[0] = view.cameraConfig))).intValue() * 0.5F;
            int i2 = pendingCounter;
            guardIndex = (((i2 | 0x33) << 1) - (i2 ^ 0x33)) % 128;
            offsetY = 0.0F;
        }
        Object[] args8 = new Object[1];
        // Filter style read before the renderer starts; only its type is tested below.
        Filter style = (Filter) SessionConfig.dispatch(args8, -745008045, 745008060,
                System.identityHashCode(args8[0] = view.cameraState));
        view.renderer.setPan(offsetX, offsetY);
        view.renderer.onStart();
        // When the UI strategy's flag is set, the renderer is stopped right after it starts.
        if ((Boolean) dispatch(new Object[]{view}, 672281898, -672281894, System.identityHashCode(view))) {
            int i1 = guardIndex;
            int i2 = i1 & 0x57;
            int i3 = ((i1 ^ 0x57 | i2) << 1) - ((i1 | 0x57) & ~i2);
            pendingCounter = i3 % 128;
            if (i3 % 2 != 0) {
                view.renderer.onStop();
                int i4 = 70 / 0;
            } else {
                view.renderer.onStop();
            }
        }
        // Only a LineDrawingFilter style gets a flash mode, read as an int from cameraState.
        if (style instanceof LineDrawingFilter) {
            int i1 = pendingCounter;
            int i2 = i1 & 0x47;
            int i3 = (i1 | 0x47) & ~i2;
            int i4 = -(-(i2 << 1));
            guardIndex = ((i3 ^ i4) + ((i3 & i4) << 1)) % 128;
            SourceHandle renderer = view.renderer;
            Object[] args9 = new Object[1];
            renderer.setFlashMode(((Integer) SessionConfig.dispatch(args9, 1160587719, -1160587707,
                    System.identityHashCode(args9[0] = view.cameraState))).intValue());
            int i5 = pendingCounter;
            int i6 = i5 & 0x31;
            guardIndex = android.support.v4.media.session.SharedOutlines.differenceModulo(i6, ~(i5 ^ 0x31 | i6), 1, 128);
        }
        // Set after layout and renderer configuration so frame callbacks start queueing draws only
        // from here on.
        view.hasFrame = true;
        int i1 = pendingCounter;
        int i2 = ((i1 | 0xf) << 1) - (i1 ^ 0xf);
        guardIndex = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * Maps the rotation through ImageUtils, builds a matrix for both the raw and the mapped value,
     * and hands both matrices to the renderer.
     */
    private static Object doSetOrientation(Object[] args) {
        CameraGLView view = (CameraGLView) args[0];
        Object[] args1 = new Object[1];
        Object[] args2 = new Object[1];
        Object[] args3 = new Object[1];
        int rotation = ((Number) args[1]).intValue();
        guardIndex = (pendingCounter + 29) % 128;
        args3[0] = rotation;
        // The rotation also serves as the selector operand for each ImageUtils call.
        int mappedRotation = ((Integer) ImageUtils.dispatch(args3, -288839643, 288839644, rotation)).intValue();
        SourceHandle renderer = view.renderer;
        args2[0] = rotation;
        float[] matrix = (float[]) ImageUtils.dispatch(args2, -272904622, 272904622, rotation);
        args1[0] = mappedRotation;
        // The matrix for the raw rotation is the first argument and the one for the mapped
        // rotation is the second.
        renderer.applyMatrix(matrix, (float[]) ImageUtils.dispatch(args1, -272904622, 272904622, mappedRotation));
        int i = guardIndex;
        int i1 = ((i | 0x6b) << 1) - (i ^ 0x6b);
        pendingCounter = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        return null;
    }

    /**
     * Releases surfaceTexture when one exists and keeps the reference. onDrawFrame later sees the
     * release through isReleased and stops drawing.
     */
    private static Object doReleaseSurfaceTexture(Object[] args) {
        CameraGLView view = (CameraGLView) args[0];
        int i = guardIndex;
        int i1 = (i ^ 0xe) + ((i & 0xe) << 1) - 1;
        pendingCounter = i1 % 128;
        l1: {
            if (i1 % 2 != 0) {
                SurfaceTexture surfaceTexture = view.surfaceTexture;
                int i2 = 89 / 0;
                if (surfaceTexture == null) {
                    break l1;
                }
            } else if (view.surfaceTexture == null) {
                break l1;
            }
            view.surfaceTexture.release();
            int i2 = pendingCounter;
            int i3 = i2 ^ 0x5f;
            guardIndex = android.support.v4.media.session.SharedOutlines.differenceModulo((i2 & 0x5f | i3) << 1, ~-i3, 1, 128);
        }
        int i2 = guardIndex;
        int i3 = i2 & ~0x27 | ~i2 & 0x27;
        int i4 = -(-((i2 & 0x27) << 1));
        pendingCounter = ((i3 ^ i4) + ((i4 & i3) << 1)) % 128;
        return null;
    }

    /**
     * Default chain: crop first, blur only when the session flag is false, and the round-corners
     * mask always last.
     */
    private static Object doCreateDefaultTasks(Object[] args) {
        Object[] args1 = new Object[1];
        Object[] args2 = new Object[2];
        CameraGLView view = (CameraGLView) args[0];
        TaskList tasks = new TaskList();
        args2[0] = tasks;
        args2[1] = view.cropEffect;
        TaskList.dispatch(args2, -1216812642, 1216812642, System.identityHashCode(tasks));
        if (!(Boolean) SessionConfig.dispatch(args1, 694856131, -694856128,
                System.identityHashCode(args1[0] = view.cameraState))) {
            int i = pendingCounter;
            int i1 = (i ^ 0x4d | i & 0x4d) << 1;
            int i2 = -(~i & 0x4d | i & ~0x4d);
            int i3 = (i1 & i2) + (i2 | i1);
            guardIndex = i3 % 128;
            if (i3 % 2 == 0) {
                TaskList.dispatch(new Object[]{tasks, view.blurEffect}, -1216812642, 1216812642,
                        System.identityHashCode(tasks));
                throw null;
            }
            TaskList.dispatch(new Object[]{tasks, view.blurEffect}, -1216812642, 1216812642,
                    System.identityHashCode(tasks));
        }
        // Added on both paths, after any blur.
        TaskList.dispatch(new Object[]{tasks, view.roundCornersEffect}, -1216812642, 1216812642,
                System.identityHashCode(tasks));
        // The counter update here is simply pendingCounter + 95 modulo 128.
        int i = pendingCounter + 95;
        guardIndex = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return tasks;
    }

    /**
     * Returns TRUE only when a UI strategy is set and its FlagSet query answers true; a null
     * strategy gives FALSE.
     */
    private static Object doIsStrategyFlagSet(Object[] args) {
        CameraGLView view = (CameraGLView) args[0];
        int i = guardIndex;
        pendingCounter = ((i & 0x3f) + (i | 0x3f)) % 128;
        ViewSession uiStrategy = view.uiStrategy;
        if (uiStrategy != null) {
            int i1 = (i ^ 0x49 | i & 0x49) << 1;
            int i2 = -(~i & 0x49 | i & ~0x49);
            int i3 = (i1 & i2) + (i2 | i1);
            pendingCounter = i3 % 128;
            int i4 = i3 % 2;
            FlagSet flags = uiStrategy.getFlags();
            if (i4 != 0) {
                ((Boolean) FlagSet.dispatch(new Object[]{flags}, -634119739, 634119741,
                        System.identityHashCode(flags))).booleanValue();
                throw null;
            }
            // Same key pair on both parity paths; only the result of this call decides the answer.
            if ((Boolean) FlagSet.dispatch(new Object[]{flags}, -634119739, 634119741,
                    System.identityHashCode(flags))) {
                int i5 = guardIndex;
                pendingCounter = android.support.v4.media.session.SharedOutlines.sumModulo(i5 & 0x12, i5 | 0x12, 1, 128);
                return Boolean.TRUE;
            }
        }
        int i1 = guardIndex;
        int i2 = i1 & ~0x2b | ~i1 & 0x2b;
        int i3 = (i1 & 0x2b) << 1;
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        pendingCounter = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
        return Boolean.FALSE;
    }

    /**
     * Records the start time for the tick and replaces the pipeline's pending buffer with the list
     * built under createFlashingTasks' keys. The pipeline must already exist.
     */
    private static Object doStartFlashing(Object[] args) {
        CameraGLView view = (CameraGLView) args[0];
        int i = pendingCounter;
        int i1 = i & 5;
        int i2 = (i | 5) & ~i1;
        int i3 = i1 << 1;
        int i4 = (i2 ^ i3) + ((i2 & i3) << 1);
        guardIndex = i4 % 128;
        if (i4 % 2 == 0) {
            // Sets the reference point from which the default tick branch measures elapsed time.
            view.lastFrameTime = System.currentTimeMillis();
            view.pipeline.setPendingBuffer((TaskList) dispatch(new Object[]{view}, 2078280189, -2078280172,
                    System.identityHashCode(view)));
            throw null;
        }
        view.lastFrameTime = System.currentTimeMillis();
        view.pipeline.setPendingBuffer((TaskList) dispatch(new Object[]{view}, 2078280189, -2078280172,
                System.identityHashCode(view)));
        return null;
    }

    /**
     * Builds all eight effects from one FilterFactory for the session's filter style, each sharing
     * the context and renderer. It then creates the GlRenderer from an orientation matrix and
     * chooses its first task list.
     */
    private static Object doCreatePipeline(Object[] args) {
        Object[] args1 = new Object[1];
        Object[] args2 = new Object[4];
        Object[] args3 = new Object[4];
        Object[] args4 = new Object[4];
        Object[] args5 = new Object[4];
        Object[] args6 = new Object[4];
        Object[] args7 = new Object[4];
        Object[] args8 = new Object[4];
        Object[] args9 = new Object[4];
        Object[] args10 = new Object[1];
        CameraGLView view = (CameraGLView) args[0];
        Filter style = (Filter) SessionConfig.dispatch(args10, -745008045, 745008060,
                System.identityHashCode(args10[0] = view.cameraState));
        // One factory per build. Each FilterFactory.dispatch call below passes the factory, the
        // context, one Type and the shared renderer.
        FilterFactory factory = new FilterFactory(style);
        args9[0] = factory;
        args9[1] = view.context;
        args9[2] = FilterFactory.Type.CROP;
        args9[3] = view.renderer;
        args8[0] = factory;
        // Each result is cast to its field's type. The effect fields are overwritten on every
        // build, and the previous ones are not released here.
        view.cropEffect = (SessionPauser) FilterFactory.dispatch(args9, 65792244, -65792241,
                System.identityHashCode(factory));
        args8[1] = view.context;
        args8[2] = FilterFactory.Type.COLOR_ADJUSTMENT_LITE;
        args8[3] = view.renderer;
        args7[0] = factory;
        view.colorAdjustEffect = (SessionCloser) FilterFactory.dispatch(args8, 65792244, -65792241,
                System.identityHashCode(factory));
        args7[1] = view.context;
        args7[2] = FilterFactory.Type.SOBEL_LITE;
        args7[3] = view.renderer;
        args6[0] = factory;
        view.sobelEffect = (NativeLabel) FilterFactory.dispatch(args7, 65792244, -65792241,
                System.identityHashCode(factory));
        args6[1] = view.context;
        args6[2] = FilterFactory.Type.COMPOSED_LITE;
        args6[3] = view.renderer;
        args5[0] = factory;
        view.composedEffect = (SessionChecker) FilterFactory.dispatch(args6, 65792244, -65792241,
                System.identityHashCode(factory));
        args5[1] = view.context;
        args5[2] = FilterFactory.Type.FLASHING_LITE;
        args5[3] = view.renderer;
        args4[0] = factory;
        view.flashingEffect = (SessionRefresher) FilterFactory.dispatch(args5, 65792244, -65792241,
                System.identityHashCode(factory));
        args4[1] = view.context;
        args4[2] = FilterFactory.Type.VIGNETTE;
        args4[3] = view.renderer;
        args3[0] = factory;
        view.vignetteEffect = (NativeView) FilterFactory.dispatch(args4, 65792244, -65792241,
                System.identityHashCode(factory));
        args3[1] = view.context;
        args3[2] = FilterFactory.Type.BLUR_WITH_HOVAL;
        args3[3] = view.renderer;
        args2[0] = factory;
        view.blurEffect = (SessionResumer) FilterFactory.dispatch(args3, 65792244, -65792241,
                System.identityHashCode(factory));
        args2[1] = view.context;
        args2[2] = FilterFactory.Type.ROUND_CORNERS_MASK;
        args2[3] = view.renderer;
        view.roundCornersEffect = (SessionStarter) FilterFactory.dispatch(args2, 65792244, -65792241,
                System.identityHashCode(factory));
        SizeHolder config;
        // The matrix comes from OrientationMatrices for the orientation in cameraConfig, which is
        // written before this build runs.
        GlRenderer pipeline = new GlRenderer((float[]) OrientationMatrices.dispatch(new Object[]{
                (Orientation) SizeHolder.dispatch(new Object[]{config = view.cameraConfig},
                -2102857264, 2102857264, System.identityHashCode(config))}, 1143879978, -1143879977,
                (int) System.currentTimeMillis()));
        args1[0] = view;
        l1: {
            // The composed chain is chosen only when the strategy flag is false and the style is a
            // NaturalFilter; every other case falls through to the default chain.
            if (!(Boolean) dispatch(args1, 672281898, -672281894, System.identityHashCode(view))) {
                int i = pendingCounter;
                int i1 = (((i ^ 0x21 | i & 0x21) << 1) - (~i & 0x21 | i & ~0x21)) % 128;
                guardIndex = i1;
                if (style instanceof NaturalFilter) {
                    int i2 = i1 ^ 0x47;
                    int i3 = (i1 & 0x47 | i2) << 1;
                    int i4 = -i2;
                    pendingCounter = ((i3 ^ i4) + ((i4 & i3) << 1)) % 128;
                    pipeline.setPendingBuffer((TaskList) dispatch(new Object[]{view}, -1413664129, 1413664149,
                            System.identityHashCode(view)));
                    int i5 = pendingCounter;
                    guardIndex = ((i5 ^ 0x79) + ((i5 & 0x79) << 1)) % 128;
                    break l1;
                }
            }
            // Default chain, reached when the strategy flag is true or the style is not a
            // NaturalFilter.
            pipeline.setPendingBuffer((TaskList) dispatch(new Object[]{view}, -1345547366, 1345547368,
                    System.identityHashCode(view)));
            int i = guardIndex;
            int i1 = i & ~0x7b | ~i & 0x7b;
            int i2 = -(-((i & 0x7b) << 1));
            pendingCounter = ((i1 ^ i2) + ((i2 & i1) << 1)) % 128;
        }
        int i = guardIndex;
        int i1 = (i & 0x27) + (i | 0x27);
        pendingCounter = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        return pipeline;
    }

    /**
     * Posts a ViewTask with code 1 to the GL thread through queueEvent; both parity paths post the
     * same task.
     */
    private static Object doQueueDraw(Object[] args) {
        CameraGLView view = (CameraGLView) args[0];
        int i = guardIndex;
        int i1 = i ^ 0xd;
        int i2 = (i & 0xd | i1) << 1;
        int i3 = -i1;
        int i4 = (i2 ^ i3) + ((i2 & i3) << 1);
        pendingCounter = i4 % 128;
        if (i4 % 2 != 0) {
            view.queueEvent(new ViewTask(view, 1));
            int i5 = 90 / 0;
        } else {
            view.queueEvent(new ViewTask(view, 1));
        }
        return null;
    }

    /**
     * Counts and forwards a render request only while ready is true; otherwise the request is
     * dropped without counting.
     */
    private static Object doRequestFrameRender(Object[] args) {
        CameraGLView view = (CameraGLView) args[0];
        int i = guardIndex + 22;
        pendingCounter = (~i + (i << 1)) % 128;
        // Requests before onSurfaceCreated, or after resetState, end here.
        if (!view.ready) {
            int i1 = guardIndex;
            int i2 = ((i1 ^ 0x59 | i1 & 0x59) << 1) - (~i1 & 0x59 | i1 & ~0x59);
            pendingCounter = i2 % 128;
            if (i2 % 2 != 0) {
                int i3 = 34 / 0;
            }
            return null;
        }
        // The arithmetic below reduces to frameCounter + 1, whatever the identity hash. With
        // frameCounter 0 and hash 0, i11 = 916 - 610 = 306 and i15 = -305, giving 1. With
        // frameCounter 2 and hash 2, i11 = 308 and i15 = -305, giving 3.
        int frameCounter = view.frameCounter;
        int identityHashCode = System.identityHashCode(view);
        int i1 = -(-(frameCounter * 306));
        int i2 = (0x394 & i1) + (i1 | 0x394);
        int i3 = ~frameCounter;
        int i4 = ~(i3 & 1 | frameCounter & ~1 | frameCounter & 1);
        int i5 = ~(identityHashCode ^ 1 | identityHashCode & 1);
        int i6 = i4 & i5;
        int i7 = -(-(((i4 | i5) & ~i6 | i6) * 305));
        int i8 = i2 ^ i7;
        int i9 = (i7 & i2 | i8) << 1;
        int i10 = -i8;
        int i11 = ((i9 | i10) << 1) - (i9 ^ i10);
        int i12 = ~identityHashCode;
        int i13 = i12 ^ 1;
        int i14 = i12 & 1;
        int i15 = -(-(((frameCounter | i3) & ~frameCounter | ~(i14 & i13 | i13 ^ i14)) * 305));
        int i16 = (i11 ^ i15 | i11 & i15) << 1;
        int i17 = -(i15 & ~i11 | ~i15 & i11);
        view.frameCounter = (i16 ^ i17) + ((i17 & i16) << 1);
        // requestRender only marks the surface dirty; the draw happens later in onDrawFrame on the
        // GL thread.
        view.requestRender();
        int i18 = guardIndex;
        pendingCounter = android.support.v4.media.session.SharedOutlines.differenceModulo((i18 | 0x3c) << 1, i18 ^ 0x3c, 1, 128);
        return null;
    }

    /**
     * Returns the stored width and height as a new Size, without the portrait swap that
     * doRotatedSize applies.
     */
    private static Object doGetViewSize(Object[] args) {
        CameraGLView view = (CameraGLView) args[0];
        Object[] args1 = new Object[1];
        Object[] args2 = new Object[1];
        int width = ((Integer) SizeHolder.dispatch(args2, 81629121, -81629119,
                System.identityHashCode(args2[0] = view.cameraConfig))).intValue();
        int height = ((Integer) SizeHolder.dispatch(args1, 1393187803, -1393187802,
                System.identityHashCode(args1[0] = view.cameraConfig))).intValue();
        Size size = new Size(width, height);
        int i = pendingCounter;
        int i1 = ((i | 0x3b) << 1) - (i ^ 0x3b);
        guardIndex = i1 % 128;
        if (i1 % 2 == 0) {
            int i2 = 21 / 0;
        }
        return size;
    }

    /**
     * Calls the delegate's askForPermissions when one is set; with no delegate the call has no
     * effect beyond the counters.
     */
    private static Object doAskForPermissions(Object[] args) {
        CameraGLView view = (CameraGLView) args[0];
        int i = pendingCounter;
        int i1 = i & 0x6d;
        int i2 = (i ^ 0x6d | i1) << 1;
        int i3 = -(~i1 & (i | 0x6d));
        int i4 = ((i2 | i3) << 1) - (i2 ^ i3);
        guardIndex = i4 % 128;
        if (i4 % 2 == 0) {
            PermissionsDelegate delegate = view.permissionsDelegate;
            throw null;
        }
        PermissionsDelegate delegate = view.permissionsDelegate;
        if (delegate != null) {
            int i5 = (i ^ 0x13) + ((i & 0x13) << 1);
            guardIndex = i5 % 128;
            if (i5 % 2 == 0) {
                delegate.askForPermissions();
                int i6 = 36 / 0;
            } else {
                delegate.askForPermissions();
            }
            int i6 = guardIndex;
            int i7 = i6 & 0x1b;
            pendingCounter = android.support.v4.media.session.SharedOutlines.differenceModulo((i6 | 0x1b) & ~i7, ~-(-(i7 << 1)), 1, 128);
        }
        int i5 = guardIndex;
        int i6 = i5 & 0x6f;
        int i7 = (i5 ^ 0x6f | i6) << 1;
        int i8 = -((i5 | 0x6f) & ~i6);
        int i9 = ((i7 | i8) << 1) - (i8 ^ i7);
        pendingCounter = i9 % 128;
        if (i9 % 2 != 0) {
            int i10 = 50 / 0;
        }
        return null;
    }

    /**
     * The constructors call dispatch with these keys directly rather than through this method.
     */
    private void init(Context context) {
        dispatch(new Object[]{this, context}, -437003146, 437003149, System.identityHashCode(this));
    }

    /**
     * Public entry points from here pack their arguments and route through dispatch with fixed
     * keys; changing a key changes which branch runs.
     */
    public final void setSurfaceSize(Size size) {
        dispatch(new Object[]{this, size}, -1662210224, 1662210242, System.identityHashCode(this));
    }

    public final Size getViewSize() {
        return (Size) dispatch(new Object[]{this}, -1452448321, 1452448331, System.identityHashCode(this));
    }

    public final void setViewport(Rect rect, Size size) {
        dispatch(new Object[]{this, rect, size}, -2023756499, 2023756514, System.identityHashCode(this));
    }

    /**
     * The rotation itself is the selector operand here, instead of the identity hash.
     */
    public final void setOrientation(int rotation) {
        dispatch(new Object[]{this, rotation}, -359863166, 359863167, rotation);
    }

    /**
     * The mirror flag is boxed into the argument array and unboxed in the set-up branch.
     */
    public final void setupRenderer(Camera2 camera, SessionConfig state, Orientation orientation,
            boolean mirrored) {
        dispatch(new Object[]{this, camera, state, orientation, mirrored}, 1878905290, -1878905278,
                System.identityHashCode(this));
    }

    /**
     * Synchronized on the view like onDrawFrame, so a draw pass cannot run while ready and the
     * counters are cleared. Afterwards doRequestFrameRender drops requests until onSurfaceCreated
     * sets ready again.
     */
    public final synchronized void resetState() {
        int i = guardIndex;
        pendingCounter = android.support.v4.media.session.SharedOutlines.sumModulo(i & 0x10, i | 0x10, 1, 128);
        ready = false;
        renderedFrames = 0;
        frameCounter = 0;
        RenderBase pipeline = this.pipeline;
        if (pipeline != null) {
            int i1 = pendingCounter;
            guardIndex = ((i1 ^ 0x41) + ((i1 & 0x41) << 1)) % 128;
            // The pipeline is released, but the field keeps the reference until the next set-up
            // replaces it.
            pipeline.release();
            guardIndex = (pendingCounter + 41) % 128;
        }
        Camera2 renderTarget = this.renderTarget;
        if (renderTarget != null) {
            int i1 = guardIndex;
            int i2 = (i1 ^ 0x4d | i1 & 0x4d) << 1;
            int i3 = -(~i1 & 0x4d | i1 & ~0x4d);
            int i4 = (i2 & i3) + (i3 | i2);
            pendingCounter = i4 % 128;
            if (i4 % 2 != 0) {
                // Hands a ViewTask with code 0 to the camera's handler and does not wait for it to
                // run.
                renderTarget.postToHandler(new ViewTask(this, 0));
                try {
                    int i5 = 71 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                renderTarget.postToHandler(new ViewTask(this, 0));
            }
        }
        int i1 = guardIndex;
        int i2 = (i1 ^ 0x7d | i1 & 0x7d) << 1;
        int i3 = -(~i1 & 0x7d | i1 & ~0x7d);
        pendingCounter = ((i2 ^ i3) + ((i3 & i2) << 1)) % 128;
    }

    public final Measurement getMeasurement() {
        return (Measurement) dispatch(new Object[]{this}, 190427878, -190427862, System.identityHashCode(this));
    }

    public final void startFlashing() {
        dispatch(new Object[]{this}, 339741508, -339741502, System.identityHashCode(this));
    }

    public final void tickAnimation() {
        dispatch(new Object[]{this}, 2142626848, -2142626848, System.identityHashCode(this));
    }

    /**
     * Runs on the GL thread under the view lock. While ready, it draws once per request counted
     * since the last pass, so a burst of requests is drawn in one call.
     */
    @Override
    public synchronized void onDrawFrame(GL10 gl) {
        try {
            int i = pendingCounter;
            int i1 = i & 0x2f;
            int i2 = (i ^ 0x2f | i1) << 1;
            int i3 = -(~i1 & (i | 0x2f));
            int i4 = ((i2 | i3) << 1) - (i2 ^ i3);
            guardIndex = i4 % 128;
            Throwable e;
            if (i4 % 2 != 0) {
                int i5 = (i | 0x2b) << 1;
                int i6 = -(~i & 0x2b | i & ~0x2b);
                guardIndex = (((i5 | i6) << 1) - (i6 ^ i5)) % 128;
                while (true) {
                    if (ready) {
                        int i7 = guardIndex;
                        int i8 = i7 & 0x3b;
                        int i9 = (i7 | 0x3b) & ~i8;
                        int i10 = i8 << 1;
                        int i11 = (i9 ^ i10) + ((i9 & i10) << 1);
                        pendingCounter = i11 % 128;
                        if (i11 % 2 != 0) {
                            try {
                                throw null;
                            } catch (Throwable ex) {
                                e = ex;
                                break;
                            }
                        }
                        // Equal counters mean every accepted request has been drawn, and the loop
                        // ends.
                        if (this.renderedFrames != frameCounter) {
                            // A released texture ends the pass with the counters still apart;
                            // frameCounter stays raised until resetState clears it.
                            if (surfaceTexture.isReleased()) {
                                int i12 = pendingCounter;
                                int i13 = i12 & 0x21;
                                int i14 = (i12 ^ 0x21 | i13) << 1;
                                int i15 = -((i12 | 0x21) & ~i13);
                                guardIndex = ((i14 ^ i15) + ((i15 & i14) << 1)) % 128;
                                return;
                            }
                            // 16384 is GL_COLOR_BUFFER_BIT, so only the colour buffer is cleared
                            // before the new frame.
                            GLES20.glClear(16384);
                            try {
                                // Latches the newest camera image into textureId. A failure is
                                // logged and the pass ends without drawing or counting.
                                surfaceTexture.updateTexImage();
                            } catch (Exception ex) {
                                LogUtil.dispatch(new Object[]{"OpenGLRenderer",
                                        "updateTexImage() issue caught and handled"}, -627895517, 627895517,
                                        (int) System.currentTimeMillis());
                                return;
                            }
                            int i12 = pendingCounter;
                            int i13 = i12 & 0x31;
                            int i14 = (i12 | 0x31) & ~i13;
                            int i15 = -(-(i13 << 1));
                            int i16 = ((i14 & i15) + (i14 | i15)) % 128;
                            guardIndex = i16;
                            int i17 = ((i16 | 0x5e) << 1) - (i16 ^ 0x5e) - 1;
                            pendingCounter = i17 % 128;
                            l2: {
                                if (i17 % 2 != 0) {
                                    this.renderedFrames = 0;
                                    RenderBase renderBase = this.pipeline;
                                    int textureId = this.textureId;
                                    Object[] args = new Object[1];
                                    int width = ((Integer) SizeHolder.dispatch(args, 81629121,
                                            -81629119, System.identityHashCode(args[0] = cameraConfig))).intValue();
                                    Object[] args1 = new Object[1];
                                    // Draws the external texture at the stored surface size into
                                    // the layout.
                                    renderBase.draw(textureId, width,
                                            ((Integer) SizeHolder.dispatch(args1, 1393187803,
                                            -1393187802, System.identityHashCode(args1[0] = cameraConfig))).intValue(),
                                            layout);
                                    if (uiStrategy == null) {
                                        break l2;
                                    }
                                } else {
                                    int renderedFrames = this.renderedFrames;
                                    int i18 = renderedFrames & 1;
                                    // Plain increment: (r ^ 1) + 2 * (r & 1) equals r + 1; for
                                    // example, 3 gives 2 + 2 = 4.
                                    this.renderedFrames = ((renderedFrames | 1) & ~i18) + (i18 << 1);
                                    RenderBase renderBase = this.pipeline;
                                    int textureId = this.textureId;
                                    Object[] args = new Object[1];
                                    int width = ((Integer) SizeHolder.dispatch(args, 81629121,
                                            -81629119, System.identityHashCode(args[0] = cameraConfig))).intValue();
                                    Object[] args1 = new Object[1];
                                    renderBase.draw(textureId, width,
                                            ((Integer) SizeHolder.dispatch(args1, 1393187803,
                                            -1393187802, System.identityHashCode(args1[0] = cameraConfig))).intValue(),
                                            layout);
                                    if (uiStrategy == null) {
                                        break l2;
                                    }
                                }
                                int i18 = pendingCounter;
                                int i19 = i18 & 0x23;
                                int i20 = (i18 | 0x23) & ~i19;
                                int i21 = i19 << 1;
                                int i22 = ((i20 | i21) << 1) - (i20 ^ i21);
                                guardIndex = i22 % 128;
                                if (i22 % 2 == 0) {
                                    // After each draw, the strategy's primary host receives the
                                    // height stored in cameraConfig.
                                    EventSink sink = uiStrategy.getPrimaryHost();
                                    Object[] args = new Object[1];
                                    sink.setFrameHeight(((Integer) SizeHolder.dispatch(args, 1393187803, -1393187802,
                                            System.identityHashCode(args[0] = cameraConfig))).intValue());
                                    try {
                                        throw null;
                                    } catch (Throwable ex) {
                                        throw ex;
                                    }
                                }
                                EventSink sink = uiStrategy.getPrimaryHost();
                                Object[] args = new Object[1];
                                sink.setFrameHeight(((Integer) SizeHolder.dispatch(args, 1393187803, -1393187802,
                                        System.identityHashCode(args[0] = cameraConfig))).intValue());
                                pendingCounter = (guardIndex + 35) % 128;
                            }
                            // glFlush submits the frame's commands before the meter counts it.
                            GLES20.glFlush();
                            // One tick per drawn frame; this is what getMeasurement reports on.
                            frameQueue.tick();
                            int i18 = guardIndex;
                            pendingCounter = ((i18 & ~9 | ~i18 & 9) + ((i18 & 9) << 1)) % 128;
                            // Rechecks ready and the counters, so requests accepted during this
                            // pass are drawn in the same call.
                            continue;
                        }
                    }
                    // Reached when ready is false or the counters already match.
                    guardIndex = (pendingCounter + 7) % 128;
                    return;
                }
            } else {
                try {
                    throw null;
                } catch (Throwable ex) {
                    e = ex;
                }
            }
            throw e;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes the new width and height into cameraConfig, then calls dispatch with
     * askForPermissions' keys. Layout is not recomputed here; setSurfaceSize does that.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        int i2 = guardIndex;
        pendingCounter = android.support.v4.media.session.SharedOutlines.sumModulo(i2 ^ 0x3e, (i2 & 0x3e) << 1, 1, 128);
        // Width is the selector operand; the holder receives both dimensions in one call.
        SizeHolder.dispatch(new Object[]{cameraConfig, width, height}, -204191594, 204191597, width);
        dispatch(new Object[]{this}, 613845397, -613845389, System.identityHashCode(this));
        int i3 = guardIndex;
        int i4 = i3 ^ 1;
        int i5 = ((i3 & 1 | i4) << 1) - ~-i4 - 1;
        pendingCounter = i5 % 128;
        if (i5 % 2 != 0) {
            int i6 = 69 / 0;
        }
    }

    /**
     * ready becomes true only after the reflected call, which receives the GL_RENDERER string,
     * returns, or once its hidden class is not found. If that call throws, the exception propagates, ready stays false, and
     * requestFrameRender keeps dropping requests.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        try {
            Integer key = -334760855;
            // Holding the view lock keeps onDrawFrame and resetState from interleaving with the
            // set-up of ready.
            synchronized (this) {
                int i = pendingCounter;
                int i1 = i & 0x79;
                int i2 = (i | 0x79) & ~i1;
                int i3 = -(-(i1 << 1));
                guardIndex = ((i2 ^ i3) + ((i2 & i3) << 1)) % 128;
                String rendererName = GLES20.glGetString(7937);
                try {
                    Object[] args = {rendererName};
                    Map map = MethodCache.METHODS;
                    Object method = map.get(key);
                    // Resolved once and cached under its key, as in the frame callback; a
                    // ClassNotFoundException skips both the call and the caching.
                    if (method == null) {
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        method = ((Class) MethodCache.resolveClass((char) (packedPositionForGroup < 0L ? -1
                                : packedPositionForGroup == 0L ? 0 : 1),
                                33 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                (ViewConfiguration.getTapTimeout() >> 16) + 35)).getMethod("if", String.class);
                        map.put(key, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    // A hidden class that isn't found leaves the renderer's check out; the surface goes on.
                    if (!(e instanceof ClassNotFoundException)) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
                // From here doRequestFrameRender accepts requests.
                ready = true;
                int i4 = guardIndex;
                int i5 = i4 & 0x59;
                int i6 = (i4 | 0x59) & ~i5;
                int i7 = -(-(i5 << 1));
                pendingCounter = (((i6 | i7) << 1) - (i6 ^ i7)) % 128;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Forwards the factor unchanged to the renderer's setExposure.
     */
    public void setHovalScaleFactor(float factor) {
        int i = guardIndex;
        pendingCounter = ((i ^ 0x15) + ((i & 0x15) << 1)) % 128;
        renderer.setExposure(factor);
        int i1 = guardIndex;
        int i2 = i1 & ~0x63 | ~i1 & 0x63;
        int i3 = (i1 & 0x63) << 1;
        pendingCounter = (((i2 | i3) << 1) - (i3 ^ i2)) % 128;
    }

    /**
     * Forwards the progress unchanged to the renderer's setZoom.
     */
    public void setInnerBlurProgress(float progress) {
        int i = pendingCounter;
        guardIndex = android.support.v4.media.session.SharedOutlines.differenceModulo(i & ~0x49 | ~i & 0x49, ~((i & 0x49) << 1), 1, 128);
        renderer.setZoom(progress);
        int i1 = guardIndex;
        int i2 = i1 ^ 0x25;
        int i3 = (i1 & 0x25 | i2) << 1;
        int i4 = -i2;
        pendingCounter = ((i3 & i4) + (i3 | i4)) % 128;
    }

    /**
     * Forwards the flag to the renderer's setTorchEnabled.
     */
    public void setLAEndAnimationFlag(boolean flag) {
        int i = guardIndex;
        int i1 = ((i | 0x24) << 1) - (i ^ 0x24) - 1;
        pendingCounter = i1 % 128;
        if (i1 % 2 != 0) {
            renderer.setTorchEnabled(flag);
            throw null;
        }
        renderer.setTorchEnabled(flag);
    }

    /**
     * When the UI strategy's flag is set, the argument is ignored and NaturalStyle.CLEAR goes to
     * the renderer; otherwise the given style does.
     */
    public void setNaturalFilterStyle(NaturalStyle style) {
        int i = guardIndex;
        int i1 = (i ^ 0x59 | i & 0x59) << 1;
        int i2 = -(~i & 0x59 | i & ~0x59);
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        pendingCounter = i3 % 128;
        l1: {
            if (i3 % 2 != 0) {
                boolean booleanValue = (Boolean) dispatch(new Object[]{this}, 672281898, -672281894,
                        System.identityHashCode(this));
                int i4 = 31 / 0;
                if (!booleanValue) {
                    break l1;
                }
            } else if (!(Boolean) dispatch(new Object[]{this}, 672281898, -672281894, System.identityHashCode(this))) {
                break l1;
            }
            int i4 = guardIndex;
            int i5 = i4 & 0x45;
            pendingCounter = (((i4 ^ 0x45 | i5) << 1) - ((i4 | 0x45) & ~i5)) % 128;
            renderer.setCallback(NaturalStyle.CLEAR);
            int i6 = pendingCounter;
            guardIndex = android.support.v4.media.session.SharedOutlines.differenceModulo(i6 & ~0x51 | ~i6 & 0x51, ~((i6 & 0x51) << 1), 1, 128);
            return;
        }
        renderer.setCallback(style);
        int i4 = pendingCounter;
        int i5 = i4 & 0x17;
        int i6 = i4 ^ 0x17 | i5;
        guardIndex = ((i5 & i6) + (i6 | i5)) % 128;
    }

    /**
     * Stored for the permissions branch; a null delegate means no request is made.
     */
    public void setPermissionsDelegate(PermissionsDelegate delegate) {
        int i = guardIndex;
        int i1 = i + 125;
        pendingCounter = i1 % 128;
        if (i1 % 2 != 0) {
            this.permissionsDelegate = delegate;
            throw null;
        }
        this.permissionsDelegate = delegate;
        pendingCounter = ((i ^ 0xf) + ((i & 0xf) << 1)) % 128;
    }

    /**
     * A null strategy makes the flag check answer false and stops the frame-height updates in
     * onDrawFrame.
     */
    public void setUiStrategy(ViewSession uiStrategy) {
        int i = pendingCounter;
        int y = android.support.v4.media.session.SharedOutlines.sumModulo(i & 0x46, i | 0x46, 1, 128);
        guardIndex = y;
        this.uiStrategy = uiStrategy;
        pendingCounter = (((y | 0x29) << 1) - (y ^ 0x29)) % 128;
    }

    /**
     * The unchecked generic cast lets checked throwables leave methods that do not declare them.
     * It never returns normally; the RuntimeException return type only lets callers write throw
     * sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Callback the view uses to ask its host for permissions.
     */
    public interface PermissionsDelegate {
        void askForPermissions();
    }
}
