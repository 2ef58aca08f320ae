/*
 * Empty abstract base class with no fields or methods.
 */
package app.analytics;

public abstract class ResultBase {}
