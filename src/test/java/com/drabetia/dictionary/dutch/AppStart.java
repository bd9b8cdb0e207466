/*
 * Boots BravoDict under Robolectric with native graphics and StandInServer running, then pumps the
 * main looper one task at a time, printing each change of the splash, loading message and
 * progress. When the main fragment's view is visible it completes the activity lifecycle, prints
 * the main screen's message, random word and definitions, and saves a PNG of the window.
 */
package com.drabetia.dictionary.dutch;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import server.StandInServer;

/**
 * Starts the app in its host (Robolectric) as its launcher does, with the web service stand-in
 * running, and prints what the main screen shows (README: mvn test -Dtest=AppStart). Not a test:
 * the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		// 1L << 30 is 1,073,741,824, passed to DictionaryDataTest.deviceStorage.
		DictionaryDataTest.deviceStorage(1L << 30);
		StandInServer.start();
		ActivityController<BravoDict> controller = Robolectric.buildActivity(BravoDict.class);
		// Only create() at first, so the loading steps can be watched before start and resume.
		BravoDict activity = controller.create().get();
		View splash = activity.findViewById(R.id.splash);
		ProgressBar bar = activity.findViewById(R.id.loading_bar);
		TextView loading = activity.findViewById(R.id.loading_msg);
		String last = "";
		// Ends when the main fragment's view is visible, or after 100000 rounds; an idle looper
		// sleeps 20 ms so work on other threads can post more tasks.
		for (int i = 0; i < 100000 && !activity.mainfragment.isViewVisible(); i++) {
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				Thread.sleep(20);
			} else {
				// One task per round, so each intermediate state can be printed.
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
			String now = "splash " + (splash.getVisibility() == View.VISIBLE ? "shown" : "hidden") + ": "
					+ (loading.getVisibility() == View.VISIBLE ? loading.getText() : "") + " " + bar.getProgress() + "%";
			// A line is printed only when the state text changes.
			if (!now.equals(last)) {
				System.out.println(now);
				last = now;
			}
		}
		controller.start().postCreate(null).resume().visible();
		StartTest.start(activity);
		System.out.println("main screen:");
		TextView message = activity.findViewById(R.id.message);
		if (message.getVisibility() == View.VISIBLE) {
			System.out.println("  " + message.getText());
		}
		System.out.println("  " + ((TextView) activity.findViewById(R.id.random_word)).getText());
		LinearLayout defs = activity.findViewById(R.id.random_defs);
		for (int i = 0; i < defs.getChildCount(); i++) {
			System.out.println("    " + ((TextView) defs.getChildAt(i)).getText());
		}
		View root = activity.getWindow().getDecorView();
		// createBitmap throws on a zero width or height, so the decor view must have been laid out
		// by now.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Written under target/, relative to the working directory; try-with-resources closes the
		// file.
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/main-screen.png");
		StandInServer.stop();
	}
}
