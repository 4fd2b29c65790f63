package com.pelvavex.photosuit.Documentation;

import android.os.Bundle;

import com.pelvavex.photosuit.LocalBaseActivity;
import com.pelvavex.photosuit.R;
import com.pelvavex.photosuit.util.Utils;

/**
 * Shows the steps to get a learner's licence and then a permanent driving licence.
 */
public class LicenceProcedure extends LocalBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licence_procedure);

        // The banner in adLayout is requested only if the network is available when the screen
        // opens.
        if(Utils.isNetworkAvailable(getActivity())){
            startLoadAdd(R.id.adLayout);
        }
    }
}
