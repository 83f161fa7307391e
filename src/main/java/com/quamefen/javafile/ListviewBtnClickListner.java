/*
 * Routes clicks from a list row's two buttons by view id. The play button streams the stored
 * ringtone id through a new RingtonePlayer, and the setting button hands the same id to a
 * FileDownloader.
 */
package com.quamefen.javafile;

import android.app.Activity;
import android.view.View;

import com.quamefen.mptriachaseptriasa.R;

public class ListviewBtnClickListner implements View.OnClickListener
{

	Activity activity;
	int position;
	/**
	 * The numeric ringtone id. RingtonePlayer maps it to a link.
	 */
	int ringtoneId;
	private RingtonePlayer player;

	public ListviewBtnClickListner(int ringtoneId, int pos, Activity activity)
	{
		position = pos;
		this.activity = activity;
		this.ringtoneId = ringtoneId;
	}

	@Override
	public void onClick(View v)
	{
		// Views with any other id fall through the switch and nothing happens.
		switch (v.getId())
		{
			case R.id.btn_play1:
				player = new RingtonePlayer(ringtoneId,activity);
				player.startPlaying();
				break;

			case R.id.btn_setting1:
				FileDownloader fd = new FileDownloader(activity,ringtoneId);
				fd.startDownload();
				break;
		}
	}

}
