package com.jallelor.sdk.core.config;

import android.content.Context;

import com.jallelor.sdk.api.JalleLor;
import com.jallelor.sdk.core.cache.SessionConfig;
import com.jallelor.sdk.core.state.Signer;

import org.jetbrains.annotations.NotNull;

/**
 * Builds sessions and challenge component sets. Every parameter and result here is declared
 * non-null.
 */
public interface SessionFactory {

    @NotNull
    Context getContext();

    @NotNull
    Signer getClock();

    @NotNull
    JalleLor.Session openSession(
            @NotNull app.error2.SessionConfig launchParams,
            @NotNull String userId,
            @NotNull String deviceId,
            @NotNull SessionConfig options
    );

    /**
     * Returns the component set for a challenge, built from the session's launch settings and options.
     */
    @NotNull
    SessionComponents createChallenge(
            @NotNull String userId,
            @NotNull String deviceId,
            @NotNull app.error2.SessionConfig settings,
            @NotNull SessionConfig options
    );

    /**
     * The component's operations by selector + offset (noise takes no part): 2 the device signer of
     * the factory in args[0].
     */
    static Object dispatch(Object[] args, int selector, int offset, int noise) {
        if (selector + offset == 2) {
            return ((SessionFactory) args[0]).getClock();
        }
        throw new IllegalArgumentException("No operation " + (selector + offset));
    }

    /**
     * Static helper that opens a session without the caller supplying a SessionConfig.
     */
    final class SessionOpener {

        // Scratch state for the opaque branch predicates.
        private static int primaryState = 1;
        private static int secondaryState;

        /**
         * Dispatch ignores all key arguments here, so the key values do not affect which path
         * runs.
         */
        public static JalleLor.Session openSession(SessionFactory sessionFactory, app.error2.SessionConfig launchParams, String userId, String deviceId) {
            return (JalleLor.Session) dispatch(new Object[]{sessionFactory, launchParams, userId, deviceId}, -1876021378, 1876021378, (int) System.currentTimeMillis());
        }

        /**
         * The array must hold the factory, launch params, user id and device id in that order, or
         * the casts below fail.
         */
        public static Object dispatch(Object[] objArr, int i, int i1, int i2) {
            return openWithDefaultOptions(objArr);
        }

        // Opens the session with a freshly created default options object.
        private static Object openWithDefaultOptions(Object[] objArr) {
            // Each call constructs its own SessionConfig, so two sessions opened here never
            // receive the same options instance.
            JalleLor.Session session = ((SessionFactory) objArr[0]).openSession((app.error2.SessionConfig) objArr[1], (String) objArr[2], (String) objArr[3], new SessionConfig());
            int i = primaryState;
            int i1 = ((i | 0x58) << 1) - (i ^ 0x58) - 1;
            secondaryState = i1 % 128;
            if (i1 % 2 != 0) {
                throw null;
            }
            return session;
        }
    }
}
