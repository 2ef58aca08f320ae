/*
 * Wraps a camera API handle and a list of camera specs, and picks a camera from that list or
 * describes it as text. Each public call and the private isEmpty pack their arguments into an
 * Object array and pass two fixed keys to dispatch, which works out a selector and hands the array
 * to one of four static helpers. The helpers read and update two static counters shared by every
 * instance, and the parity of those counters picks between branches at several points. Choosing a
 * camera depends on the list order set by the constructor, and the search prefers the caller's
 * facing order over list order.
 */
package com.jallelor.sdk.core.camera;

import android.support.v4.media.session.SharedOutlines;

import java.util.Iterator;
import java.util.List;

/**
 * Holds details about all cameras.
 */
public final class CameraSpecs {
    // Counters stepped by the obfuscated control flow
    private static int stepCounter = 1;
    /**
     * Shared with stepCounter across all instances and threads; most updates add a constant and
     * reduce modulo 128, and a later branch tests the result's parity.
     */
    private static int guard;
    /**
     * Read only when building the toString text.
     */
    private final CameraApi sdk;
    /**
     * Order matters: getCamera takes index 0 and findCamera returns the earliest listed match for
     * each facing.
     */
    private final List<CameraSpec> cameras;

    // Picks the helper from the two keys and the identity hash of the receiver
    public static Object dispatch(Object[] args, int key, int check, int hash) {
        int notHash = ~hash;
        int notHashOrKey = notHash | key;
        int notCheck = ~check;
        int notKey = ~key;
        // Checked bit by bit, the masked terms sum to 52 times (key minus check), so the selector
        // equals key plus check and the hash drops out; findCamera passes -56340533 and 56340533,
        // giving 0.
        int selector = (~(notKey | check) | ~(notHash | notKey)) * 52
                + ((~notHashOrKey | (~(notCheck | key) | ~(notCheck | notHash))) * -52 + (~(notHashOrKey | check) * 52 + (check * 53 + key * -51)));
        // Selector 1 builds text, 2 tests emptiness, 3 takes the first camera, and any other
        // value, such as 0, runs the facing search.
        if (selector != 1) {
            if (selector != 2) {
                if (selector != 3) {
                    return findCameraFor(args);
                }
                return firstCamera(args);
            }
            return isCameraListEmpty(args);
        }
        return buildDescription(args);
    }

    /**
     * Get a camera facing in one of the given directions.
     *
     * @param facings Directions to search, in order.
     * @return The first matching camera or <code>null</code> if nothing found.
     */
    public final CameraSpec findCamera(LensFacing... facings) {
        // An empty facings array skips the search loop and yields null; a null array fails when
        // findCameraFor reads its length.
        return (CameraSpec) dispatch(new Object[]{this, facings}, -56340533, 56340533, System.identityHashCode(this));
    }

    /**
     * Stores the caller's list itself, so later changes to it show through; a null list fails at
     * the first helper that dereferences it.
     */
    public CameraSpecs(CameraApi sdk, List<CameraSpec> cameras) {
        this.sdk = sdk;
        this.cameras = cameras;
    }

    private boolean isEmpty() {
        // The keys sum to 2, which routes to isCameraListEmpty, so the result is a Boolean.
        return (Boolean) dispatch(new Object[]{this}, -1675052634, 1675052636, System.identityHashCode(this));
    }

