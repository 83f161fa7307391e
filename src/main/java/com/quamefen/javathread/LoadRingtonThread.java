/*
 * Supplies a fixed catalogue of 21 ringtones to an activity one entry at a time, with a progress
 * dialog shown while it works. The constructor shows the dialog and keeps the activity as the
 * listener. doInBackground builds the list with getRingtoneDetails and publishes each entry, and
 * AsyncTask delivers each one to onProgressUpdate on the main thread, which passes it to the
 * listener. onPostExecute closes the dialog after the background loop ends. The class keeps no
 * list of its own, because each getRingtoneDetails call builds a new one.
 */
package com.quamefen.javathread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.quamefen.javafile.ResultLoadListner;
import com.quamefen.javafile.RingtoneDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Type arguments: String parameters for execute, one RingtoneDetails as the progress unit, and no
 * result value.
 */
public class LoadRingtonThread extends AsyncTask<String, RingtoneDetails, Void>{

	/**
	 * The number in each title's name is the id it is paired with in getRingtoneDetails, so
	 * RINGTONE_TITLE_7 becomes the entry with id 7.
	 */
	private static final String RINGTONE_TITLE_1 = "My Heart";
	private static final String RINGTONE_TITLE_2 = "Ada Cinta";
	private static final String RINGTONE_TITLE_3 = "Sampai Menutup Mata";
	private static final String RINGTONE_TITLE_4 = "Berdua Lebih Baik";
	private static final String RINGTONE_TITLE_5 = "OST Bulan Terbelah di Langit Amerika";
	private static final String RINGTONE_TITLE_6 = "Cinta Bertahan";
	private static final String RINGTONE_TITLE_7 = "In The Name of Love";
	private static final String RINGTONE_TITLE_8 = "Hari Ini, Esok";
	private static final String RINGTONE_TITLE_9 = "Makna Cinta";
	private static final String RINGTONE_TITLE_10 = "Aku Bersujud";
	private static final String RINGTONE_TITLE_11 = "Aku Jatuh Cinta";
	private static final String RINGTONE_TITLE_12 = "Broken Hearts";
	private static final String RINGTONE_TITLE_13 = "Gantung";
	private static final String RINGTONE_TITLE_14 = "Ibu";
	private static final String RINGTONE_TITLE_15 = "Janji Ramadhan";
	private static final String RINGTONE_TITLE_16 = "Kala Adzan";
	private static final String RINGTONE_TITLE_17 = "Keputusan Hati";
	private static final String RINGTONE_TITLE_18 = "Maunya Apalagi";
	private static final String RINGTONE_TITLE_19 = "Menerima Kau Pergi";
	private static final String RINGTONE_TITLE_20 = "SKS (Salahku Kau Selingkuh)";
	private static final String RINGTONE_TITLE_21 = "Tentang Kita";

	/**
	 * The activity passed to the constructor, cast to the listener type; an activity that does not
	 * implement ResultLoadListner fails with ClassCastException at construction.
	 */
	private ResultLoadListner resultLoadListner;
	/**
	 * Created and shown in the constructor, so the task must be constructed on the main thread; it
	 * is dismissed only in onPostExecute.
	 */
	private ProgressDialog dialog;
	
	public LoadRingtonThread(Activity activity){
		resultLoadListner = (ResultLoadListner)activity;
		dialog = new ProgressDialog(activity);
		dialog.setMessage("Loading...");
		dialog.show();
	}
	
	/**
	 * Runs on the worker thread. Each publishProgress call carries a single entry in list order,
	 * so the listener receives ids 1 to 21 one by one. It returns null because the Void result
	 * carries nothing.
	 */
	@Override
	protected Void doInBackground(String... params) {
		List<RingtoneDetails> details = getRingtoneDetails();
		for(int i = 0; i < details.size(); i++){
			publishProgress(details.get(i));
		}
		return null;
	}
	
	/**
	 * Runs on the main thread once per published entry; values holds the single entry from that
	 * publishProgress call and is forwarded unchanged.
	 */
	@Override
	protected void onProgressUpdate(RingtoneDetails... values) {
		resultLoadListner.onResultLoad(values);
		super.onProgressUpdate(values);
	}
	
	/**
	 * Runs on the main thread after doInBackground returns; the isShowing check skips dismiss when
	 * the dialog is already gone.
	 */
	@Override
	protected void onPostExecute(Void result) {
		if(dialog.isShowing())
			dialog.dismiss();
		super.onPostExecute(result);
	}
	
