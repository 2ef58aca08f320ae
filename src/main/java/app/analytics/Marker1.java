/*
 * Empty interface with no methods; CachedFileLoader implements it.
 */
package app.analytics;

public interface Marker1 {}
