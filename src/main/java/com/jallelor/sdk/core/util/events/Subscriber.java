package com.jallelor.sdk.core.util.events;

/** Receives the values a source publishes, one call each (defaults/ResultListener takes the prompts). */
public interface Subscriber<T> {
    void call(T value);
}
