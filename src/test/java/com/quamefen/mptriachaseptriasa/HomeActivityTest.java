package com.quamefen.mptriachaseptriasa;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.quamefen.javafile.RingtoneDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest
{
	private static final List<String> TITLES = Arrays.asList("My Heart", "Ada Cinta", "Sampai Menutup Mata",
			"Berdua Lebih Baik", "OST Bulan Terbelah di Langit Amerika", "Cinta Bertahan", "In The Name of Love",
			"Hari Ini, Esok", "Makna Cinta", "Aku Bersujud", "Aku Jatuh Cinta", "Broken Hearts", "Gantung", "Ibu",
			"Janji Ramadhan", "Kala Adzan", "Keputusan Hati", "Maunya Apalagi", "Menerima Kau Pergi",
			"SKS (Salahku Kau Selingkuh)", "Tentang Kita");

	@Test
	public void listsTheTitlesInOrderEachRowWithItsId() throws Exception
	{
		HomeActivity home = Host.openHome(null);
		ListView list = home.findViewById(R.id.main_grid_view);
		assertEquals(21, list.getAdapter().getCount());
		for (int i = 0; i < 21; i++)
		{
			TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.txt_grid_item1);
			assertEquals(TITLES.get(i), title.getText().toString());
			assertEquals(i + 1, ((RingtoneDetails) list.getAdapter().getItem(i)).getRingtoneid());
		}
	}
}
