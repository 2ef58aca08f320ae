package com.dorlemex.priveto.controller.utils

/** The shared helpers under the name the app's callers import. */
typealias a_2 = DocumentUtils
