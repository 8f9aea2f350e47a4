package com.renvarel.jcinfo;

import android.content.Intent;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Robolectric refuses every service intent without a component or package; Android refuses them
 * only for apps that target 21 or later. This app targets 17 and starts its service by action.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ShadowOldTargetContextImpl extends ShadowContextImpl {

	@Override
	protected void validateServiceIntent(Intent service) {
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP)
			super.validateServiceIntent(service);
	}
}
