// Stand-in for the StartApp ad SDK, which no registry here serves: it shows no ad and only logs
// each call, so that a run can see it.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppSDK
{
	public static void init(Context context, String appId, boolean returnAds)
	{
		Log.i("StartAppSDK", "init " + appId + " returnAds=" + returnAds);
	}
}
