/*
 * Robolectric tests of the editor screen, plus static helpers that ClipArtTest also uses.
 * startEditor goes the app's own way, through the crop screen's crop button, so the editor gets
 * the intent that screen starts. tap and idle flush the main looper after each action, so work the
 * click posted, such as a new clip's placement, has run before the asserts.
 */
package com.org.gy.mastersketch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.org.gy.mastersketch.adapter.EffectContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterFrameActivityTest {

	/** The editor as the app starts it: a red and blue photo cropped on the crop screen. */
	static FilterFrameActivity startEditor() {
		Bitmap photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
		Canvas halves = new Canvas(photo);
		halves.drawColor(Color.RED);
		// clipRect limits the second fill to x 100 to 200, so the left half stays red and the
		// right half turns blue.
		halves.clipRect(100, 0, 200, 150);
		halves.drawColor(Color.BLUE);
		MainActivity.originalImage = photo;
		CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
		crop.findViewById(R.id.btnCropImage).performClick();
		FilterFrameActivity editor = Robolectric.buildActivity(FilterFrameActivity.class,
				shadowOf(crop).getNextStartedActivity()).setup().get();
		idle();
		return editor;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void tap(FilterFrameActivity editor, int listId, int position) {
		((AdapterView<?>) editor.findViewById(listId)).performItemClick(null, position, position);
		idle();
	}

	static void touch(View view, int action, float x, float y) {
		// Down time, event time and meta state are 0, and x and y reach dispatchTouchEvent in the
		// view's own coordinates.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static ClipArt lastClipArt(FilterFrameActivity editor) {
		ViewGroup canvas = (ViewGroup) editor.findViewById(R.id.layCanvas);
		// addView appends, so the newest clip is the canvas's last child.
		return (ClipArt) canvas.getChildAt(canvas.getChildCount() - 1);
	}

	private static Bitmap draw(View view) {
		// Renders the view at its laid-out size, as share does.
		Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(picture));
		return picture;
	}

	private static void assertSelectedAlone(AdapterView<?> list, int position) {
		for (int i = 0; i < list.getCount(); i++) {
			assertEquals(i == position, ((EffectContainer) list.getItemAtPosition(i)).isSelected());
		}
	}

	@Test
	public void filterTapChangesTheCanvasAndTheHighlight() {
		FilterFrameActivity editor = startEditor();
		Bitmap before = draw(editor.findViewById(R.id.layCanvas));
		// rows: Original, the Sketch separator, Pencil, Grey
		tap(editor, R.id.listViewFilters, 3);

		assertFalse(before.sameAs(draw(editor.findViewById(R.id.layCanvas))));
		// After Grey, the pixel at (10, 10) must have equal red, green and blue.
		int pixel = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imgPicture)).getDrawable()).getBitmap().getPixel(10, 10);
		assertTrue(Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel));
		assertSelectedAlone((AdapterView<?>) editor.findViewById(R.id.listViewFilters), 3);
	}

	@Test
	public void frameTapSetsAndClearsTheOverlay() {
		FilterFrameActivity editor = startEditor();
		ImageView overlay = (ImageView) editor.findViewById(R.id.imgFrame);
		// rows: No frame, the Frames separator, three frames
		tap(editor, R.id.listViewFrames, 2);
		assertNotNull(overlay.getDrawable());
		assertSelectedAlone((AdapterView<?>) editor.findViewById(R.id.listViewFrames), 2);
		tap(editor, R.id.listViewFrames, 0);
		// Row 0, No frame, has no thumbnail, so the overlay's drawable is cleared.
		assertNull(overlay.getDrawable());
	}

	@Test
	public void emoticonTapAddsAClipArtAndTicksThatEmoticon() {
		FilterFrameActivity editor = startEditor();
		tap(editor, R.id.gridEmoticons, 1);

		assertEquals(R.drawable.emo_heart, lastClipArt(editor).getDrawableImg());
		AdapterView<?> grid = (AdapterView<?>) editor.findViewById(R.id.gridEmoticons);
		// Each grid cell must have a view before its tick can be checked.
		assertEquals(grid.getCount(), grid.getChildCount());
		for (int i = 0; i < grid.getChildCount(); i++) {
			assertEquals(i == 1 ? View.VISIBLE : View.INVISIBLE, grid.getChildAt(i).findViewById(R.id.imgEmoticonsTick).getVisibility());
		}
	}

	@Test
	public void colourTapTintsTheTouchedClipAlone() {
		FilterFrameActivity editor = startEditor();
		tap(editor, R.id.gridEmoticons, 0);
		ClipArt first = lastClipArt(editor);
		tap(editor, R.id.gridEmoticons, 1);
		ClipArt second = lastClipArt(editor);
		touch(first, MotionEvent.ACTION_DOWN, 10, 10);

		tap(editor, R.id.listViewColors, 1);
		int colour = editor.getResources().getIntArray(R.array.clip_colors)[1];
		// Each clip's tint is read from its image view's tag; touching the first clip made it the
		// active one, so the second keeps 0.
		assertEquals(colour, first.getImageView().getTag());
		assertEquals(0, second.getImageView().getTag());
	}

	@Test
	public void fontTapChangesTheCaptionsTypeface() {
		FilterFrameActivity editor = startEditor();
		TextView caption = (TextView) editor.findViewById(R.id.txtCaption);
		Typeface before = caption.getTypeface();
		tap(editor, R.id.gridFonts, 1);
		assertNotEquals(before, caption.getTypeface());
	}

	@Test
	public void shareOffersAPngOfTheCanvas() throws Exception {
		FilterFrameActivity editor = startEditor();
		editor.findViewById(R.id.btnShare).performClick();

		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", uri.getScheme());
		// Decoding the content URI through the resolver checks that the written file is a readable
		// PNG of the canvas's size.
		Bitmap png = BitmapFactory.decodeStream(editor.getContentResolver().openInputStream(uri));
		View canvas = editor.findViewById(R.id.layCanvas);
		assertEquals(canvas.getWidth(), png.getWidth());
		assertEquals(canvas.getHeight(), png.getHeight());
	}
}
