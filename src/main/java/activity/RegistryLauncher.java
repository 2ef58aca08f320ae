/*
 * Launches an ActivityResultContract under a string key through an ActivityResultRegistry. a()
 * looks the key up in the registry's map b to get an integer request code, adds the key to the
 * registry's list d, and hands the code, contract and input to registry.b. An unknown key raises
 * IllegalStateException instead. b() forwards the key to registry.f.
 */
package activity;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class RegistryLauncher extends ActivityResultLauncher<Object> {
    public final String key;
    /**
     * Selects the switch branch in a(), but both branches run the same steps, so every value of
     * mode behaves alike.
     */
    public final int mode;
    public final ActivityResultRegistry registry;
    public final ActivityResultContract contract;

    public RegistryLauncher(ActivityResultRegistry activityResultRegistry, String str, ActivityResultContract activityResultContract, int mode) {
        this.mode = mode;
        this.registry = activityResultRegistry;
        this.key = str;
        this.contract = activityResultContract;
    }

    @Override // androidx.activity.result.ActivityResultLauncher
    public final void a(Object obj) {
        switch (this.mode) {
            case 0:
                ActivityResultRegistry activityResultRegistry = this.registry;
                LinkedHashMap linkedHashMap = activityResultRegistry.b;
                String str = this.key;
                // A null lookup means the key has no entry in map b, and control falls through to
                // the IllegalStateException below.
                Object code = linkedHashMap.get(str);
                if (code != null) {
                    // Example: a stored Integer 7 becomes request code 7. A value that is not a
                    // Number would throw ClassCastException here.
                    int requestCode = ((Number) code).intValue();
                    // The key is added to d before dispatch and removed again if the call throws,
                    // so a failed launch leaves d as it was.
                    activityResultRegistry.d.add(str);
                    try {
                        activityResultRegistry.b(requestCode, this.contract, obj);
                        return;
                    } catch (Exception e) {
                        activityResultRegistry.d.remove(str);
                        throw e;
                    }
                }
                throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract " + this.contract + " and input " + obj + ". You must ensure the ActivityResultLauncher is registered before calling launch().");
            default:
                ActivityResultRegistry activityResultRegistry2 = this.registry;
                ArrayList arrayList = activityResultRegistry2.d;
                LinkedHashMap linkedHashMap2 = activityResultRegistry2.b;
                String str2 = this.key;
                Object code2 = linkedHashMap2.get(str2);
                if (code2 != null) {
                    int requestCode2 = ((Number) code2).intValue();
                    arrayList.add(str2);
                    try {
                        activityResultRegistry2.b(requestCode2, this.contract, obj);
                        return;
                    } catch (Exception exception) {
                        arrayList.remove(str2);
                        throw exception;
                    }
                }
                throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract " + this.contract + " and input " + obj + ". You must ensure the ActivityResultLauncher is registered before calling launch().");
        }
    }

    /**
     * Passes only this launcher's key to registry.f.
     */
    public void b() {
        this.registry.f(this.key);
    }
}
