/*
 * Bridges the app's background threads and Robolectric's paused main looper, which runs only when
 * a test idles it, so waiting means idling and sleeping in turns.
 */
package com.quamefen.mptriachaseptriasa;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.util.function.Supplier;

/** The host's part in the tests: waiting for the app's own threads, and opening the home screen. */
class Host
{
	/** Runs the main looper until the value is there, for at most 10 s. */
	static <T> T waitFor(Supplier<T> value) throws InterruptedException
	{
		for (int i = 0; i < 200; i++)
		{
			// Each round idles first, so that results posted from another thread run before the
			// value is checked.
			shadowOf(Looper.getMainLooper()).idle();
			T result = value.get();
			// Null and Boolean.FALSE count as "not there yet", so a predicate can be passed as
			// well as a value.
			if (result != null && !Boolean.FALSE.equals(result))
				return result;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/** Opens HomeActivity and waits until its list has loaded. */
	static HomeActivity openHome(Intent intent) throws InterruptedException
	{
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		waitFor(() -> HomeActivity.ringtons.size() == 21);
		return home;
	}
}
