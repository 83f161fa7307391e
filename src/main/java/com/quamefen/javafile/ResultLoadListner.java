/*
 * A single callback; an implementer receives each batch of entries as varargs.
 */
package com.quamefen.javafile;

/**
 * Receives the ringtone entries that LoadRingtonThread publishes, on the UI thread.
 */
public interface ResultLoadListner
{
	void onResultLoad(RingtoneDetails... details);
}
