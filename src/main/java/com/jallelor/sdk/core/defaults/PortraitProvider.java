/*
 * A SessionActivity subclass that adds nothing and keeps all inherited behaviour.
 */
package com.jallelor.sdk.core.defaults;

public final class PortraitProvider extends SessionActivity {}
