/*
 * Empty abstract base for results; CachedFileLoader distinguishes its SuccessResult and
 * FailureResult subtypes.
 */
package app.analytics;

public abstract class ExecResult {}
