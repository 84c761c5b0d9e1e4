/*
 * Unlike the SDK's banner, it ignores its ad unit id attribute and passes null, and pause, resume
 * and destroy only set flags.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.core.AdRequestInfo;

/**
 * Stands in for the ad SDK's banner view: it sends its request to AdNetwork and hands the answer to
 * its listener. It keeps its last request and whether it is paused or destroyed.
 */
public class AdView extends FrameLayout implements AdNetwork.Listener {

    public AdRequestInfo request;
    public AdNetwork.Listener listener;
    public boolean paused, destroyed;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequestInfo request) {
        this.request = request;
        AdNetwork.request(null, request, this);
    }

    public void setAdListener(AdNetwork.Listener listener) {
        this.listener = listener;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
    }

    @Override
    public void onAdLoaded() {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void onAdFailedToLoad(int code) {
        if (listener != null) {
            listener.onAdFailedToLoad(code);
        }
    }
}
