/*
 * Wraps the Android extras getters that take the expected class. They read configuration, detector
 * and result objects, a messenger, colour settings, a pending intent and document lists from
 * intents and from fragment argument bundles. It also registers back callbacks at overlay priority
 * and writes GATT characteristics through the byte-array overload. These class-taking and
 * byte-array overloads are missing on older platform releases, so callers must check the running
 * release first or a NoSuchMethodError follows.
 */
package app.intent;

import config.ConfigurationData;
import app.priveto.DefaultContent;
import app.priveto.DetectorConfig;
import app.priveto.DocumentItem;

import android.app.PendingIntent;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;


import com.dorlemex.priveto.input.PriveTo;
import com.dorlemex.priveto.input.PriveToStep;
import com.dorlemex.priveto.output.PriveToResult;

import io.caf.sdk.commons.CafColorConfiguration;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class IntentExtras {

    /**
     * Returns null when no value of the given class is stored under the key.
     */
    public static Serializable getConfigurationExtra(Intent intent) {
        return intent.getSerializableExtra("CONFIGURATION_KEY", ConfigurationData.class);
    }

    public static Serializable getDetectorResultExtra(Intent intent) {
        return intent.getSerializableExtra("PriveToResult", PriveToResult.class);
    }

    /**
     * Unlike the other readers, the key comes from the caller, so the same detector object can be
     * read under different names.
     */
    public static Serializable getDetectorExtra(Intent intent, String key) {
        return intent.getSerializableExtra(key, PriveTo.class);
    }

    /**
     * Returned as Object, so callers must cast; the typed lookup yields a Messenger or null.
     */
    public static Object getClientCallbackMessenger(Intent intent) {
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }

    public static Object getFlConfigExtra(Intent intent) {
        return intent.getParcelableExtra("FL_CONFIG", CafColorConfiguration.class);
    }

    public static Object getRetryPendingIntent(Intent intent) {
        return intent.getParcelableExtra("RETRY_PENDING", PendingIntent.class);
    }

    public static Object getDdConfig(Intent intent) {
        return intent.getParcelableExtra("DD_CONFIG", DetectorConfig.class);
    }

    /**
     * Bundle readers take a fragment's arguments rather than an Intent and likewise yield null
     * when the key is absent.
     */
    public static Serializable getSdkParam(Bundle args) {
        return args.getSerializable("ARG_SDK_PARAM", PriveTo.class);
    }

    public static Serializable getStep(Bundle args) {
        return args.getSerializable("ARG_STEP", PriveToStep.class);
    }

    public static Object getContent(Bundle args) {
        return args.getParcelable("CONTENT", DefaultContent.class);
    }

    /**
     * Returns null if the key is absent; otherwise the list holds DocumentItem values.
     */
    public static ArrayList getDocumentsInstruction(Bundle args) {
        return args.getParcelableArrayList("DOCUMENTS_INSTRUCTION", DocumentItem.class);
    }

    public static ArrayList getDocumentsHowValidate(Bundle args) {
        return args.getParcelableArrayList("DOCUMENTS_HOW_VALIDATE", DocumentItem.class);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        // PRIORITY_OVERLAY places this callback ahead of default-priority ones, so it receives
        // back gestures first.
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }

    // Write type 2 is BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT.
    public static int writeCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        // Returns the platform's int status code rather than a boolean; compare it with
        // BluetoothStatusCodes.SUCCESS to know whether the write was started.
        return gatt.writeCharacteristic(characteristic, value, 2);
    }

    public static OnBackInvokedCallback toBackCallback(Object callback) {
        // The cast throws ClassCastException unless the object implements OnBackInvokedCallback.
        return (OnBackInvokedCallback) callback;
    }
}
