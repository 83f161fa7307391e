/*
 * Streams one ringtone over the network through a single MediaPlayer shared by all instances,
 * showing a progress dialog until playback begins. The constructor shows the dialog and stops any
 * current playback. startPlaying then resets the player, picks a URL from the ringtone id,
 * registers this object for the player's callbacks and prepares asynchronously. onPrepared starts
 * the audio and onCompletion follows its end, each reporting to the activity through
 * TaskCompleted, so the activity must implement OnTaskCompleted. The static pause and stop methods
 * act on whatever the shared player currently holds.
 */
package com.quamefen.javafile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.Toast;

public class RingtonePlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener
{

	// Forwards playback events to the owning activity
	class TaskCompleted implements OnTaskCompleted
	{
		OnTaskCompleted listener;

		public TaskCompleted()
		{
			// The cast runs on each construction, so an activity that does not implement
			// OnTaskCompleted makes onPrepared and onCompletion throw ClassCastException.
			listener = (OnTaskCompleted) act;
		}

		@Override
		public void onTaskCompleted()
		{
			listener.onTaskCompleted();
		}

		@Override
		public void onTaskStart()
		{
			listener.onTaskStart();
		}
	}

	/**
	 * Callbacks the activity implements: onTaskStart once playback begins, onTaskCompleted when it
	 * ends.
	 */
	public static interface OnTaskCompleted
	{
		void onTaskCompleted();

		void onTaskStart();
	}

	/**
	 * Static, so every RingtonePlayer and the static pause and stop methods drive the same player;
	 * onError may replace it with a new instance.
	 */
	public static MediaPlayer mediaPlayer = new MediaPlayer();

	public static String[] link;
	static final String link1 = "https://archive.org/download/LaguAchaSeptriasaMp3/My%20Heart.mp3";

	static final String link2 = "https://archive.org/download/LaguAchaSeptriasaMp3/Ada%20Cinta.mp3";
	static final String link3 = "https://archive.org/download/LaguAchaSeptriasaMp3/Sampai%20Menutup%20Mata.mp3";
	static final String link4 = "https://archive.org/download/LaguAchaSeptriasaMp3/Berdua%20Lebih%20Baik.mp3";
	static final String link5 = "https://archive.org/download/LaguAchaSeptriasaMp3/Bulan%20Terbelah%20Di%20langit%20Amerika.mp3";
	static final String link6 = "https://archive.org/download/LaguAchaSeptriasaMp3/Cinta%20Bertahan.mp3";
	static final String link7 = "https://archive.org/download/ac_ac_ac/inthename.mp3";
	static final String link8 = "https://archive.org/download/ac_ac_ac/hie.mp3";
	static final String link9 = "https://archive.org/download/ac_ac_ac/mc.mp3";

	static final String link10 = "https://archive.org/download/LaguAchaSeptriasaMp3/Aku%20Bersujud.mp3";
	static final String link11 = "https://archive.org/download/LaguAchaSeptriasaMp3/Aku%20Jatuh%20Cinta.mp3";
	static final String link12 = "https://archive.org/download/LaguAchaSeptriasaMp3/Broken%20Hearts.mp3";
	static final String link13 = "https://archive.org/download/LaguAchaSeptriasaMp3/Gantung.mp3";
	static final String link14 = "https://archive.org/download/LaguAchaSeptriasaMp3/Ibu.mp3";

	static final String link15 = "https://archive.org/download/LaguAchaSeptriasaMp3/Janji%20Ramadan.mp3";
	static final String link16 = "https://archive.org/download/LaguAchaSeptriasaMp3/Kala%20Adzan.mp3";
	static final String link17 = "https://archive.org/download/LaguAchaSeptriasaMp3/Keputusan%20Hati.mp3";
	static final String link18 = "https://archive.org/download/LaguAchaSeptriasaMp3/Maunya%20Apalagi.mp3";
	static final String link19 = "https://archive.org/download/LaguAchaSeptriasaMp3/Menerima%20Kau%20Pergi.mp3";

	static final String link20 = "https://archive.org/download/LaguAchaSeptriasaMp3/SKS%20(Salahku%20Kau%20Selingkuh).mp3";
	static final String link21 = "https://archive.org/download/LaguAchaSeptriasaMp3/Tentang%20Kita.mp3";

	// link[id - 1] is the address of ringtone id, as startPlaying maps it.
	static
	{
		link = new String[] { link1, link2, link3, link4, link5, link6, link7, link8, link9, link10, link11,
				link12, link13, link14, link15, link16, link17, link18, link19, link20, link21 };
	}

	int source;

	public ProgressDialog dialog;
	int pos;

