package com.jallelor.sdk.core.cipher;

/**
 * Minimal holder for a single integer value.
 */
public final class IntHolder {

   /**
    * Mutable public field; no bounds are enforced on it.
    */
   public int value;
}
