package com.jallelor.sdk.core.cipher;

/**
 * Wrapper for three integers.
 */
public final class TripleCounters {

   /**
    * The first integer.
    */
   public int high;

   /**
    * The second integer.
    */
   public int low;

   /**
    * The third integer.
    */
   public int mid;
}
