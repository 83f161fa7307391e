/*
 * Shows a list dialog of ringtone actions for one audio file and carries out the one picked. The
 * constructor records the activity and path and builds the dialog. showDialog fills it from the
 * setting_dialog string array and registers this object for clicks. onItemClick maps the row to
 * useToneAs for ringtone, alarm or notification, to a contact picker, or to a share chooser, then
 * closes the dialog.
 */
package com.quamefen.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.quamefen.mptriachaseptriasa.R;

import java.io.File;

public class SettingDialog implements AdapterView.OnItemClickListener
{
	private Dialog dialog;
	/**
	 * Static, so each new SettingDialog overwrites the path seen by every instance.
	 */
	public static String filePath;
	private String optionArray[];
	private Activity act;
	/**
	 * Request code for the contact picker; the picked contact comes back to the activity's
	 * onActivityResult with this code.
	 */
	public static final int CONTACT_CHOOSER_ACTIVITY_CODE = 0x12001;

	public SettingDialog(Activity activity, String path)
	{
		act = activity;
		filePath = path;
		dialog = new Dialog(act);
		dialog.setTitle(R.string.set);
	}

	public void showDialog()
	{
		dialog.setContentView(R.layout.layout_listview);
		ListView main_grid = dialog.findViewById(R.id.main_grid_view);
		optionArray = act.getResources().getStringArray(R.array.setting_dialog);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(act, android.R.layout.simple_list_item_1, optionArray);
		main_grid.setAdapter(adapter);
		main_grid.setOnItemClickListener(this);
		main_grid.setBackgroundColor(Color.parseColor("#ffffff"));
		dialog.show();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Positions follow the order of the setting_dialog array. Position 1 sets the alarm and
		// position 2 the notification, matching useToneAs's parameter order ring, noti, alarm.
		// Positions past 4 only close the dialog.
		switch (position)
		{
			case 0:
				useToneAs(true, false, false);
				break;

			case 1:
				useToneAs(false, false, true);
				break;

			case 2:
				useToneAs(false, true, false);
				break;

			case 3:
				contactRingtone();
				break;

			case 4:
				shareRingtone();
				break;
		}
		dialog.dismiss();
	}

	public void shareRingtone()
	{
		File fileToConvert = new File(filePath);
		// Convert path to uri
		Uri uri = Uri.fromFile(fileToConvert);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("audio/*");
		share.putExtra(Intent.EXTRA_STREAM, uri);
		act.startActivity(Intent.createChooser(share, "Share Via"));
	}

	public void contactRingtone()
	{
		Intent i = new Intent(Intent.ACTION_PICK);
		i.setType("vnd.android.cursor.dir/contact");
		act.startActivityForResult(i, CONTACT_CHOOSER_ACTIVITY_CODE);
	}

	/**
	 * Registers the file in MediaStore, then makes the new URI the default for the first flag that
	 * is true, checked in the order ring, noti, alarm.
	 */
	public void useToneAs(boolean ring, boolean noti, boolean alarm)

	{
		File file = new File(filePath);
		if (file.exists())
		{
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, "ring");
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
			values.put(MediaStore.MediaColumns.SIZE, file.length());
			// The elapsed-time suffix makes the artist value differ between calls.
			values.put(MediaStore.Audio.AudioColumns.ARTIST, "tone" + SystemClock.elapsedRealtime());
			// All three type flags are set whatever type was chosen, so the inserted entry is
			// marked as ringtone, notification and alarm alike.
			values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
			values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, true);
			values.put(MediaStore.Audio.AudioColumns.IS_ALARM, true);
			values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);

			Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());

			Uri newUri = act.getContentResolver().insert(uri, values);

			try
			{
				if (ring)
				{
					RingtoneManager.setActualDefaultRingtoneUri(act, RingtoneManager.TYPE_RINGTONE, newUri);
					Log.i("ring_path", "" + file.getAbsolutePath());
				}
				else if (noti)
				{
					RingtoneManager.setActualDefaultRingtoneUri(act, RingtoneManager.TYPE_NOTIFICATION, newUri);
					Log.i("notification_path", "" + file.getAbsolutePath());
				}
				else if (alarm)
				{
					RingtoneManager.setActualDefaultRingtoneUri(act, RingtoneManager.TYPE_ALARM, newUri);
					Log.i("alarm_path", "" + file.getAbsolutePath());
				}
				// Shown after the chain even when no flag was true, in which case no default was
				// changed.
				Toast.makeText(act, "Set", Toast.LENGTH_SHORT).show();

			}
			catch (Throwable t)
			{
				// setActualDefaultRingtoneUri can throw, for example without permission to write
				// settings. The error's message is shown instead of "Set".
				t.printStackTrace();
				Toast.makeText(act, t.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			Log.i("file path", "" + file.getAbsolutePath());
			Toast.makeText(act, "Error--404", Toast.LENGTH_SHORT).show();
		}

	}

}
