// Stand-in for the StartApp ad SDK, which no registry here serves: it shows no ad and only logs
// each call, so that a run can see it.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class StartAppAd
{
	public StartAppAd(Context context)
	{
	}

	public void showAd()
	{
		Log.i("StartAppAd", "showAd");
	}

	public static void onBackPressed(Activity activity)
	{
		Log.i("StartAppAd", "onBackPressed");
	}
}
