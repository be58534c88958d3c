/*
 * Robolectric tests of the start screen's gallery pick. pick builds a fresh screen, taps its
 * button and keeps its shadow in main, which the tests then use to return a result and to see what
 * started next.
 */
package com.org.gy.mastersketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ShadowActivity main;

	/** Taps the pick button and returns the request that it sent to the gallery. */
	private Intent pick() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.btnPick).performClick();
		main = shadowOf(activity);
		// the request is recorded as a started activity too
		main.getNextStartedActivity();
		return main.getNextStartedActivityForResult().intent;
	}

	@Test
	public void pickedPictureBecomesOriginalImageAndOpensCrop() throws Exception {
		Intent request = pick();
		assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
		assertEquals("image/*", request.getType());

		File file = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A 40 x 30 PNG written to a temp file is the picked picture, and its size must
			// reappear in originalImage.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		main.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

		assertEquals(40, MainActivity.originalImage.getWidth());
		assertEquals(30, MainActivity.originalImage.getHeight());
		assertEquals(CropActivity.class.getName(), main.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cancelledOrUnreadablePickStartsNothing() {
		Intent request = pick();
		// A cancelled result with no data returns early, so nothing starts.
		main.receiveResult(request, Activity.RESULT_CANCELED, null);
		assertNull(main.getNextStartedActivity());

		request = pick();
		// A file that doesn't exist makes openInputStream throw FileNotFoundException, so the
		// screen returns before starting crop.
		main.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("missing.png"))));
		assertNull(main.getNextStartedActivity());
	}
}