	Activity act;

	/**
	 * Shows a dialog at once, so it needs a live activity on the UI thread. startPlaying must
	 * follow, because every dismissal of the dialog in this class happens on startPlaying's paths.
	 */
	public RingtonePlayer(int sources, Activity activity)
	{

		// Shown at once and dismissed in onPrepared or on an error.
		dialog = new ProgressDialog(activity);
		dialog.setMessage("Preparing...");
		dialog.show();

		// Only a playing player is stopped here; a paused or preparing one is left for
		// startPlaying's reset to clear.
		if (mediaPlayer.isPlaying())
		{
			mediaPlayer.stop();

		}
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		source = sources;
		act = activity;

	}

	public void startPlaying()
	{
		try
		{
			// reset returns the shared player to its idle state, which setDataSource requires,
			// whatever the previous request left behind.
			mediaPlayer.reset();
			// Ids 1 to 21 pick the matching constant, so 7 selects link7. Any other value, such as
			// 0 or 22, reaches the final else and plays link1.
			if (source == 1)
			{
				mediaPlayer.setDataSource(link1);
			}
			else if (source == 2)
			{
				mediaPlayer.setDataSource(link2);
			}
			else if (source == 3)
			{
				mediaPlayer.setDataSource(link3);
			}
			else if (source == 4)
			{
				mediaPlayer.setDataSource(link4);
			}
			else if (source == 5)
			{
				mediaPlayer.setDataSource(link5);
			}
			else if (source == 6)
			{
				mediaPlayer.setDataSource(link6);
			}
			else if (source == 7)
			{
				mediaPlayer.setDataSource(link7);
			}
			else if (source == 8)
			{
				mediaPlayer.setDataSource(link8);
			}
			else if (source == 9)
			{
				mediaPlayer.setDataSource(link9);
			}
			else if (source == 10)
			{
				mediaPlayer.setDataSource(link10);
			}

			else if (source == 11)
			{
				mediaPlayer.setDataSource(link11);
			}

			else if (source == 12)
			{
				mediaPlayer.setDataSource(link12);
			}

			else if (source == 13)
			{
				mediaPlayer.setDataSource(link13);
			}

			else if (source == 14)
			{
				mediaPlayer.setDataSource(link14);

			}
			else if (source == 15)
			{
				mediaPlayer.setDataSource(link15);
			}
			else if (source == 16)
			{
				mediaPlayer.setDataSource(link16);
			}
			else if (source == 17)
			{
				mediaPlayer.setDataSource(link17);
			}
			else if (source == 18)
			{
				mediaPlayer.setDataSource(link18);
			}
			else if (source == 19)
			{
				mediaPlayer.setDataSource(link19);
			}
			else if (source == 20)
			{
				mediaPlayer.setDataSource(link20);
			}
			else if (source == 21)
			{
				mediaPlayer.setDataSource(link21);
			}
			else
			{
				mediaPlayer.setDataSource(link1);
			}

			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);

			// Returns at once; the dialog stays up until the player calls back into onPrepared or
			// onError.
			mediaPlayer.prepareAsync();
		}
		catch (Exception e)
		{
			// Failures from setDataSource or prepareAsync close the dialog and show the error toast.
			e.printStackTrace();
			dialog.dismiss();
			Toast.makeText(act, "Data Error", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Static and acting on the shared player, so they affect the track of whichever instance last
	 * called startPlaying.
	 */
	public static void pausePlaying()
	{

		mediaPlayer.pause();
	}

	public static void stopPlaying()
	{

		mediaPlayer.stop();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent)
	{
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		TaskCompleted tc = new TaskCompleted();
		tc.onTaskCompleted();

	}

	@Override
	public void onPrepared(MediaPlayer mp)
	{
		// Audio starts before the dialog closes, and the activity is told through onTaskStart.
		mp.start();
		TaskCompleted tc = new TaskCompleted();
		tc.onTaskStart();
		if (dialog.isShowing())
		{
			dialog.dismiss();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra)
	{

		// Every error closes the dialog; only server-died errors also replace the player. Returning
		// false makes MediaPlayer also call onCompletion, so the activity still gets onTaskCompleted.
		if (dialog.isShowing())
		{
			dialog.dismiss();
		}
		if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED)
		{

			Toast.makeText(act, "Data Error", Toast.LENGTH_SHORT).show();
			// A released player cannot be reused, so the static field gets a fresh one. Its
			// listeners are registered again only on the next startPlaying.
			mediaPlayer.release();
			mediaPlayer = new MediaPlayer();

		}

		return false;

	}

	public void putExtra(String string, int pos)
	{

	}

}
