/*
 * Fetches one track on a background thread into the file ringtone<id>.mp3 in external storage,
 * then hands that file's path to a new SettingDialog. startDownload is the entry point: it creates
 * the progress dialog that onPostExecute later dismisses. AsyncTask allows execute only once, so
 * each download needs a new instance.
 */
package com.quamefen.javafile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the track of one ringtone id to external storage, then offers it through
 * SettingDialog. The address is the one RingtonePlayer plays for the same id.
 */
public class FileDownloader extends AsyncTask<String, Void, String>
{
	private Activity activity;
	private int id;
	private ProgressDialog dialog;

	public FileDownloader(Activity activity, int id)
	{
		this.activity = activity;
		this.id = id;
	}

	public void startDownload()
	{
		dialog = new ProgressDialog(activity);
		dialog.setMessage("Downloading...");
		dialog.show();
		// Ids start at 1, so id 4 reads link[3]. An id of 0, or one past the array, throws here on
		// the UI thread, after the dialog is already showing.
		execute(RingtonePlayer.link[id - 1]);
	}

	@Override
	protected String doInBackground(String... params)
	{
		File file = new File(Environment.getExternalStorageDirectory(), "ringtone" + id + ".mp3");
		try (InputStream in = new URL(params[0]).openStream(); OutputStream out = new FileOutputStream(file))
		{
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, count);
			}
		}
		catch (Exception e)
		{
			// A partial file is removed, so SettingDialog reports the missing file.
			e.printStackTrace();
			file.delete();
		}
		// The same path comes back after success and after failure, so the caller cannot tell the
		// two apart from the returned value.
		return file.getAbsolutePath();
	}

	@Override
	protected void onPostExecute(String path)
	{
		// The check guards against dismissing a dialog that was already closed, for instance by a
		// back press while the download runs.
		if (dialog.isShowing())
			dialog.dismiss();
		new SettingDialog(activity, path).showDialog();
	}
}
