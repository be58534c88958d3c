/*
 * Robolectric tests of the crop screen on a blank 400 x 300 photo, which is placed in
 * MainActivity.originalImage before the screen starts. Each test taps ratio rows and buttons, then
 * reads the result from originalImage and from the activity that the screen starts next.
 */
package com.org.gy.mastersketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.org.gy.mastersketch.adapter.EffectContainer;
import com.org.gy.mastersketch.widget.HorizontialListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

	private final Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);

	private CropActivity crop;

	private HorizontialListView ratios;

	private void start() {
		MainActivity.originalImage = photo;
		crop = Robolectric.buildActivity(CropActivity.class).setup().get();
		ratios = (HorizontialListView) crop.findViewById(R.id.listViewCrop);
		// Runs the work posted while the screen started, before any tap.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertHandedOn() {
		assertEquals(FilterFrameActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
		assertTrue(crop.isFinishing());
	}

	@Test
	public void ratioRowIsHighlightedAloneAndCropWritesThatRatio() {
		start();
		// rows: No crop, Fit, Free, 1:1, 4:3, 3:4, 16:9, 9:16
		ratios.performItemClick(null, 6, 6);
		for (int i = 0; i < ratios.getCount(); i++) {
			assertEquals(i == 6, ((EffectContainer) ratios.getItemAtPosition(i)).isSelected());
		}

		crop.findViewById(R.id.btnCropImage).performClick();
		assertEquals(400, MainActivity.originalImage.getWidth());
		// 16:9 at full width gives a height of 400 * 9 / 16 = 225.
		assertEquals(225, MainActivity.originalImage.getHeight());
		assertHandedOn();
	}

	@Test
	public void rotateSwapsWidthAndHeight() {
		start();
		ratios.performItemClick(null, 1, 1);
		crop.findViewById(R.id.btnRotate).performClick();
		crop.findViewById(R.id.btnCropImage).performClick();
		// After a quarter turn, the Fit row crops the 400 x 300 photo as 300 x 400.
		assertEquals(300, MainActivity.originalImage.getWidth());
		assertEquals(400, MainActivity.originalImage.getHeight());
	}

	@Test
	public void noCropPassesTheImageOnUnchanged() {
		start();
		ratios.performItemClick(null, 0, 0);
		// The same bitmap object is handed on, without the crop button being pressed.
		assertSame(photo, MainActivity.originalImage);
		assertHandedOn();
	}
}
