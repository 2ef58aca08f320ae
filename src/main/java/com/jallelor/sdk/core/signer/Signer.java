package com.jallelor.sdk.core.signer;

import android.content.Context;

import com.jallelor.sdk.core.bytes.ConnectionState;

import java.security.PrivateKey;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * Signs data with a private key.
 */
public interface Signer {

   /**
    * Sets up the signer.
    */
   void initialize(@NotNull Context context, @NotNull final Function0<Boolean> resultListener);

   /**
    * Signs data with the given private key.
    */
   @NotNull
   ConnectionState sign(@NotNull PrivateKey privateKey);
}