    /**
     * Gets the first camera.
     *
     * @return The camera or <code>null</code> if no cameras are found.
     */
    private static Object firstCamera(Object[] args) {
        Object[] checkArgs = new Object[1];
        CameraSpecs self = (CameraSpecs) args[0];
        checkArgs[0] = self;
        int state = stepCounter;
        // XOR plus twice the AND equals a plain sum, so guard becomes (stepCounter + 67) % 128.
        guard = ((state ^ 0x43) + ((state & 0x43) << 1)) % 128;
        // Runs the emptiness test through dispatch; only a non-empty list reaches the get(0)
        // below.
        if ((Boolean) dispatch(checkArgs, -1675052634, 1675052636, System.identityHashCode(self))) {
            // Guard values derived from the identity hash
            int hash = System.identityHashCode(self);
            int notHash = ~hash;
            int notHashAndA = notHash & 0x2488801f;
            int notHashOrA = (notHash | 0x2488801f) & ~notHashAndA | notHashAndA;
            int orAndB = notHashOrA & 0x527f168a;
            int orXorB = (notHashOrA | 0x527f168a) & ~orAndB;
            int norAB = ~(orXorB & orAndB | orXorB ^ orAndB);
            int norAndC = 0x8000a & norAB;
            int norXorC = (norAB | 0x8000a) & ~norAndC;
            int firstTerm = (norXorC & norAndC | norXorC ^ norAndC) * 220;
            int firstTermAndK = 0xf71e52b5 & firstTerm;
            int firstSum = firstTermAndK + (firstTerm ^ 0xf71e52b5 | firstTermAndK);
            int invertedHash = ~hash;
            int invertedAndB = invertedHash & 0x527f168a;
            int invertedXorB = (0x527f168a | invertedHash) & ~invertedAndB;
            int norB = ~(invertedXorB & invertedAndB | invertedXorB ^ invertedAndB);
            int norBAndA = 0x2488801f & norB;
            int secondTerm = -~(((0x2488801f | norB) & ~norBAndA | norBAndA) * -440);
            int partialLeft = ((firstSum | secondTerm) << 1) - (secondTerm ^ firstSum) - 1;
            int hashXorMask = invertedHash & 0x76ff969f | 0x89006960 & hash;
            int hashAndMask = hash & 0x76ff969f;
            int thirdTerm = (hashAndMask & hashXorMask | hashXorMask ^ hashAndMask) * 220;
            int leftXor = ~thirdTerm & partialLeft | ~partialLeft & thirdTerm;
            int leftCarry = -(-((thirdTerm & partialLeft) << 1));
            int left = ((leftXor | leftCarry) << 1) - (leftCarry ^ leftXor);
            int otherHash = System.identityHashCode(self);
            int otherAndD = 0xfb277be9 & otherHash;
            int otherXorD = ~otherAndD & (0xfb277be9 | otherHash);
            int otherOrD = otherAndD & otherXorD | otherXorD ^ otherAndD;
            int orXorE = 0x4d5329eb & otherOrD | ~otherOrD & 0xb2acd614;
            int orAndE = otherOrD & 0xb2acd614;
            int fourthTerm = -(-((orAndE & orXorE | orXorE ^ orAndE) * -676));
            int fourthAndF = 0x4d23288c & fourthTerm;
            int fourthSum = fourthAndF - ~(fourthTerm ^ 0x4d23288c | fourthAndF) - 1;
            int notOther = ~otherHash;
            int notOtherMasked = (~otherHash | otherHash) & notOther;
            int maskedXorD = notOtherMasked ^ 0xfb277be9;
            int maskedAndD = 0xfb277be9 & notOtherMasked;
            int norMaskedD = ~(maskedAndD & maskedXorD | maskedXorD ^ maskedAndD);
            int norXorG = ~norMaskedD & 0x4500002 | 0xfbaffffd & norMaskedD;
            int norAndG = norMaskedD & 0x4500002;
            int fifthTerm = (norAndG & norXorG | norXorG ^ norAndG) * 676;
            int rightCarry = (fourthSum ^ fifthTerm | fourthSum & fifthTerm) << 1;
            int rightXor = -(fifthTerm & ~fourthSum | ~fifthTerm & fourthSum);
            int partialRight = ((rightCarry | rightXor) << 1) - (rightXor ^ rightCarry);
            int notOtherAndE = 0xb2acd614 & notOther;
            int notOtherXorE = (notOther | 0xb2acd614) & ~notOtherAndE;
            int norOtherE = ~(notOtherAndE & notOtherXorE | notOtherXorE ^ notOtherAndE);
            int norXorH = ~norOtherE & 0x490329e9 | 0xb6fcd616 & norOtherE;
            int norAndH = norOtherE & 0x490329e9;
            int norOrH = norAndH & norXorH | norXorH ^ norAndH;
            int otherAndJ = ~0x888414 & otherHash;
            int otherXorJ = (otherHash | 0xff777beb) & ~otherAndJ;
            int otherOrJ = otherXorJ & otherAndJ | otherXorJ ^ otherAndJ;
            int notOtherOrJ = (otherOrJ | ~otherOrJ) & ~otherOrJ;
            int sixthXor = norOrH ^ notOtherOrJ;
            int sixthAnd = notOtherOrJ & norOrH;
            // Both sides are built from the identity hash; when the left value is not greater, the
            // call ends by throwing instead of returning.
            if (left <= (sixthAnd & sixthXor | sixthXor ^ sixthAnd) * 676 + partialRight) {
                throw null;
            }
            int next = stepCounter;
            // Twice the OR minus the XOR is a sum, so step is stepCounter + 91; an odd step
            // throws, an even one returns null.
            int step = ((next | 0x5b) << 1) - (next ^ 0x5b);
            guard = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            return null;
        }
        CameraSpec camera = self.cameras.get(0);
        int current = guard;
        // Equals (guard + 39) % 128, since AND plus OR is a sum.
        stepCounter = ((current & 0x27) + (current | 0x27)) % 128;
        return camera;
    }

