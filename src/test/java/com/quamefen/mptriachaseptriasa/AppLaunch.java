/*
 * Runs the real start-up path. SplashScreen is created, and Host.waitFor pumps the main looper
 * until the splash starts its next activity. That intent opens HomeActivity, and openHome waits
 * until its list holds 21 entries. Each row view is built through the adapter with no recycled
 * view, so rows that are off screen are printed as well.
 */
package com.quamefen.mptriachaseptriasa;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app with Robolectric as its host: `mvn test -Dtest=AppLaunch`. A plain `mvn test`
 * leaves it out. It prints the title of each row that the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch
{
	@Test
	public void launch() throws Exception
	{
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Intent next = Host.waitFor(() -> shadowOf(splash).getNextStartedActivity());
		HomeActivity home = Host.openHome(next);
		ListView list = home.findViewById(R.id.main_grid_view);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
		{
			TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.txt_grid_item1);
			System.out.println((i + 1) + ". " + title.getText());
		}
	}
}
