// Stand-in for Fabric's io.fabric.sdk.android.Kit (a library Fabric starts), which no registry serves.
// Records locally, sends nothing.
package io.fabric.sdk.android;

public abstract class Kit {
}
