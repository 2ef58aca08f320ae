package com.jallelor.sdk.core.cipher;

/** Holder for two integers. */
public final class ByteCounters {

   /**
    * Mutable public field; no range is enforced on it.
    */
   public int high;

   public int low;
}
