package callbacks

/** Hears the result of a permission request: EasyPermissions' PermissionCallbacks. */
typealias EditorActionListener = pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks
