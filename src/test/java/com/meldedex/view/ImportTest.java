package com.meldedex.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.meldedex.AppRun;
import com.meldedex.araSMS.MainActivity1;
import com.meldedex.dataBase.dbAccess.objects.Sms;
import com.meldedex.statics.statics;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The import's line splitting (view/dialog.getDataToDb) on asset parts the test makes. */
@RunWith(RobolectricTestRunner.class)
public class ImportTest {
	private final List<String> sayings = new ArrayList<String>();

	/** One asset line: the saying as an SQL literal's inside, then its group. */
	private String line(String literal) {
		sayings.add(literal.replace("''", "'"));
		return literal + "',1\n";
	}

	private static int bytes(CharSequence s) {
		return s.toString().getBytes(StandardCharsets.UTF_8).length;
	}

	@Test
	public void linesAcrossTheBufferAndThePartsAndDoubledQuotesComeInWhole() throws Exception {
		MainActivity1 activity = AppRun.start();

		// part 1 (after its 6 header bytes): short lines, a padding line, then a Persian line whose
		// first two-byte letter straddles byte 40960, the end of the first read into the buffer
		StringBuilder part1 = new StringBuilder();
		while (bytes(part1) < 40800)
			part1.append(line("line " + sayings.size()));
		part1.append(line("x".repeat(40959 - bytes(part1) - 4)));
		assertEquals(40959, bytes(part1));
		part1.append(line("سخنی که از مرز بافر می گذرد"));
		part1.append(line("he said ''yes'' and ''no''"));
		for (int i = 0; i < 300; i++)
			part1.append(line("more " + sayings.size()));
		// the last line of part 1 goes on in part 2
		String split = line("a saying cut between two parts");
		part1.append(split, 0, 10);
		String part2 = split.substring(10) + line("the last saying");

		File zip = new File(activity.getCacheDir(), "parts.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("assets/j.db3.1"));
			out.write(("GSDAT\n" + part1).getBytes(StandardCharsets.UTF_8));
			out.putNextEntry(new ZipEntry("assets/j.db3.2"));
			out.write(("GSDAT\n" + part2).getBytes(StandardCharsets.UTF_8));
		}
		// the app's resources and assets, and over them the test's parts
		ApkAssets[] apks = activity.getAssets().getApkAssets();
		apks = Arrays.copyOf(apks, apks.length + 1);
		apks[apks.length - 1] = ApkAssets.loadFromPath(zip.getPath());
		AssetManager assets = new AssetManager();
		assets.setApkAssets(apks, false);
		Resources res = new Resources(assets, activity.getResources().getDisplayMetrics(), activity.getResources().getConfiguration());
		Context context = new ContextWrapper(activity) {
			@Override
			public Resources getResources() {
				return res;
			}
		};
		statics.setContext(context);

		dialog importing = new dialog(context, "jtest");
		boolean[] done = {false};
		importing.setOnDismissListener(d -> done[0] = true);
		importing.show();
		long end = System.currentTimeMillis() + 60000;
		while (!done[0] && System.currentTimeMillis() < end) {
			AppRun.idle();
			Thread.sleep(20);
		}

		assertEquals(sayings.size(), new Sms().Count(null, null));
		for (int i = 0; i < sayings.size(); i++) {
			Sms s = new Sms();
			s._id = i + 1;
			s.load();
			assertEquals(sayings.get(i), s.text);
		}
	}
}
