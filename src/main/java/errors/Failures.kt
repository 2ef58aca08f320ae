package errors

// The capture's failures under the package PriveToActivity imports.
typealias GenericFailure = failures.GenericFailure
typealias PermissionFailure = failures.PermissionFailure
