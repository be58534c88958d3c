/*
 * Drives the three screens in the app's own order and builds each next activity from the intent
 * the previous one started. A picture of each screen is saved after the main looper has idled.
 */
package com.org.gy.mastersketch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (mvn test -Dtest=Launch -Dimage=picture.png), left out of the test run: the
 * app in Robolectric, with the given picture picked from the gallery and cropped; each screen is
 * saved as target/main.png, target/crop.png and target/editor.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void run() throws IOException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		save(main, "main");
		main.findViewById(R.id.btnPick).performClick();
		ShadowActivity mainShadow = shadowOf(main);
		// Drops the plain started-activity record of the gallery request, so the next call returns
		// the request sent for a result.
		mainShadow.getNextStartedActivity();
		Intent gallery = mainShadow.getNextStartedActivityForResult().intent;
		mainShadow.receiveResult(gallery, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File(System.getProperty("image")))));

		CropActivity crop = Robolectric.buildActivity(CropActivity.class, mainShadow.getNextStartedActivity()).setup().get();
		save(crop, "crop");
		crop.findViewById(R.id.btnCropImage).performClick();

		FilterFrameActivity editor = Robolectric.buildActivity(FilterFrameActivity.class,
				shadowOf(crop).getNextStartedActivity()).setup().get();
		save(editor, "editor");
	}

	private static void save(Activity activity, String name) throws IOException {
		// Flushing the main looper first lets layout and posted work finish, so the picture shows
		// the settled screen.
		shadowOf(Looper.getMainLooper()).idle();
		View screen = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The path is relative to the working directory, so the target folder must already exist.
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved target/" + name + ".png");
	}
}
