package com.allevan.android.goevent.gcframework;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Shows the one fragment whose class and arguments FeatureHelper.createModalFragmentActivity puts
 * in the intent.
 */
public class GCOneFragmentActivity extends FragmentActivity {

    private static final String EXTRA_CLASS = "com.allevan.android.goevent.activity.EXTRA_CLASS";
    private static final String EXTRA_ARGS = "com.allevan.android.goevent.activity.EXTRA_ARGS";

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After a restore, the fragment manager brings the fragment back itself.
        if (savedInstanceState == null) {
            Class<? extends Fragment> fragmentClass = (Class<? extends Fragment>) getIntent().getSerializableExtra(EXTRA_CLASS);
            // A copy: the fragment may write into its arguments, and the shorter overloads pass
            // the shared Bundle.EMPTY.
            Bundle args = new Bundle(getIntent().getBundleExtra(EXTRA_ARGS));

            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragmentClass, args)
                    .commitNow();
        }
    }
}
