/*
 * Builds MainActivity1 through Robolectric's setup and waits for the first-start import to finish,
 * which the code detects when the flipper's displayed child becomes index 1. Callers get an
 * activity whose list is ready. idle runs whatever is queued on the main looper.
 */
package com.meldedex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ViewFlipper;

import com.meldedex.Greatspeech.R;
import com.meldedex.araSMS.MainActivity1;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as a user would and waits until its first-start import has closed its dialog. */
public final class AppRun {
	public static MainActivity1 start() {
		return start(Robolectric.buildActivity(MainActivity1.class));
	}

	public static MainActivity1 start(ActivityController<MainActivity1> controller) {
		MainActivity1 activity = controller.setup().get();
		ViewFlipper flipper = activity.findViewById(R.id.flipper);
		// The loop gives up after 60 seconds, so a stalled import fails the test instead of
		// hanging it.
		long end = System.currentTimeMillis() + 60000;
		while (flipper.getDisplayedChild() != 1) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("the import did not finish");
			idle();
			try {
				// The short sleep lets time pass between drains, so work that is not queued on the
				// main looper can move on.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// One more drain runs anything that was posted as the flipper switched.
		idle();
		return activity;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
