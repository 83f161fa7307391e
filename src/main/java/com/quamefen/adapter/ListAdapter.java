/*
 * Binds a list of RingtoneDetails to list rows, each showing the item's title with a play button
 * and a setting button. getView inflates or reuses a row, then gives both buttons a new
 * ListviewBtnClickListner carrying that item's ringtone id, position and the activity. All click
 * handling happens in that listener.
 */
package com.quamefen.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.quamefen.javafile.ListviewBtnClickListner;
import com.quamefen.javafile.RingtoneDetails;
import com.quamefen.mptriachaseptriasa.R;

import java.util.List;

public class ListAdapter extends BaseAdapter
{
	/**
	 * Held by reference as passed in, so getCount and getItem read this same list and positions
	 * index straight into it.
	 */
	public List<RingtoneDetails> ringtoneDetails;
	private Activity mContext;
	private LayoutInflater inflater;

	public ListAdapter(Activity activity, List<RingtoneDetails> details)
	{
		mContext = activity;
		inflater = LayoutInflater.from(mContext);
		ringtoneDetails = details;
	}

	@Override
	public int getCount()
	{
		return ringtoneDetails.size();
	}

	@Override
	public Object getItem(int position)
	{
		return ringtoneDetails.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		if (v == null)
		{
			v = inflater.inflate(R.layout.layout_ringtome_list_items, parent, false);
		}
		TextView titletxt = v.findViewById(R.id.txt_grid_item1);
		Button play_preview_btn = v.findViewById(R.id.btn_play1);
		Button setting_btn = v.findViewById(R.id.btn_setting1);

		// Listeners are replaced on every call because a recycled row still holds the previous
		// item's listeners. Both buttons share one listener class, which tells them apart by view
		// id.
		play_preview_btn.setOnClickListener(new ListviewBtnClickListner(ringtoneDetails.get(position).getRingtoneid(), position, mContext));
		setting_btn.setOnClickListener(new ListviewBtnClickListner(ringtoneDetails.get(position).getRingtoneid(), position, mContext));
		titletxt.setText(ringtoneDetails.get(position).getTitle());
		Log.i("media_url","" + ringtoneDetails.get(position).getTitle());
		return v;
	}

}
