package io.fabric.sdk.android;

/**
 * Stand-in for the Fabric kit base class (Fabric is not served by any registry).
 */
public abstract class Kit {
}
