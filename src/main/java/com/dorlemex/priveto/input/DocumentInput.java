package com.dorlemex.priveto.input;

/** The document sides and whole documents a capture can be asked for. */
public enum DocumentInput {
    FRONT,
    BACK,
    FULL_RG,
    FULL_CNH,
    FULL_CRLV
}
