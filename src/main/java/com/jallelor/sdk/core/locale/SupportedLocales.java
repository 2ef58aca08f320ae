/*
 * Holds ten supported language tags, regional ones in Android resource form like pt-rBR.
 */
package com.jallelor.sdk.core.locale;

public final class SupportedLocales {
   public static final String[] languages = new String[]{
      "es", "it", "pt-rBR", "de", "cy-rGB", "pt", "nl", "fr", "es-rCO", "en"
   };
}
