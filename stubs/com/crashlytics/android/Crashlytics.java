// Stand-in for com.crashlytics.android.Crashlytics (the crash reporting kit), which no registry serves.
// Records nothing, sends nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
