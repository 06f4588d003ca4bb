package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Answers analytics kit (not served by any registry): a kit that does nothing.
 */
public class Answers extends Kit {
}
