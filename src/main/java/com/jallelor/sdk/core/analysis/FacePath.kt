package com.jallelor.sdk.core.analysis

/**
 * Where the face stands in a frame, as the capture steps read it: the guidance states (no face, too
 * far, too close, too bright, move up or down, ready) and the states of the face path the oval
 * follows (none, running, too far, too close, ended).
 */
enum class FacePath {
    NO_FACE,
    TOO_FAR,
    TOO_CLOSE,
    TOO_BRIGHT,
    MOVE_UP,
    MOVE_DOWN,
    READY,
    NO_FACE_PATH,
    FACE_PATH,
    TOO_FAR_FACE_PATH,
    TOO_CLOSE_FACE_PATH,
    END_FACE_PATH,
}
