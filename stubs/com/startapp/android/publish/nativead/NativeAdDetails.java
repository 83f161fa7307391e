// Stand-in for the StartApp ad SDK, which no registry here serves: the type of a native ad's
// details, of which this stand-in makes none.
package com.startapp.android.publish.nativead;

public interface NativeAdDetails
{
}
