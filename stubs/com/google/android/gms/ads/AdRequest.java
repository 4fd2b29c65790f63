// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no registry serves:
// an ad request, and the one test switch that makes the ad stand-ins fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * Only tests set this. False (the default): every load of the Google and Facebook ad
     * stand-ins reports no fill. True: loads fill with {@link #placeholder}.
     */
    public static boolean testFill = false;

    final List<String> testDevices;

    private AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    /** The view a filled stand-in ad shows: a solid block with the word "Ad". */
    public static View placeholder(Context context, int color) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        return view;
    }

    public static class Builder {
        private final List<String> testDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new ArrayList<>(testDevices));
        }
    }
}
