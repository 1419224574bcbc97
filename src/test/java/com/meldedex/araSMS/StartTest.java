package com.meldedex.araSMS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meldedex.AppRun;
import com.meldedex.Greatspeech.R;
import com.meldedex.dataBase.dbAccess.objects.Sms;
import com.meldedex.view.MessageLayout;
import com.meldedex.view.PopUpsStatic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first start imports the bundled data and lists 'all groups'; a later start keeps it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void firstStartImportsAndListsAllGroups() {
		MainActivity1 activity = AppRun.start();
		SmsgroupsAdapter list = activity.findViewById(R.id.smsList);

		assertEquals("همه ی گروه ها", PopUpsStatic.grpLayoutNavigation.getText().toString());
		assertEquals(32, new Sms().Count(null, null));
		assertEquals(32, list.getAdapter().getCount());
		assertEquals("1/1", list.currentPage + "/" + list.MaxPages);
		MessageLayout first = (MessageLayout) list.getAdapter().getView(0, null, list);
		assertTrue(first.getText().length() > 0);

		// a later start skips the import, so what the user changed stays
		Sms s = new Sms();
		s._id = 1;
		s.load();
		s.liked = 1;
		s.update(true);
		AppRun.start();
		s.load();
		assertEquals(1, s.liked);
		assertEquals(32, new Sms().Count(null, null));
	}
}
