package com.allevan.android.goevent.modules.qrscanner;

import com.allevan.android.goevent.goframework.GOFragment;

/**
 * QR code scanner screen.
 * FeatureHelper names only its class; this project holds none of its content.
 */
public class QRCodeFragment extends GOFragment {
}
