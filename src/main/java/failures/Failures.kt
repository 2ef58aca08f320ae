package failures

import com.dorlemex.priveto.output.failure.SDKFailure

// The reasons a document capture ends without captures (PriveToResult's failure); CafDDActivity
// turns each into the identity SDK's error type.

/** The detector was given parameters it cannot run with. */
class InvalidFailure(message: String?) : SDKFailure(message)

/** A library the detector needs failed (camera, classifier). */
class LibraryFailure(message: String?) : SDKFailure(message)

/** The document server could not be reached. */
class NetworkFailure(message: String?) : SDKFailure(message)

/** A permission the capture needs was denied; the message names it. */
class PermissionFailure(permission: String?) : SDKFailure(permission)

/** A security check failed (a tampered picture, a refused attestation), with its code. */
class ErrorResult(message: String?, code: Int) : SDKFailure(message, code)

/** The document server refused or failed a call. */
class ServerFailure(message: String?) : SDKFailure(message)

/** A picture could not be read or written. */
class StorageFailure(message: String?) : SDKFailure(message)

/** Any other failure. */
class GenericFailure(message: String?) : SDKFailure(message)
