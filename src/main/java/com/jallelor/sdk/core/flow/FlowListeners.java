/*
 * Registry of Feedback.ClaimStateItem listeners with add, a non-null list accessor and clear.
 */
package com.jallelor.sdk.core.flow;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface FlowListeners {

    void add(@NotNull Feedback.ClaimStateItem listener);

    @NotNull
    List<Feedback.ClaimStateItem> getListeners();

    void clear();
}
