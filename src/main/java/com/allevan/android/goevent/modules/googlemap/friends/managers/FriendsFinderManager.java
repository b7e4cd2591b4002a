package com.allevan.android.goevent.modules.googlemap.friends.managers;

import android.content.Context;

import com.allevan.android.goevent.goframework.manager.GOManager;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.util.GOUtils;

/**
 * The friends finder of the maps. Flushed with the other managers; it holds nothing to reload.
 */
public class FriendsFinderManager implements GOManager {

    // SINGLETON
    private static FriendsFinderManager instance;

    /**
     * Implementation of the singleton constructor.
     *
     * @param context unused: the manager holds no state.
     * @return {@link FriendsFinderManager} instance.
     */
    public static FriendsFinderManager from(Context context) {
        if (instance == null) {
            instance = new FriendsFinderManager();
        }
        return instance;
    }

    @Override
    public void flush(Context context) {
    }

    /**
     * How far the user has gone through the friends finder onboarding, stored by stage name.
     */
    public static class OnBoardingManager {

        public enum Stage {
            NOT_STARTED,
            COMPLETED
        }

        /**
         * @return the stored stage, NOT_STARTED while none is stored.
         */
        public static Stage currentStage(Context context) {
            String stage = new SecureSharedPreferences(GOUtils.SHARED_PREFS, context).getString(GOUtils.getFriendsFinderOnboardingStageKey(), Stage.NOT_STARTED.name());
            return Stage.valueOf(stage);
        }
    }
}
