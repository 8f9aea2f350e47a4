package com.renvarel.jcinfo;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's WebView keeps no scale; this one keeps the initial scale, which is the scale of a
 * page that nobody zoomed.
 */
@Implements(WebView.class)
public class ShadowZoomWebView extends ShadowWebView {
	private int initialScale = 100;

	@Implementation
	protected void setInitialScale(int scaleInPercent) {
		initialScale = scaleInPercent;
	}

	@Implementation
	protected float getScale() {
		return initialScale / 100f;
	}
}
