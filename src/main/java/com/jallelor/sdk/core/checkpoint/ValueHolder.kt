package com.jallelor.sdk.core.checkpoint

// Mutable holder for a single value that may be null
class ValueHolder<T>(var value: T? = null)