	/**
	 * Builds a new ArrayList on each call, holding 21 entries in id order 1 to 21, each paired
	 * with its matching title constant. A caller can change the returned list without affecting
	 * later calls.
	 */
	public List<RingtoneDetails> getRingtoneDetails(){
		List<RingtoneDetails> details = new ArrayList<RingtoneDetails>();
		
		RingtoneDetails ringtone_1 = new RingtoneDetails();
		ringtone_1.setRingtoneid(1);
		ringtone_1.setTitle(RINGTONE_TITLE_1);
		details.add(ringtone_1);
		
		RingtoneDetails ringtone_2 = new RingtoneDetails();
		ringtone_2.setRingtoneid(2);
		ringtone_2.setTitle(RINGTONE_TITLE_2);
		details.add(ringtone_2);
		
		RingtoneDetails ringtone_3 = new RingtoneDetails();
		ringtone_3.setRingtoneid(3);
		ringtone_3.setTitle(RINGTONE_TITLE_3);
		details.add(ringtone_3);
		
		RingtoneDetails ringtone_4 = new RingtoneDetails();
		ringtone_4.setRingtoneid(4);
		ringtone_4.setTitle(RINGTONE_TITLE_4);
		details.add(ringtone_4);
		
		RingtoneDetails ringtone_5 = new RingtoneDetails();
		ringtone_5.setRingtoneid(5);
		ringtone_5.setTitle(RINGTONE_TITLE_5);
		details.add(ringtone_5);
		
		RingtoneDetails ringtone_6 = new RingtoneDetails();
		ringtone_6.setRingtoneid(6);
		ringtone_6.setTitle(RINGTONE_TITLE_6);
		details.add(ringtone_6);
		
		RingtoneDetails ringtone_7 = new RingtoneDetails();
		ringtone_7.setRingtoneid(7);
		ringtone_7.setTitle(RINGTONE_TITLE_7);
		details.add(ringtone_7);
		
		RingtoneDetails ringtone_8 = new RingtoneDetails();
		ringtone_8.setRingtoneid(8);
		ringtone_8.setTitle(RINGTONE_TITLE_8);
		details.add(ringtone_8);
		
		RingtoneDetails ringtone_9 = new RingtoneDetails();
		ringtone_9.setRingtoneid(9);
		ringtone_9.setTitle(RINGTONE_TITLE_9);
		details.add(ringtone_9);
		
		RingtoneDetails ringtone_10 = new RingtoneDetails();
		ringtone_10.setRingtoneid(10);
		ringtone_10.setTitle(RINGTONE_TITLE_10);
		details.add(ringtone_10);
		
		RingtoneDetails ringtone_11 = new RingtoneDetails();
		ringtone_11.setRingtoneid(11);
		ringtone_11.setTitle(RINGTONE_TITLE_11);
		details.add(ringtone_11);
		
		RingtoneDetails ringtone_12 = new RingtoneDetails();
		ringtone_12.setRingtoneid(12);
		ringtone_12.setTitle(RINGTONE_TITLE_12);
		details.add(ringtone_12);
		
		RingtoneDetails ringtone_13 = new RingtoneDetails();
		ringtone_13.setRingtoneid(13);
		ringtone_13.setTitle(RINGTONE_TITLE_13);
		details.add(ringtone_13);
		
		RingtoneDetails ringtone_14 = new RingtoneDetails();
		ringtone_14.setRingtoneid(14);
		ringtone_14.setTitle(RINGTONE_TITLE_14);
		details.add(ringtone_14);
		
		RingtoneDetails ringtone_15 = new RingtoneDetails();
		ringtone_15.setRingtoneid(15);
		ringtone_15.setTitle(RINGTONE_TITLE_15);
		details.add(ringtone_15);
		
		RingtoneDetails ringtone_16 = new RingtoneDetails();
		ringtone_16.setRingtoneid(16);
		ringtone_16.setTitle(RINGTONE_TITLE_16);
		details.add(ringtone_16);
		
		RingtoneDetails ringtone_17 = new RingtoneDetails();
		ringtone_17.setRingtoneid(17);
		ringtone_17.setTitle(RINGTONE_TITLE_17);
		details.add(ringtone_17);
		
		RingtoneDetails ringtone_18 = new RingtoneDetails();
		ringtone_18.setRingtoneid(18);
		ringtone_18.setTitle(RINGTONE_TITLE_18);
		details.add(ringtone_18);
		
		RingtoneDetails ringtone_19 = new RingtoneDetails();
		ringtone_19.setRingtoneid(19);
		ringtone_19.setTitle(RINGTONE_TITLE_19);
		details.add(ringtone_19);
		
		RingtoneDetails ringtone_20 = new RingtoneDetails();
		ringtone_20.setRingtoneid(20);
		ringtone_20.setTitle(RINGTONE_TITLE_20);
		details.add(ringtone_20);
		
		RingtoneDetails ringtone_21 = new RingtoneDetails();
		ringtone_21.setRingtoneid(21);
		ringtone_21.setTitle(RINGTONE_TITLE_21);
		details.add(ringtone_21);
		
		return details;
	}

}
