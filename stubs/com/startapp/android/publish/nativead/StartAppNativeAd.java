// Stand-in for the StartApp ad SDK, which no registry here serves: it loads no native ad.
package com.startapp.android.publish.nativead;

import android.content.Context;

public class StartAppNativeAd
{
	public StartAppNativeAd(Context context)
	{
	}
}
