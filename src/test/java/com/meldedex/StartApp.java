package com.meldedex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.meldedex.Greatspeech.R;
import com.meldedex.araSMS.MainActivity1;
import com.meldedex.araSMS.SmsgroupsAdapter;
import com.meldedex.view.MessageLayout;
import com.meldedex.view.PopUpsStatic;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric, its host here: `mvn -q test -Dtest=StartApp`. Prints what the screen
 * shows and saves a picture of the window as target/screen.png. The plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void run() throws Exception {
		MainActivity1 activity = AppRun.start();
		SmsgroupsAdapter list = activity.findViewById(R.id.smsList);
		System.out.println("Group: " + PopUpsStatic.grpLayoutNavigation.getText());
		System.out.println("Page: " + list.currentPage + "/" + list.MaxPages);
		for (int i = 0; i < Math.min(5, list.getAdapter().getCount()); i++)
			System.out.println("- " + ((MessageLayout) list.getAdapter().getItem(i)).getText());

		View root = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		File file = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: " + file.getAbsolutePath());
	}
}
