/*
 * Opens a camera for an Android context, using a stored descriptor, callback, DoubleOps and
 * fallback lens facings. open sends this object and the context through the static dispatch into
 * openImpl. openImpl gets a controller from a CameraSpecFactory spec, resolves the camera API for
 * the descriptor and controller, lists cameras for that API, picks lens facings, finds a matching
 * spec and creates the camera. A CameraException at any step is printed and rethrown as a
 * ResourceMessageException. The two static counters are shared by every instance and call.
 */
package com.jallelor.sdk.core.camera;

import android.content.Context;

import com.jallelor.sdk.api.exception.ResourceMessageException;
import com.jallelor.sdk.core.helpers.CameraHelper;
import com.jallelor.sdk.core.descriptor.Descriptor;

import java.util.Arrays;

/**
 * Wrapper around some camera creation stuff
 */

public final class CameraOpener {
    // Control-flow counters; the parity checks on them throw when they don't match.
    private static int counterPrimary = 1;
    private static int counterSecondary;
    /**
     * Callback handed to factory.createCamera for each opened camera.
     */
    private final Camera2.CameraCallback config;
    /**
     * Queried for the API choice and for an explicit lens facing.
     */
    private final Descriptor source;
    /**
     * Fallback lens facings, used only when the descriptor gives no facing.
     */
    private final LensFacing[] outputs;
    /**
     * Passed unchanged to factory.createCamera.
     */
    private final DoubleOps params;

    /**
     * The varargs array is kept as given, so no facings means an empty fallback array.
     */
    public CameraOpener(Descriptor source, Camera2.CameraCallback config, DoubleOps params, LensFacing... lensFacing) {
        this.source = source;
        this.config = config;
        this.params = params;
        outputs = lensFacing;
    }

    /**
     * Expects the descriptor at args[0] and the controller at args[1], and returns a CameraApi.
     */
    private static Object resolveFacingImpl(Object[] args) {
        Object[] descriptorArgs = new Object[1];
        Descriptor descriptor = (Descriptor) args[0];
        descriptorArgs[0] = descriptor;
        CameraController controller = (CameraController) args[1];
        int current = counterPrimary;
        counterSecondary = ((current ^ 0x2b) + ((current & 0x2b) << 1)) % 128;
        // When this descriptor query answers true, the API comes from the descriptor itself and
        // controller support is not consulted.
        if ((Boolean) Descriptor.dispatch(descriptorArgs, -45742335, 45742342, System.identityHashCode(descriptor))) {
            int value = counterPrimary;
            int sum = (value ^ 0x38) + ((value & 0x38) << 1) - 1;
            counterSecondary = sum % 128;
            if (sum % 2 != 0) {
                CameraApi api = (CameraApi) Descriptor.dispatch(new Object[]{descriptor}, 2043037892, -2043037891,
                        System.identityHashCode(descriptor));
                int failing = 40 / 0;
                return api;
            }
            return (CameraApi) Descriptor.dispatch(new Object[]{descriptor}, 2043037892, -2043037891,
                    System.identityHashCode(descriptor));
        }
        // A controller without CAMERA2_LIMITED support gets CAMERA1; one with it gets CAMERA2
        // further down.
        if (!controller.supports(CameraController.CAMERA2_LIMITED)) {
            CameraApi api = CameraApi.CAMERA1;
            int sum = -2 - ~(counterPrimary + 56);
            counterSecondary = sum % 128;
            if (sum % 2 != 0) {
                throw null;
            }
            return api;
        }
        int value = counterPrimary;
        int masked = value & 0x31;
        counterSecondary = (((value ^ 0x31 | masked) << 1) - ((value | 0x31) & ~masked)) % 128;
        CameraApi api = CameraApi.CAMERA2;
        int latest = counterPrimary;
        int flipped = latest ^ 0xd;
        int carry = -(-((latest & 0xd) << 1));
        int sum = (flipped & carry) + (carry | flipped);
        counterSecondary = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return api;
    }

