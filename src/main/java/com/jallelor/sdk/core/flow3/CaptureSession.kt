package com.jallelor.sdk.core.flow3

/** The capture session that the region, crop and orientation helpers serve: the glyph (flash colour) capture. */
typealias CaptureSession = GlyphStyle
