/*
 * Home screen that lists ringtones, plays the one tapped, and times ad displays. onCreate builds
 * an empty shared list and adapter, starts LoadRingtonThread, which feeds entries back one at a
 * time through onResultLoad, and schedules six delayed ads. Tapping a row starts looping playback
 * through RingtonePlayer. The play/pause button drives that class's static player, and the
 * player's start and completion callbacks show or hide the button. A contact-chooser result
 * assigns the ringtone path to a contact. Back opens a dialog offering rating, other apps, or
 * exit.
 */
package com.quamefen.mptriachaseptriasa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.quamefen.adapter.ListAdapter;
import com.quamefen.javafile.ResultLoadListner;
import com.quamefen.javafile.RingtoneDetails;
import com.quamefen.javafile.RingtonePlayer;
import com.quamefen.javafile.SettingDialog;
import com.quamefen.javathread.LoadRingtonThread;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.nativead.NativeAdDetails;
import com.startapp.android.publish.nativead.StartAppNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends Activity implements ResultLoadListner,
		OnItemClickListener, RingtonePlayer.OnTaskCompleted, OnClickListener {

	private ListView listView;
	private ListAdapter adapter;
	/**
	 * Static, so one list is shared by every HomeActivity instance; initialiseVariables replaces
	 * it on each onCreate, and the adapter wraps that same list, so ListView positions index into
	 * it.
	 */
	public static List<RingtoneDetails> ringtons;
	private ImageView stop;

	/**
	 * Six one-shot timers, each showing one ad at 62, 180, 300, 420, 620 and 780 seconds after
	 * onCreate; all are cancelled on Exit and in onDestroy.
	 */
	private Timer waitTimer;
	private Timer waitTimer2;
	private Timer waitTimer3;
	private Timer waitTimer4;
	private Timer waitTimer5;
	private Timer waitTimer6;

	private StartAppAd startAppAd = new StartAppAd(this);
	private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
	private NativeAdDetails nativeAd = null;
	ImageView playPauseButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setAdapter, which would otherwise receive a null adapter, and before the
		// load task starts, because onResultLoad appends to ringtons.
		initialiseVariables();
		StartAppSDK.init(this, getResources().getString(R.string.startappid),
				true);
		setContentView(R.layout.layout_home_activity);
		listView = findViewById(R.id.main_grid_view);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		playPauseButton = findViewById(R.id.stop);
		playPauseButton.setOnClickListener(this);

		// Constructing the task shows the loading dialog at once; entries then arrive through
		// onResultLoad.
		LoadRingtonThread thread = new LoadRingtonThread(this);
		thread.execute("");

		waitTimer = new Timer();
		waitTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the timer's own background thread, so showing the ad is posted
				// to the main thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						startAppAd.showAd();
					}
				});
			}
		}, 62000);

		waitTimer2 = new Timer();
		waitTimer2.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						startAppAd.showAd();
					}
				});
			}
		}, 180000);

		waitTimer3 = new Timer();
		waitTimer3.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						startAppAd.showAd();
					}
				});
			}
		}, 300000);

		waitTimer4 = new Timer();
		waitTimer4.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						startAppAd.showAd();
					}
				});
			}
		}, 420000);

		waitTimer5 = new Timer();
		waitTimer5.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						startAppAd.showAd();
					}
				});
			}
		}, 620000);

		waitTimer6 = new Timer();
		waitTimer6.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						startAppAd.showAd();
					}
				});
			}
		}, 780000);

	}

	public void initialiseVariables() {
		ringtons = new ArrayList<RingtoneDetails>();
		adapter = new ListAdapter(this, ringtons);
	}

	/**
	 * The load task calls this once per entry. Each detail is appended and the adapter is notified
	 * after every append, so rows appear while the list is still loading.
	 */
	@Override
	public void onResultLoad(RingtoneDetails... details) {
		for (int i = 0; i < details.length; i++) {
			ringtons.add(details[i]);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes ringtons directly because the adapter wraps that list; the entry's id
		// selects what RingtonePlayer plays.
		RingtonePlayer player = new RingtonePlayer(ringtons.get(position).getRingtoneid(), this);
		player.startPlaying();
		// Looping is set through the static RingtonePlayer.mediaPlayer, so startPlaying must leave
		// that field pointing at a player.
		RingtonePlayer.mediaPlayer.setLooping(true);
		playPauseButton.setImageResource(R.drawable.pause);
	}
	
	/**
	 * Only a RESULT_OK return from the contact chooser is handled; other request codes and a
	 * cancelled pick do nothing. The chosen contact's _ID builds a Contacts URI whose
	 * CUSTOM_RINGTONE is set to SettingDialog.filePath. Any exception, such as null data, is shown
	 * as a Toast instead of being thrown.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String PROJECTION[] = null;
		String contactID = null, contactDisplayName = null;
		switch(requestCode){
		case SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE:
			if(resultCode == RESULT_OK){
				 try {
					Uri contactData = data.getData();
					 String contactId = contactData.getLastPathSegment();
					 PROJECTION=new String[]{Contacts._ID,Contacts.DISPLAY_NAME,Contacts.HAS_PHONE_NUMBER};
					 Cursor cursor = this.getContentResolver().query(contactData, PROJECTION, null, null, null);
					 // Only the first row is read; on an empty result getString throws and the
					 // catch block reports it.
					 cursor.moveToFirst();
					 contactID=cursor.getString(cursor.getColumnIndexOrThrow(Contacts._ID));
					 contactDisplayName = cursor.getString(cursor.getColumnIndexOrThrow(Contacts.DISPLAY_NAME));
					 Uri contactUri = Uri.withAppendedPath(Contacts.CONTENT_URI,contactID);
					 cursor.close();
					 
					 ContentValues values = new ContentValues();
					 values.put(ContactsContract.Data.RAW_CONTACT_ID , contactId);
					 values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, SettingDialog.filePath);
					 this.getContentResolver().update(contactUri, values, null, null);
					 
					 Toast.makeText(this, "Ringtone assigned to: " + contactDisplayName, Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}
			}
		break;
		}
	}
	
	/**
	 * Opens this app's store page through a market: URI; when no installed app handles that
	 * scheme, the ActivityNotFoundException is caught and a Toast is shown.
	 */
	public void Rate(){
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent goToMarket = new Intent (Intent.ACTION_VIEW, uri);
		try {
			startActivity (goToMarket);
		}
		catch (ActivityNotFoundException e) {
			Toast.makeText (this, "Koneksi Gagal, Cek Koneksi Anda", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Same flow as Rate, but searches the store for the publisher name held in the string
	 * resources.
	 */
	public void Others(){
		String pub = getResources().getString(R.string.publisher);
		Uri uri = Uri.parse("market://search?q=pub:" +pub);
		Intent goToMarket = new Intent (Intent.ACTION_VIEW, uri);
		try {
			startActivity (goToMarket);
		}
		catch (ActivityNotFoundException e) {
			Toast.makeText (this, "Koneksi Gagal, Cek Koneksi Anda", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * super.onBackPressed is not called, so Back alone never closes the screen. The neutral button
	 * runs Rate and the negative button runs Others. Only the positive button cancels the timers,
	 * stops playback and finishes.
	 */
	@Override
	public void onBackPressed() {
		StartAppAd.onBackPressed(this);
		new AlertDialog.Builder(this)
				.setTitle(R.string.alert)
				.setMessage(R.string.message)
				.setNeutralButton(R.string.neu,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Rate();
							}
						}).setNegativeButton(R.string.neg, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Others();
							}
						}).setPositiveButton(R.string.pos, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Playback is stopped only here, before finishing; onDestroy
								// cancels the ad timers again.
								waitTimer.cancel();
								waitTimer2.cancel();
								waitTimer3.cancel();
								waitTimer4.cancel();
								waitTimer5.cancel();
								waitTimer6.cancel();
								RingtonePlayer.stopPlaying();
								finish();
							}
						}).show();
	}

	/**
	 * True means the next tap on the button pauses; it starts true and onTaskStart sets it back to
	 * true.
	 */
	boolean isPlaying = true;

	/**
	 * Pauses or resumes the shared static player, switches the icon to show the opposite action,
	 * then flips isPlaying.
	 */
	@Override
	public void onClick(View v) {
		if (isPlaying) {
			playPauseButton.setImageResource(R.drawable.play);
			RingtonePlayer.pausePlaying();
		} else {
			RingtonePlayer.mediaPlayer.start();
			playPauseButton.setImageResource(R.drawable.pause);
		}
		isPlaying = !isPlaying;
	}

	/**
	 * RingtonePlayer callbacks: the button is hidden when playback reports completion and shown
	 * again in onTaskStart.
	 */
	@Override
	public void onTaskCompleted() {
		playPauseButton.setVisibility(View.GONE);
	}

	@Override
	public void onTaskStart() {
		playPauseButton.setVisibility(View.VISIBLE);
		// A new track plays, whatever the button showed for the last one.
		isPlaying = true;
		playPauseButton.setImageResource(R.drawable.pause);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Timer.cancel may be called repeatedly, so cancelling again after the Exit button has no
	 * further effect.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The ad timers would otherwise outlive the screen when it closes without Exit.
		waitTimer.cancel();
		waitTimer2.cancel();
		waitTimer3.cancel();
		waitTimer4.cancel();
		waitTimer5.cancel();
		waitTimer6.cancel();
	}

}