    private static Object findCameraFor(Object[] args) {
        CameraSpecs self = (CameraSpecs) args[0];
        LensFacing[] facings = (LensFacing[]) args[1];
        int state = guard;
        // Since -2 - ~x is x - 1, this sets stepCounter to (guard + 19) % 128.
        stepCounter = (-2 - ~((state ^ 0x14) + ((state & 0x14) << 1))) % 128;
        int count = facings.length;
        stepCounter = ((state & 0x75) + (state | 0x75)) % 128;
        int index = 0;
        // Facings drive the outer loop, so with facings [BACK, FRONT] and cameras [FRONT, BACK]
        // the BACK camera is returned even though FRONT comes first in the list.
        while (index < count) {
            int loopState = stepCounter;
            guard = ((loopState & 0x6b) + (loopState | 0x6b)) % 128;
            LensFacing required = facings[index];
            // A fresh iterator for each facing restarts the scan of the whole camera list.
            Iterator<CameraSpec> iterator = self.cameras.iterator();
            int iterState = stepCounter;
            int iterAnd = iterState & 0x11;
            int iterXor = (iterState | 0x11) & ~iterAnd;
            int iterCarry = -(-(iterAnd << 1));
            // Works out to (stepCounter + 17) % 128.
            guard = ((iterXor & iterCarry) + (iterXor | iterCarry)) % 128;
            while (iterator.hasNext()) {
                int innerStep = guard + 1;
                stepCounter = innerStep % 128;
                match: {
                    CameraSpec camSpec;
                    // The parity of guard + 1 picks the branch; both branches compare lens facings
                    // by reference.
                    if (innerStep % 2 == 0) {
                        camSpec = iterator.next();
                        LensFacing cameraFacing = camSpec.getLensFacing();
                        int trap = 93 / 0;
                        if (cameraFacing != required) {
                            break match;
                        }
                    } else {
                        camSpec = iterator.next();
                        if (camSpec.getLensFacing() != required) {
                            break match;
                        }
                    }
                    int found = stepCounter;
                    int foundCarry = (found ^ 0x39 | found & 0x39) << 1;
                    int foundXor = -(~found & 0x39 | found & ~0x39);
                    // Twice the OR minus the XOR gives found + 57 before the modulo.
                    guard = (((foundCarry | foundXor) << 1) - (foundXor ^ foundCarry)) % 128;
                    return camSpec;
                }
                int missState = stepCounter;
                int missAnd = missState & 0x4d;
                guard = SharedOutlines.differenceModulo((missState ^ 0x4d | missAnd) << 1, ~-((missState | 0x4d) & ~missAnd), 1, 128);
            }
            // index + 1
            int decremented = (index & 0x45 | ~index & ~0x45) + ((index & ~0x45) << 1);
            int decAnd = decremented & 0x47;
            // The first step yields index - 70 and this one adds 71, so the loop advances one
            // facing at a time.
            index = (decAnd << 1) + ((decremented | 0x47) & ~decAnd);
            int endState = guard;
            stepCounter = (((endState ^ 0x2b | endState & 0x2b) << 1) - (~endState & 0x2b | endState & ~0x2b)) % 128;
        }
        // Reached only when no facing matched any camera.
        guard = (stepCounter + 71) % 128;
        return null;
    }

