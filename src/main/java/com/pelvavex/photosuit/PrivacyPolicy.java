package com.pelvavex.photosuit;

import android.os.Bundle;

import com.pelvavex.photosuit.util.Utils;

/**
 * Shows the app's privacy policy text, with the banner slot below it.
 */
public class PrivacyPolicy extends LocalBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        // Without a network at creation, the banner slot is left unloaded.
        if (Utils.isNetworkAvailable(getActivity())) {
            startLoadAdd(R.id.adLayout);
        }
    }
}
