package com.allevan.android.goevent.modules.base.onboarding.config;

/**
 * Whether the app starts with its onboarding screens, which then own the permission requests.
 */
public class OnboardingConfig {

    private OnboardingConfig() {}

    /**
     * The app ships no onboarding screens.
     */
    public static boolean isEnabled() {
        return false;
    }
}