    private static Object isCameraListEmpty(Object[] args) {
        CameraSpecs self = (CameraSpecs) args[0];
        int state = stepCounter;
        int stateAnd = state & 0xd;
        // Twice the OR, minus one less than the XOR, minus one, equals state + 13.
        int step = ((state ^ 0xd | stateAnd) << 1) - ~-((state | 0xd) & ~stateAnd) - 1;
        guard = step % 128;
        int parity = step % 2;
        List<CameraSpec> cameras = self.cameras;
        // An odd step throws; only an even step returns the list's emptiness as a Boolean.
        if (parity != 0) {
            cameras.isEmpty();
            throw null;
        }
        return cameras.isEmpty();
    }

    private static Object buildDescription(Object[] args) {
        CameraSpecs self = (CameraSpecs) args[0];
        StringBuilder sb = new StringBuilder();
        Iterator<CameraSpec> it = self.cameras.iterator();
        int state = stepCounter;
        int stateAnd = state & 0x5f;
        // The helper is called with modulus 128, the same range the other counter updates use.
        guard = SharedOutlines.differenceModulo(stateAnd, ~-(-(state ^ 0x5f | stateAnd)), 1, 128);
        while (it.hasNext()) {
            stepCounter = (guard + 107) % 128;
            CameraSpec camera = it.next();
            // The separator goes in only once something has been written, so two cameras A and B
            // give "A, B" with no leading comma; a camera whose text is empty adds nothing, so no
            // comma goes before the camera that follows it.
            if (sb.length() > 0) {
                int sepState = stepCounter;
                // Equals sepState + 119; an odd value throws after appending.
                int sepStep = ((sepState | 0x77) << 1) - (sepState ^ 0x77);
                guard = sepStep % 128;
                if (sepStep % 2 != 0) {
                    sb.append(", ");
                    throw null;
                }
                sb.append(", ");
            }
            sb.append(camera.toString());
            int appendState = guard;
            // Works out to guard + 31 before the modulo.
            stepCounter = (((appendState ^ 0x1f | appendState & 0x1f) << 1) - (~appendState & 0x1f | appendState & ~0x1f)) % 128;
        }
        // An empty list yields "cameras=[]", and the SDK handle is appended through its own string
        // form.
        String description = new StringBuilder("CameraSpecs{cameraSDK=").append(self.sdk).append(", cameras=[")
                .append((Object) sb).append("]}").toString();
        int endState = stepCounter;
        guard = SharedOutlines.offsetSumModulo(endState & 0x66, endState | 0x66, -1, 128);
        return description;
    }

    public final CameraSpec getCamera() {
        // The keys sum to 3, so dispatch runs firstCamera.
        return (CameraSpec) dispatch(new Object[]{this}, -1138086863, 1138086866, System.identityHashCode(this));
    }

    @Override
    public final String toString() {
        // The keys sum to 1, so dispatch runs buildDescription.
        return (String) dispatch(new Object[]{this}, 1504904552, -1504904551, System.identityHashCode(this));
    }
}
