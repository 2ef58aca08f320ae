/*
 * Abstracts a destination for tagged warning and error messages.
 */
package com.jallelor.sdk.core.logging;

public interface LogSink {
   void warn(String tag, String message);

   void error(String tag, String message);
}
