package alert

/** The app's alert dialog builder: appcompat's AlertDialog.Builder. */
typealias AlertDialogBuilder = androidx.appcompat.app.AlertDialog.Builder
