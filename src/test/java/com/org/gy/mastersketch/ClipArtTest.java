/*
 * Robolectric tests of a sticker's gestures on the editor canvas. Each test starts a fresh editor
 * through FilterFrameActivityTest's helpers, adds one sticker by tapping the first emoticon, and
 * reads position and size back from the sticker's RelativeLayout params. A drag is one down event
 * and one move event, passed straight to dispatchTouchEvent.
 */
package com.org.gy.mastersketch;

import static com.org.gy.mastersketch.FilterFrameActivityTest.idle;
import static com.org.gy.mastersketch.FilterFrameActivityTest.lastClipArt;
import static com.org.gy.mastersketch.FilterFrameActivityTest.tap;
import static com.org.gy.mastersketch.FilterFrameActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClipArtTest {

	private FilterFrameActivity editor;

	private View canvas;

	@Before
	public void setUp() {
		editor = FilterFrameActivityTest.startEditor();
		canvas = editor.findViewById(R.id.layCanvas);
	}

	/** A sticker as an emoticon tap puts it on the canvas, laid out at its 250 x 250 px. */
	private ClipArt addClipArt() {
		tap(editor, R.id.gridEmoticons, 0);
		return lastClipArt(editor);
	}

	private static RelativeLayout.LayoutParams params(ClipArt clipArt) {
		return (RelativeLayout.LayoutParams) clipArt.getLayoutParams();
	}

	private static void drag(View view, int fromX, int fromY, int toX, int toY) {
		touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(view, MotionEvent.ACTION_MOVE, toX, toY);
	}

	/** Drags from straight right of the clip's centre to straight below it, on screen. */
	private void turnRightToDown(ClipArt clipArt) {
		int[] at = new int[2];
		canvas.getLocationOnScreen(at);
		// The centre on screen is the canvas's screen position plus the clip's margins plus half
		// its size. Dragging from 100 px right of it to 100 px below it sweeps a quarter turn
		// clockwise, since screen y grows downward.
		int x = at[0] + params(clipArt).leftMargin + clipArt.getWidth() / 2;
		int y = at[1] + params(clipArt).topMargin + clipArt.getHeight() / 2;
		drag(clipArt.findViewById(R.id.rotate), x + 100, y, x, y + 100);
	}

	@Test
	public void dragMovesTheClip() {
		ClipArt clipArt = addClipArt();
		int left = params(clipArt).leftMargin, top = params(clipArt).topMargin;
		drag(clipArt, 100, 100, 130, 120);
		// A body drag of (30, 20) moves the two margins by the same amounts.
		assertEquals(left + 30, params(clipArt).leftMargin);
		assertEquals(top + 20, params(clipArt).topMargin);
	}

	@Test
	public void scaleHandleResizesAlongTheClipsAxes() {
		ClipArt clipArt = addClipArt();
		int left = params(clipArt).leftMargin;
		drag(clipArt.findViewById(R.id.sacle), 300, 300, 340, 300);
		// Moving the handle 40 px right grows the width by twice that, 250 + 80 = 330, while the
		// left margin shifts 40 px left, so the clip grows evenly about its centre.
		assertEquals(330, params(clipArt).width);
		assertEquals(250, params(clipArt).height);
		assertEquals(left - 40, params(clipArt).leftMargin);

		// turned 90 degrees, a drag to the right runs against the clip's height axis
		ClipArt turned = addClipArt();
		turned.setRotation(90);
		drag(turned.findViewById(R.id.sacle), 300, 300, 340, 300);
		assertEquals(250, params(turned).width);
		// On the turned clip the same drag shrinks the height instead, 250 - 2 * 40 = 170, and
		// leaves the width as it was.
		assertEquals(170, params(turned).height);
	}

	@Test
	public void rotateHandleFromRightToDownTurnsBy90() {
		ClipArt clipArt = addClipArt();
		turnRightToDown(clipArt);
		assertEquals(90f, clipArt.getRotation(), 0);
		assertEquals(90f, clipArt.getRotationDegrees(), 0);
	}

	@Test
	public void deleteRemovesTheClipFromTheCanvas() {
		ClipArt clipArt = addClipArt();
		clipArt.findViewById(R.id.del).performClick();
		assertNull(clipArt.getParent());
	}

	@Test
	public void frozenClipIgnoresEveryGesture() {
		ClipArt clipArt = addClipArt();
		clipArt.setFreeze(true);
		int left = params(clipArt).leftMargin;

		drag(clipArt, 100, 100, 130, 120);
		drag(clipArt.findViewById(R.id.sacle), 300, 300, 340, 300);
		turnRightToDown(clipArt);
		clipArt.findViewById(R.id.del).performClick();
		// Runs any work the delete click posted before the clip's parent is checked.
		idle();

		assertEquals(left, params(clipArt).leftMargin);
		assertEquals(250, params(clipArt).width);
		assertEquals(0f, clipArt.getRotation(), 0);
		assertSame(canvas, clipArt.getParent());
	}
}
