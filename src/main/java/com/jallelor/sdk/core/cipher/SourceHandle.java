package com.jallelor.sdk.core.cipher;

/**
 * Holds five integers and two characters.
 */
public final class SourceHandle {

   /**
    * Mutable public fields; no invariant links these values.
    */
   public char c;

   public int count;
   public int index;

   public int offset;

   public int limit;

   public int flags;

   public char start;
}
