/*
 * Tests the Set flow end to end. A row's Set button starts the download, which is served by a URL
 * handler installed once for the whole JVM. The SettingDialog opened after the download is driven
 * by choosing one of its options. The media store and contacts are fake providers registered under
 * their authorities, so whatever the app inserts or updates can be read back, while
 * Settings.System values land in Robolectric's own settings store. Each test resets the offline
 * flag and reopens HomeActivity through Host.
 */
package com.quamefen.mptriachaseptriasa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;
import android.provider.Settings;
import android.widget.ListView;

import com.quamefen.javafile.RingtonePlayer;
import com.quamefen.javafile.SettingDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingDialogTest
{
	/** The host's media store: it keeps what is inserted. */
	public static class MediaStoreProvider extends ContentProvider
	{
		/**
		 * Inserts are kept in order, so the n-th insert gets id n; that id is the last segment of
		 * the URI the settings end up pointing to.
		 */
		final List<ContentValues> inserted = new ArrayList<>();

		@Override
		public boolean onCreate()
		{
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values)
		{
			inserted.add(values);
			// For example, the second insert returns the given URI with /2 appended.
			return ContentUris.withAppendedId(uri, inserted.size());
		}

		@Override
		public String getType(Uri uri)
		{
			return "audio/mp3";
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
		{
			// Queries return no cursor here; only inserts are recorded.
			return null;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args)
		{
			return 0;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args)
		{
			return 0;
		}
	}

	/** The host's contacts: contact 7 is Rina; an update is kept. */
	public static class ContactsProvider extends MediaStoreProvider
	{
		/**
		 * Holds the last update's URI and values, both null until an update arrives.
		 */
		Uri updated;
		ContentValues values;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
		{
			// The row's three values must match the app's projection column for column, since
			// MatrixCursor rejects a row of a different length. Any id other than 7 gives an empty
			// cursor.
			MatrixCursor cursor = new MatrixCursor(projection);
			if (uri.getLastPathSegment().equals("7"))
				cursor.addRow(new Object[] { 7, "Rina", 1 });
			return cursor;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args)
		{
			updated = uri;
			this.values = values;
			// Reports one row changed, whichever URI is updated.
			return 1;
		}
	}

	/** The network's part: each address serves its own text as the track, unless offline. */
	private static volatile boolean offline;

	@BeforeClass
	public static void serveTracksFromThisMachine()
	{
		// A URL stream handler factory can be set only once per JVM, hence @BeforeClass. Returning
		// null for protocols other than https leaves those protocols to the JDK's default
		// handlers.
		URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler()
		{
			@Override
			protected URLConnection openConnection(URL url)
			{
				return new URLConnection(url)
				{
					@Override
					public void connect()
					{
					}

					@Override
					public InputStream getInputStream() throws IOException
					{
						// Thrown during the read, this ends up in FileDownloader's catch block,
						// which deletes the partly written file.
						if (offline)
							throw new IOException("offline");
						// The body is the URL's own text, so a test can tell which link was
						// fetched by reading the file; row 3's file, for example, holds the text
						// of link[3].
						return new ByteArrayInputStream(url.toString().getBytes());
					}
				};
			}
		});
	}

	private HomeActivity home;
	private MediaStoreProvider media;

	@Before
	public void openHome() throws Exception
	{
		// offline is static and outlives a test, so it is cleared first.
		offline = false;
		// Registered under the "media" authority that MediaStore URIs use, so the app's inserts
		// reach this provider.
		media = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		home = Host.openHome(null);
	}

	/** Taps the Set button of a row and waits for the dialog that the download opens. */
	private ListView tapSet(int row) throws Exception
	{
		ListView list = home.findViewById(R.id.main_grid_view);
		list.getChildAt(row).findViewById(R.id.btn_setting1).performClick();
		Dialog dialog = Host.waitFor(() -> {
			Dialog latest = ShadowDialog.getLatestDialog();
			return latest instanceof ProgressDialog || !latest.isShowing() ? null : latest;
		});
		// The options list inside the dialog reuses the main_grid_view id.
		return dialog.findViewById(R.id.main_grid_view);
	}

	private static void choose(ListView options, int position)
	{
		// The position serves as both the child's index and the row id.
		options.performItemClick(options.getChildAt(position), position, position);
	}

	@Test
	public void setButtonDownloadsTheRowsTrackAndOffersFiveUses() throws Exception
	{
		// Row 3 is id 4, so the file must hold link[3]; the option at position 4 is Share.
		ListView options = tapSet(3);
		assertEquals(home.getString(R.string.set), shadowOf(ShadowDialog.getLatestDialog()).getTitle());
		assertEquals(5, options.getAdapter().getCount());
		assertEquals("Share", options.getAdapter().getItem(4));
		assertEquals(RingtonePlayer.link[3], new String(Files.readAllBytes(new File(SettingDialog.filePath).toPath())));
	}

	@Test
	public void ringtoneAlarmAndNotificationBecomeTheDefaultOfTheirKind() throws Exception
	{
		String[] settings = { Settings.System.RINGTONE, Settings.System.ALARM_ALERT, Settings.System.NOTIFICATION_SOUND };
		// Options 0 to 2 are ringtone, alarm and notification. Each round downloads again and adds
		// one insert, so the third round, for example, makes the third insert and its setting must
		// end in /audio/media/3.
		for (int kind = 0; kind < 3; kind++)
		{
			choose(tapSet(kind), kind);
			assertEquals("Set", ShadowToast.getTextOfLatestToast());
			assertEquals(kind + 1, media.inserted.size());
			assertEquals(SettingDialog.filePath, media.inserted.get(kind).getAsString("_data"));
			String tone = Settings.System.getString(home.getContentResolver(), settings[kind]);
			assertTrue(tone, tone.endsWith("/audio/media/" + (kind + 1)));
		}
	}

	@Test
	public void aFailedDownloadLeavesNoFileAndSetsNothing() throws Exception
	{
		offline = true;
		// Offline, the download leaves no file. Choosing an option must then show the Error--404
		// toast, insert nothing and leave the ringtone setting unset.
		choose(tapSet(0), 0);
		assertEquals("Error--404", ShadowToast.getTextOfLatestToast());
		assertTrue(media.inserted.isEmpty());
		assertEquals(null, Settings.System.getString(home.getContentResolver(), Settings.System.RINGTONE));
	}

	/** A host where the app has lost the right to write settings. */
	@Implements(Settings.System.class)
	public static class SettingsWithoutWriteRight
	{
		/**
		 * Makes Settings.System string writes that go through putStringForUser throw, so the test
		 * can see that the app shows the exception's message instead of its success toast.
		 */
		@Implementation
		protected static boolean putStringForUser(ContentResolver resolver, String name, String value, int user)
		{
			throw new SecurityException("WRITE_SETTINGS not granted");
		}
	}

	@Test
	@Config(shadows = SettingsWithoutWriteRight.class)
	public void aRefusedSettingShowsItsErrorNotSuccess() throws Exception
	{
		choose(tapSet(0), 0);
		assertEquals("WRITE_SETTINGS not granted", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void contactRingtoneStoresThePathForThePickedContact() throws Exception
	{
		// Registering the provider under com.android.contacts routes Contacts.CONTENT_URI calls
		// here, for this test only.
		ContactsProvider contacts = Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
		choose(tapSet(1), 3);
		IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(0x12001, pick.requestCode);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

		// Contact 7 exists in the fake provider, so the app finds the name Rina and stores the
		// downloaded path as that contact's custom ringtone.
		shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(Contacts.CONTENT_URI, "7")));
		assertEquals("Ringtone assigned to: Rina", ShadowToast.getTextOfLatestToast());
		assertEquals(Uri.withAppendedPath(Contacts.CONTENT_URI, "7"), contacts.updated);
		assertEquals(SettingDialog.filePath, contacts.values.getAsString(Contacts.CUSTOM_RINGTONE));

		// Contact 8 has no row, so the second result must give some other toast and no update;
		// clearing updated first makes a missing update observable.
		contacts.updated = null;
		shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(Contacts.CONTENT_URI, "8")));
		assertNotNull(ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowToast.getTextOfLatestToast().startsWith("Ringtone assigned"));
		assertEquals(null, contacts.updated);
	}

	@Test
	public void shareOffersTheFileToAppsThatTakeAudio() throws Exception
	{
		// Row 2's file is shared through position 4, the Share option.
		choose(tapSet(2), 4);
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("audio/*", send.getType());
		assertEquals(Uri.fromFile(new File(SettingDialog.filePath)), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
