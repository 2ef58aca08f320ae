/*
 * Serializable base whose subclasses report the content type of what they capture.
 */
package com.dorlemex.priveto.input;

import androidx.annotation.Keep;

import java.io.Serializable;

@Deprecated
@Keep
public abstract class CaptureSettings implements Serializable {

    public abstract String getContentType();

}
