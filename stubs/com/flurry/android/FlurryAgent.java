package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for Flurry analytics (the served 12.x starts background work): building the agent is a no-op.
 */
public final class FlurryAgent {
    private FlurryAgent() {
    }

    public static class Builder {
        public Builder withLogEnabled(boolean enabled) {
            return this;
        }

        public void build(Context context, String apiKey) {
        }
    }
}