    /**
     * Expects this opener at args[0] and the Context at args[1], and returns the created Camera2.
     */
    private static Object openImpl(Object[] args) {
        try {
            CameraOpener opener = (CameraOpener) args[0];
            Context context = (Context) args[1];
            counterSecondary = (counterPrimary + 15) % 128;
            CameraFactory factory = CameraSpecFactory.createSpec();
            CameraException failure;
            // Breaking out of failed jumps to the error handling after this block, breaking
            // facingChosen skips the fallback to outputs, and breaking noDescriptorFacing enters
            // that fallback.
            failed:
            {
                CameraSpecs cameras;
                LensFacing[] lensFacings;
                facingChosen:
                {
                    noDescriptorFacing:
                    {
                        try {
                            // A null controller is reported the same way as an empty camera list.
                            CameraController controller = factory.getCameraController(context);
                            if (controller == null) {
                                throw new ResourceMessageException(context, "No cameras available");
                            }
                            // Same call as resolveFacing: picks CAMERA1, CAMERA2 or a
                            // descriptor-given API, then lists cameras for it.
                            cameras = factory.getCameras(context,
                                    (CameraApi) dispatch(new Object[]{opener.source, controller}, 1788921792, -1788921792,
                                    (int) System.currentTimeMillis()));
                            Object[] facingArgs = new Object[1];
                            // A null facing from the descriptor sends control to the fallback that
                            // uses the constructor's facings.
                            if ((LensFacing) Descriptor.dispatch(facingArgs, -2133046390, 2133046392,
                                    System.identityHashCode(facingArgs[0] = opener.source)) == null) {
                                break noDescriptorFacing;
                            }
                            // The descriptor is queried a second time, and its facing becomes the
                            // only candidate.
                            lensFacings = new LensFacing[1];
                            Object[] singleFacingArgs = new Object[1];
                            lensFacings[0] = (LensFacing) Descriptor.dispatch(singleFacingArgs, -2133046390, 2133046392,
                                    System.identityHashCode(singleFacingArgs[0] = opener.source));
                        } catch (CameraException e) {
                            // A CameraException from the controller lookup or camera listing goes
                            // to the shared failure path.
                            failure = e;
                            break failed;
                        }
                        int value = counterPrimary;
                        int masked = value & 0x39;
                        int flipped = (value | 0x39) & ~masked;
                        int carry = masked << 1;
                        counterSecondary = ((flipped ^ carry) + ((flipped & carry) << 1)) % 128;
                        break facingChosen;
                    }
                    int value = counterSecondary;
                    int masked = value & 0x3f;
                    int merged = -(-(value ^ 0x3f | masked));
                    int sum = ((masked | merged) << 1) - (merged ^ masked);
                    int next = sum % 128;
                    counterPrimary = next;
                    if (sum % 2 == 0) {
                        throw null;
                    }
                    lensFacings = opener.outputs;
                    next += 24;
                    counterSecondary = (-2 - ~next) % 128;
                }
                Camera2 camera;
                try {
                    // The factory may return null here, which is treated as no cameras.
                    if (cameras == null) {
                        throw new ResourceMessageException(context, "No cameras available");
                    }
                    // Looks up, among the listed cameras, a spec that matches the chosen lens
                    // facings.
                    CameraSpec cameraInfo = (CameraSpec) CameraSpecs.dispatch(new Object[]{cameras, lensFacings}, -56340533,
                            56340533, System.identityHashCode(cameras));
                    if (cameraInfo == null) {
                        // The message names the requested facings and the available cameras so a
                        // mismatch can be diagnosed.
                        throw new ResourceMessageException(context,
                                new StringBuilder("No cameras available for lensFacing: ")
                                .append(Arrays.toString(lensFacings)).append(" from: ").append(cameras.toString()).toString());
                    }
                    // A new CameraHelper is made for each open call.
                    camera = factory.createCamera(context, cameraInfo, opener.config, new CameraHelper(), opener.params);
                } catch (CameraException e) {
                    failure = e;
                    break failed;
                }
                int value = counterSecondary;
                int sum = ((value ^ 0x71 | value & 0x71) << 1) - (~value & 0x71 | value & ~0x71);
                counterPrimary = sum % 128;
                if (sum % 2 == 0) {
                    throw null;
                }
                return camera;
            }
            // Only CameraExceptions reach here; the trace is printed and the localized message is
            // rethrown.
            failure.printStackTrace();
            throw new ResourceMessageException(context, failure.getLocalizedMessage());
        } catch (Throwable thrown) {
            // Every throwable, including the ResourceMessageExceptions above, is rethrown as is
            // without being declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The arguments feed an arithmetic expression: if it equals 1 the call goes to openImpl,
     * otherwise to resolveFacingImpl.
     */
    public static Object dispatch(Object[] array, int mod1, int mod2, int opInt) {
        int notMod2 = ~mod2;
        int notOpInt = ~opInt;
        int combined = notOpInt | mod1;
        if (~combined * 886
                + ((mod1 | ~(mod2 | notOpInt)) * -1772
                + ((~(~mod1 | notMod2) | ~(notMod2 | opInt) | ~(combined | mod2)) * 886 + (mod2 * -885 + mod1 * 1773)))
                != 1) {
            return resolveFacingImpl(array);
        }
        return openImpl(array);
    }

    /**
     * Returns the API that openImpl also uses to list cameras.
     */
    private static CameraApi resolveFacing(Descriptor descriptor, CameraController controller) {
        return (CameraApi) dispatch(new Object[]{descriptor, controller}, 1788921792, -1788921792,
                (int) System.currentTimeMillis());
    }

    /**
     * Each call creates a new camera through openImpl; failures surface as
     * ResourceMessageException or the original unchecked throwable.
     */
    public final Camera2 open(Context context) {
        return (Camera2) dispatch(new Object[]{this, context}, 553478407, -553478406, System.identityHashCode(this));
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T erases to Throwable, so the cast never fails at runtime and callers need no throws
        // clause.
        throw (T) thrown;
    }
}
