// Stand-in for the device's instant-apps runtime. Robolectric has no AndroidKeyStore, where the
// streaming liveness SDK keeps its device key; the SDK finds this runtime class and runs as an
// instant app does on a device without a key store: its sessions go on with the unsupported key
// (state keyFormat UNSUPPORTED, empty public key and signatures).
package com.google.android.instantapps.supervisor

class InstantAppsRuntime
