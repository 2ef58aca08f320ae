/*
 * Dispatches Content events and exposes its listener map, which holds one handler function per
 * Content class key.
 */
package com.jallelor.sdk.core.codec;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

import org.jetbrains.annotations.NotNull;

import com.jallelor.sdk.core.events2.Content;

public interface EventBus {

    void dispatch(@NotNull Content event);

    @NotNull
    HashMap<KClass<? extends Content>, Function1<Content, Unit>> getListeners();

}
