/*
 * Keeps filter state for a stream of detected faces across calls: a Smoother for the scalar face
 * size and a RectMapper for the face rectangle, each built with 0.2. apply goes through dispatch
 * to smoothFace, which feeds the new size and, when present, the new rectangle into these two
 * objects, then builds a new Face from the values read back from them. reset goes through dispatch
 * to the branch that resets both objects, so callers use it whenever a frame has no usable face.
 */
package com.jallelor.sdk.core.face;

import android.graphics.RectF;

import com.jallelor.sdk.core.face2.Face;
import com.jallelor.sdk.core.util.RectMapper;
import com.jallelor.sdk.core.util.Smoother;

public final class FaceAnalysis {
    private final Smoother smoother = new Smoother(0.2);
    private final RectMapper tracker = new RectMapper(0.2);

    // A sum of methodID and callerID equal to 1 resets the filters; any other sum smooths the face in the arguments
    public static Object dispatch(Object[] $constructorArgs, int $methodID, int $callerID, int $status) {
        // apply passes 1943866488 and -1943866488, which sum to 0, so it takes the smoothFace
        // path; reset passes -1216551459 and 1216551460, which sum to 1, so it falls through to
        // the reset calls below.
        if ($methodID + $callerID != 1) {
            return smoothFace($constructorArgs);
        }
        FaceAnalysis faceAnalysis = (FaceAnalysis) $constructorArgs[0];
        Smoother.dispatch(new Object[]{faceAnalysis.smoother}, 433294285, -433294284,
                System.identityHashCode(faceAnalysis.smoother));
        RectMapper.dispatch(new Object[]{faceAnalysis.tracker}, -990414436, 990414438,
                System.identityHashCode(faceAnalysis.tracker));
        return null;
    }

    private static Object smoothFace(Object[] args) {
        FaceAnalysis faceAnalysis = (FaceAnalysis) args[0];
        Face f = (Face) args[1];
        Face.dispatch(new Object[]{f}, 901769751, -901769750, System.identityHashCode(f));
        double faceSize = ((Double) Face.dispatch(new Object[]{f}, 429938860, -429938858,
                System.identityHashCode(f))).doubleValue();
        Smoother.dispatch(new Object[]{faceAnalysis.smoother, faceSize}, 712276516, -712276514,
                System.identityHashCode(faceAnalysis.smoother));
        // The rectangle is optional: when the face has none, the tracker gets no new input for
        // this frame, while the size above has still been fed to the smoother.
        if ((RectF) Face.dispatch(new Object[]{f}, 901769751, -901769750, System.identityHashCode(f)) != null) {
            RectF faceRect = (RectF) Face.dispatch(new Object[]{f}, 901769751, -901769750,
                    System.identityHashCode(f));
            RectMapper.dispatch(new Object[]{faceAnalysis.tracker, faceRect}, -208413111, 208413111,
                    System.identityHashCode(faceAnalysis.tracker));
        }
        // The result is a fresh Face built from values read back from the smoother and the
        // tracker, so the Face passed in is never the one returned.
        Face smoothed = new Face(((Double) Smoother.dispatch(new Object[]{faceAnalysis.smoother}, 466751686,
                -466751686, System.identityHashCode(faceAnalysis.smoother))).doubleValue(),
                (RectF) RectMapper.dispatch(new Object[]{faceAnalysis.tracker}, 667906248, -667906247,
                        System.identityHashCode(faceAnalysis.tracker)));
        Face.dispatch(new Object[]{smoothed}, 901769751, -901769750, System.identityHashCode(smoothed));
        return smoothed;
    }

    public final void reset() {
        dispatch(new Object[]{this}, -1216551459, 1216551460, System.identityHashCode(this));
    }

    public final Face apply(Face f) {
        return (Face) dispatch(new Object[]{this, f}, 1943866488, -1943866488, System.identityHashCode(this));
    }
}
