/*
 * Click handler that closes the owning splash ad view on any click.
 */
package com.tp.adx.sdk.ui;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    public final SplashAdView owner;

    public CloseClickListener(SplashAdView splashAdView) {
        owner = splashAdView;
    }

    @Override
    public void onClick(View view) {
        owner.close();
    }
}
