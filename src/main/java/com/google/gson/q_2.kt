package com.google.gson

/** The name the callers import for Gson's JsonSyntaxException (an answer that is not the expected JSON). */
typealias q_2 = JsonSyntaxException
