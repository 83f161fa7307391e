/*
 * Plain holder for one list entry: a display title and the numeric ringtone id used to pick its
 * audio.
 */
package com.quamefen.javafile;

public class RingtoneDetails
{
	String title;
	int ringtoneid;

	public int getRingtoneid()
	{
		return ringtoneid;
	}

	public void setRingtoneid(int ringtoneid)
	{
		this.ringtoneid = ringtoneid;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String ringtoneTitle)
	{
		this.title = ringtoneTitle;
	}

}
