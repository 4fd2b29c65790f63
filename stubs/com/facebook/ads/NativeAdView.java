// Stand-in for the Facebook Audience Network SDK's NativeAdView: renders a loaded native ad as a
// placeholder block of the type's height, in the given colours.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

public class NativeAdView {
    public enum Type {
        HEIGHT_300(300);

        final int heightDp;

        Type(int heightDp) {
            this.heightDp = heightDp;
        }
    }

    /**
     * The stub ignores nativeAd and gives a blank block, while the SDK fills its template from the
     * ad.
     */
    public static View render(Context context, NativeAd nativeAd, Type type, NativeAdViewAttributes attributes) {
        TextView view = (TextView) AdRequest.placeholder(context, attributes.backgroundColor);
        view.setTextColor(attributes.titleTextColor);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(type.heightDp * context.getResources().getDisplayMetrics().density)));
        return view;
    }
}
