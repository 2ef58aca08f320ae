package errors

import android.os.RemoteException

/** A failed call into the map service, rethrown unchecked; kind tells which call site raised it. */
class RemoteFailure(val kind: Int, cause: RemoteException) : RuntimeException(cause)
