package com.jallelor.sdk.core.cipher;

/**
 * Holds two characters and two integers.
 */
public final class CharIntHolder {

   /**
    * Mutable public fields; no invariant links these values.
    */
   public char c;
   public int limit;
   public int value;
   public char startA;
}
