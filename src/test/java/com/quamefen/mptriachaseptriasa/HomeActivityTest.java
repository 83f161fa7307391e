/*
 * Tests the home screen under Robolectric. Before each test, every track address gets fake media
 * info and HomeActivity is opened. Each test then drives the screen through list taps, the
 * play/pause button and the back-key dialog, advancing the paused main looper by fixed times so
 * that preparation and the end of a track happen on cue. RingtonePlayer.mediaPlayer is static and
 * shared across tests, so each setup replaces it, and the assertion helpers read it together with
 * the play/pause view.
 */
package com.quamefen.mptriachaseptriasa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quamefen.javafile.RingtoneDetails;
import com.quamefen.javafile.RingtonePlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest
{
	/**
	 * Gives the expected row order: index i holds the title of ringtone id i + 1.
	 */
	private static final List<String> TITLES = Arrays.asList("My Heart", "Ada Cinta", "Sampai Menutup Mata",
			"Berdua Lebih Baik", "OST Bulan Terbelah di Langit Amerika", "Cinta Bertahan", "In The Name of Love",
			"Hari Ini, Esok", "Makna Cinta", "Aku Bersujud", "Aku Jatuh Cinta", "Broken Hearts", "Gantung", "Ibu",
			"Janji Ramadhan", "Kala Adzan", "Keputusan Hati", "Maunya Apalagi", "Menerima Kau Pergi",
			"SKS (Salahku Kau Selingkuh)", "Tentang Kita");

	private HomeActivity home;
	private ListView list;
	private ImageView playPause;

	@Before
	public void openHome() throws Exception
	{
		// The network's part: each address plays a 1 s track that takes 0.1 s to prepare.
		for (String link : RingtonePlayer.link)
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link), new MediaInfo(1000, 100));
		// A new process of the app starts with a new player.
		RingtonePlayer.mediaPlayer = new MediaPlayer();
		// Host.openHome blocks until the list holds all 21 entries, so every test starts with a
		// full list.
		home = Host.openHome(null);
		list = home.findViewById(R.id.main_grid_view);
		playPause = home.findViewById(R.id.stop);
	}

	/**
	 * Advances the main looper's clock and runs every message due by then. With the 100 ms
	 * preparing time set above, runFor(200) finishes preparation, and a further runFor(1000)
	 * reaches the end of the 1 s track.
	 */
	private static void runFor(int millis)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static void assertPlays(int id)
	{
		// Ids are 1-based, so id 3 must have loaded link[2].
		assertEquals(DataSource.toDataSource(RingtonePlayer.link[id - 1]),
				shadowOf(RingtonePlayer.mediaPlayer).getDataSource());
		assertTrue(RingtonePlayer.mediaPlayer.isPlaying());
	}

	private void assertShows(int drawable)
	{
		assertEquals(View.VISIBLE, playPause.getVisibility());
		// Compares the resource the drawable was created from, because Drawable objects are not
		// compared by their content.
		assertEquals(drawable, shadowOf(playPause.getDrawable()).getCreatedFromResId());
	}

	private static void click(View view)
	{
		view.performClick();
		// Runs whatever the click left queued on the main looper before the caller checks its
		// effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private AlertDialog pressBack()
	{
		// Activity handles back on the key-up that follows a tracked key-down, so both events are
		// needed for the back handler to run.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void listsTheTitlesInOrderEachRowWithItsId()
	{
		assertEquals(21, list.getAdapter().getCount());
		for (int i = 0; i < 21; i++)
		{
			TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.txt_grid_item1);
			assertEquals(TITLES.get(i), title.getText().toString());
			assertEquals(i + 1, ((RingtoneDetails) list.getAdapter().getItem(i)).getRingtoneid());
		}
	}

	@Test
	public void tapOnRowPlaysItsTrackInALoop()
	{
		// Row 2 is id 3. Right after the tap, before preparation, the play/pause button must still
		// be hidden.
		list.performItemClick(list.getChildAt(2), 2, 2);
		assertEquals(View.GONE, playPause.getVisibility());
		runFor(200);
		assertPlays(3);
		assertTrue(RingtonePlayer.mediaPlayer.isLooping());
		assertShows(R.drawable.pause);
	}

	@Test
	public void playButtonPlaysItsTrackAndTheButtonHidesAtTheEnd()
	{
		// The row's own play button hides play/pause again once the 1 s track ends, which happens
		// within 200 + 1000 ms of looper time.
		list.getChildAt(4).findViewById(R.id.btn_play1).performClick();
		runFor(200);
		assertPlays(5);
		assertEquals(View.VISIBLE, playPause.getVisibility());
		runFor(1000);
		assertEquals(View.GONE, playPause.getVisibility());
	}

	@Test
	public void playPauseButtonPausesThenResumes()
	{
		list.performItemClick(list.getChildAt(0), 0, 0);
		runFor(200);
		playPause.performClick();
		assertFalse(RingtonePlayer.mediaPlayer.isPlaying());
		assertShows(R.drawable.play);
		playPause.performClick();
		assertPlays(1);
		assertShows(R.drawable.pause);
	}

	@Test
	public void serverDiedShowsDataErrorClosesThePreparingDialogAndTheNextTapPlays()
	{
		// Row 1 is id 2. Preparation is never advanced here, so the error arrives while the
		// preparing dialog still shows.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// As on a device: the player stays as the app's error listener leaves it, and a call in the
		// wrong state throws.
		MediaPlayer died = RingtonePlayer.mediaPlayer;
		// The object registered as the prepared listener is cast to OnErrorListener, so this
		// relies on the app using one object for both roles; its onError is called directly with
		// the server-died code.
		shadowOf(died).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
		((MediaPlayer.OnErrorListener) shadowOf(died).getOnPreparedListener())
				.onError(died, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
		assertEquals("Data Error", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// A tap on row 2 (id 3) after the failure checks that the app recovers from the player
		// left in the error state.
		list.performItemClick(list.getChildAt(2), 2, 2);
		runFor(200);
		assertPlays(3);
	}

	@Test
	public void otherPlaybackErrorsCloseThePreparingDialogToo()
	{
		list.performItemClick(list.getChildAt(1), 1, 1);
		// invokeErrorListener goes through whichever error listener the app registered, here with
		// an unknown error and an I/O extra.
		shadowOf(RingtonePlayer.mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void backKeyAsksTheAdSdkThenOffersRateAndOtherApps()
	{
		// The back key first reaches StartAppAd.onBackPressed, whose log entry is how this test
		// detects the call.
		AlertDialog dialog = pressBack();
		assertTrue(ShadowLog.getLogsForTag("StartAppAd").stream().anyMatch(l -> l.msg.equals("onBackPressed")));
		assertEquals(home.getString(R.string.message), shadowOf(dialog).getMessage().toString());
		// The buttons are: neutral for rate, negative for the publisher's other apps, positive for
		// exit. The first two open Play Store addresses and must leave the activity running.
		click(dialog.getButton(AlertDialog.BUTTON_NEUTRAL));
		assertEquals("market://details?id=com.quamefen.mptriachaseptriasa",
				shadowOf(home).getNextStartedActivity().getDataString());
		// The first click closed the dialog, so a second back press reopens it.
		click(pressBack().getButton(AlertDialog.BUTTON_NEGATIVE));
		assertEquals("market://search?q=pub:" + home.getString(R.string.publisher),
				shadowOf(home).getNextStartedActivity().getDataString());
		assertFalse(home.isFinishing());
	}

	@Test
	public void rateWithoutAStoreAppShowsTheConnectionToast()
	{
		// With activity checking on, starting an intent that no installed activity handles throws.
		// That is how the rate button reaches the app's connection toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(pressBack().getButton(AlertDialog.BUTTON_NEUTRAL));
		assertEquals("Koneksi Gagal, Cek Koneksi Anda", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitStopsPlaybackAndFinishes()
	{
		// A track is started first so that the stop on exit can be observed.
		list.performItemClick(list.getChildAt(0), 0, 0);
		runFor(200);
		click(pressBack().getButton(AlertDialog.BUTTON_POSITIVE));
		assertFalse(RingtonePlayer.mediaPlayer.isPlaying());
		assertTrue(home.isFinishing());
	}

	@Test
	public void startsTheAdSdkWithItsAppId()
	{
		assertTrue(ShadowLog.getLogsForTag("StartAppSDK").stream()
				.anyMatch(l -> l.msg.startsWith("init " + home.getString(R.string.startappid))));
	}

	private static Set<Thread> timerThreads()
	{
		// Snapshots all live threads and keeps those named with the java.util.Timer default prefix
		// "Timer-".
		Set<Thread> timers = new HashSet<>(Thread.getAllStackTraces().keySet());
		timers.removeIf(thread -> !thread.getName().startsWith("Timer-"));
		return timers;
	}

	@Test
	public void closingTheScreenWithoutExitStopsItsAdTimers() throws Exception
	{
		// Taking the set before a second HomeActivity is built separates the timers that activity
		// starts from those of the screen opened in setup and of earlier tests.
		Set<Thread> earlier = timerThreads();
		ActivityController<HomeActivity> other = Robolectric.buildActivity(HomeActivity.class).setup();
		Set<Thread> timers = timerThreads();
		timers.removeAll(earlier);
		assertEquals(6, timers.size());
		other.pause().stop().destroy();
		// The six timers must end on their own once the activity is destroyed; otherwise waitFor
		// fails at its time limit.
		Host.waitFor(() -> timers.stream().noneMatch(Thread::isAlive));
	}
}
