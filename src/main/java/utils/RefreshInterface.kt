package utils

/** Hears the result of a permission request: EasyPermissions' PermissionCallbacks. */
typealias RefreshInterface = pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks
