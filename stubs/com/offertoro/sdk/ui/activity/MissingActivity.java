// Stand-in for the OfferToro SDK's missing-credit screen (com.offertoro.sdk.ui.activity.MissingActivity),
// which no registry here serves: the listener of the app's AttachedImageView.
package com.offertoro.sdk.ui.activity;

import android.app.Activity;

import offerwall.ui.AttachedImageView;

public class MissingActivity extends Activity implements AttachedImageView.AttachedImageListener {
}
