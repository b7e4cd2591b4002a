package com.allevan.android.goevent.root.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.derivation.FeatureHelper;
import com.allevan.android.goevent.goframework.GOBackground;
import com.allevan.android.goevent.goframework.manager.GOBeaconManager;
import com.allevan.android.goevent.goframework.manager.GOColocatorManager;
import com.allevan.android.goevent.goframework.ota.GOUpdateService;
import com.allevan.android.goevent.goframework.util.PermissionHelper;

/**
 * The main screen: the LeftMenuFragment as its side menu, open at the start, and the fragment of
 * the last tapped feature in its content area. Features that are screens of their own start their
 * activity.
 */
public class MainMobileActivity extends FragmentActivity implements LeftMenuFragment.OnLeftMenuFeatureSelected {

    /**
     * Set by CitySelectorFragment when it reopens this screen for the newly chosen city.
     */
    public static final String EXTRA_LANGUAGE_CHANGED = "com.allevan.android.goevent.LANGUAGE_CHANGED";

    private DrawerLayout drawerLayout;

    private LeftMenuFragment leftMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_mobile);
        GOBackground.setBackground(this);

        final View menuFrame = findViewById(R.id.menu_frame);
        leftMenu = (LeftMenuFragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        if (leftMenu == null) {
            leftMenu = new LeftMenuFragment();
        }
        // Both are read when the menu's view is made: the drawer takes the menu's width.
        leftMenu.setOnFeatureClickListener(this);
        leftMenu.setOnWidthComputedListener(width -> menuFrame.getLayoutParams().width = width);
        if (!leftMenu.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.menu_frame, leftMenu).commitNow();
        }

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                leftMenu.onOpen();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                leftMenu.onClosed();
            }
        });

        if (savedInstanceState == null) {
            // Opened before the first layout, which tells no listener.
            drawerLayout.openDrawer(Gravity.START, false);
            leftMenu.onOpen();

            // A reopening for another city is the same launch.
            if (!getIntent().getBooleanExtra(EXTRA_LANGUAGE_CHANGED, false)) {
                startService(new Intent(this, GOUpdateService.class));
            }
        }
    }

    @Override
    public void onLeftMenuFeatureSelected(String featureName, int cellPosition) {
        // The in-app screen first, as GOInternalUrlHelper does: "url" has both with
        // webview_links_samepage_android set.
        FeatureHelper.FragmentIntent fragmentIntent = FeatureHelper.getFragmentIntentForFeature(this, featureName);
        if (fragmentIntent != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, fragmentIntent.getFragmentClass(), fragmentIntent.args)
                    .commitNow();
            drawerLayout.closeDrawer(Gravity.START, false);
            return;
        }

        Intent intent = FeatureHelper.getIntentForFeature(this, featureName);
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        GOBeaconManager.from(this).checkPermissionToStartMonitoring(this);
        GOColocatorManager.from(this).startStopIfNeeded(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The user answered the request to turn Bluetooth on that GOBeaconManager made.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOBeaconManager.REQUEST_CODE_ENABLE_BLUETOOTH && resultCode == RESULT_OK) {
            GOBeaconManager.from(this).startMonitoring();
        }
    }
}
