/*
 * Shows a fixed layout and starts the banner load only when a network is available.
 */
package com.pelvavex.photosuit.Documentation;

import android.os.Bundle;

import com.pelvavex.photosuit.LocalBaseActivity;
import com.pelvavex.photosuit.R;
import com.pelvavex.photosuit.util.Utils;

/**
 * Shows the documents a driver must carry or produce.
 */
public class ImportantDocument extends LocalBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_important_document);

        // Without a network, no banner load is started at all.
        if(Utils.isNetworkAvailable(getActivity())){
            startLoadAdd(R.id.adLayout);
        }
    }
}
