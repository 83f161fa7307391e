package com.quamefen.javafile;

import android.app.Activity;
import android.view.View;

import com.quamefen.mptriachaseptriasa.R;

/**
 * Handles a row's play and setting buttons. The ringtone id goes either to the player or to the
 * downloader.
 */
public class ListviewBtnClickListner implements View.OnClickListener
{

	Activity activity;
	int position;
	/**
	 * Holds the numeric ringtone id, not an address. RingtonePlayer maps it to a link.
	 */
	int url;
	private RingtonePlayer player;

	public ListviewBtnClickListner(int mediaUrl, int pos, Activity activity2)
	{
		position = pos;
		activity = activity2;
		url = mediaUrl;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_play1:
				player = new RingtonePlayer(url,activity);
				player.startPlaying();
				break;

			case R.id.btn_setting1:
				FileDownloader fd = new FileDownloader(activity,url);
				fd.startDownload();
				break;
		}
	}

}
