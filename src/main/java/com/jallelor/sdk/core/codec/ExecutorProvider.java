/*
 * Supplies an ExecutorService that callers can submit work to.
 */
package com.jallelor.sdk.core.codec;

import java.util.concurrent.ExecutorService;

import org.jetbrains.annotations.NotNull;

public interface ExecutorProvider {
    @NotNull
    ExecutorService getExecutor();
}
