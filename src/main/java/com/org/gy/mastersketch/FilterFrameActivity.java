/*
 * Builds the editor from MainActivity.originalImage, which must be set before onCreate runs, since
 * its size and pixels are read at once. Filter and frame rows are EffectContainer lists, and
 * selectOnly keeps the highlight on one row of each. Every filter is computed from originalImage
 * and not from the picture on screen, so a new filter replaces the last one instead of stacking on
 * it. Sticker taps add ClipArt views to canvasLayout, and the canvas's children are the only list
 * of clips: getClipArts rebuilds it on each call for setActiveClipArt, hideHandles and the colour
 * row. share renders the same canvas.
 */
package com.org.gy.mastersketch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.org.gy.mastersketch.adapter.ColorsListAdapter;
import com.org.gy.mastersketch.adapter.EffectContainer;
import com.org.gy.mastersketch.adapter.EffectsListAdapter;
import com.org.gy.mastersketch.adapter.EffectsListAdapterFrame;
import com.org.gy.mastersketch.adapter.GridAdapter;
import com.org.gy.mastersketch.adapter.GridEmoticsAdapter;
import com.org.gy.mastersketch.domain.EmoticElement;
import com.org.gy.mastersketch.widget.HorizontialListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Editor screen: MainActivity.originalImage on a canvas, under it the filter, frame, sticker,
 * colour and font lists that act on the canvas, and a button that shares it.
 */
public class FilterFrameActivity extends Activity {

	/**
	 * Rows of the filter strip, kept so the click handler can clear and set the selected flag
	 * across all of them.
	 */
	private List<EffectContainer> listaFilters;

	private List<EffectContainer> listaFrames;

	/**
	 * Stickers of the grid; the tap handler clears every element's flag before setting the tapped
	 * one.
	 */
	private List<EmoticElement> listaEmotics;

	private EffectsListAdapter filtersAdapter;

	private EffectsListAdapterFrame framesAdapter;

	private GridEmoticsAdapter emoticsAdapter;

	/**
	 * Holds every ClipArt as a child; share draws this layout, and getClipArts reads its children.
	 */
	private RelativeLayout canvasLayout;

	private ImageView imgPicture, imgFrame;

	private EditText txtCaption;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_frame);

		canvasLayout = (RelativeLayout) findViewById(R.id.layCanvas);
		imgPicture = (ImageView) findViewById(R.id.imgPicture);
		imgFrame = (ImageView) findViewById(R.id.imgFrame);
		txtCaption = (EditText) findViewById(R.id.txtCaption);
		imgPicture.setImageBitmap(MainActivity.originalImage);
		// A click on the canvas (ClipArt's delete button performs one) hides every clip's handles.
		canvasLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideHandles();
			}
		});

		// A small copy of the photo for the rows' previews.
		Bitmap small = Bitmap.createScaledBitmap(MainActivity.originalImage, 96,
				Math.max(1, 96 * MainActivity.originalImage.getHeight() / MainActivity.originalImage.getWidth()), true);

		// The previews come from the 96 px wide copy: for a 200 x 150 photo its height is 96 * 150
		// / 200 = 72, and Math.max keeps the height at 1 for a photo so wide that the quotient
		// rounds to 0, as 96 * 5 / 1000 does.
		HorizontialListView listViewFilters = (HorizontialListView) findViewById(R.id.listViewFilters);
		listaFilters = generarListaFilters(small);
		filtersAdapter = new EffectsListAdapter(listaFilters, getApplicationContext());
		listViewFilters.setAdapter(filtersAdapter);
		listViewFilters.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EffectContainer efect = (EffectContainer) parent.getItemAtPosition(position);
				// Id 100 marks the header row, which has no preview and is never selected, so a
				// tap on it changes nothing.
				if (efect.getEffectId() == 100)
					return;
				selectOnly(listaFilters, efect);
				// Filtering originalImage rather than the shown bitmap means that choosing Grey
				// after Pencil gives plain Grey.
				imgPicture.setImageBitmap(applyFilter(MainActivity.originalImage, efect.getEffectId()));
				filtersAdapter.notifyDataSetChanged();
			}
		});

		HorizontialListView listViewFrames = (HorizontialListView) findViewById(R.id.listViewFrames);
		listaFrames = generarListaFrames(small);
		framesAdapter = new EffectsListAdapterFrame(listaFrames, getApplicationContext());
		listViewFrames.setAdapter(framesAdapter);
		listViewFrames.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EffectContainer efect = (EffectContainer) parent.getItemAtPosition(position);
				// As in the filter strip, the id-100 header row ignores taps.
				if (efect.getEffectId() == 100)
					return;
				selectOnly(listaFrames, efect);
				// The frame's thumbnail is the frame itself; "No frame" has none.
				if (efect.getThumbnail() == null)
					imgFrame.setImageDrawable(null);
				else
					imgFrame.setImageResource(efect.getThumbnail());
				framesAdapter.notifyDataSetChanged();
			}
		});

		GridView gridEmoticons = (GridView) findViewById(R.id.gridEmoticons);
		listaEmotics = new ArrayList<EmoticElement>();
		listaEmotics.add(new EmoticElement(R.drawable.emo_sun));
		listaEmotics.add(new EmoticElement(R.drawable.emo_heart));
		listaEmotics.add(new EmoticElement(R.drawable.emo_box));
		listaEmotics.add(new EmoticElement(R.drawable.emo_tree));
		emoticsAdapter = new GridEmoticsAdapter(this, listaEmotics);
		gridEmoticons.setAdapter(emoticsAdapter);
		gridEmoticons.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EmoticElement emotic = (EmoticElement) parent.getItemAtPosition(position);
				// Clearing every flag first leaves one ticked sticker, the one tapped last.
				for (EmoticElement emoticIterator : listaEmotics) {
					emoticIterator.setSelected(false);
				}
				emotic.setSelected(true);
				emoticsAdapter.notifyDataSetChanged();
				addClipArt(emotic.getDrawableId());
			}
		});

		HorizontialListView listViewColors = (HorizontialListView) findViewById(R.id.listViewColors);
		List<Integer> listaColores = new ArrayList<Integer>();
		// Colour values come from the clip_colors resource array, and row positions match its
		// indexes.
		for (int color : getResources().getIntArray(R.array.clip_colors)) {
			listaColores.add(color);
		}
		listViewColors.setAdapter(new ColorsListAdapter(listaColores, getApplicationContext()));
		listViewColors.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tints each clip whose isActive is true; setActiveClipArt sets that flag on one
				// clip and clears it on the rest.
				for (ClipArt clipArt : getClipArts()) {
					if (clipArt.isActive())
						clipArt.setColor((Integer) parent.getItemAtPosition(position));
				}
			}
		});

		GridView gridFonts = (GridView) findViewById(R.id.gridFonts);
		List<String> fonts = new ArrayList<String>();
		try {
			// Each asset file name loses its .ttf ending for display, and the tap handler adds it
			// back to rebuild the path: Light.ttf shows as Light and loads fonts/Light.ttf.
			for (String file : getAssets().list("fonts")) {
				fonts.add(file.replace(".ttf", ""));
			}
		} catch (IOException e) {
			// A failed asset listing stops onCreate with this exception instead of showing an
			// empty font grid.
			throw new IllegalStateException(e);
		}
		gridFonts.setAdapter(new GridAdapter(this, fonts));
		gridFonts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				txtCaption.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + parent.getItemAtPosition(position) + ".ttf"));
			}
		});

		Button btnShare = (Button) findViewById(R.id.btnShare);
		MainActivity.changeTypeFace(this, btnShare);
		btnShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				share();
			}
		});
	}

	/**
	 * Builds the filter strip: ids 1 Original, 100 the Sketch header, 2 Pencil and 3 Grey, paired
	 * by index with their labels. Each real filter gets a preview from applyFilter on the small
	 * copy and a white flag from isMostlyWhite; the header gets neither. Original starts selected.
	 */
	private List<EffectContainer> generarListaFilters(Bitmap small) {
		List<EffectContainer> lista = new ArrayList<EffectContainer>();
		int[] ids = {1, 100, 2, 3};
		int[] labels = {R.string.original, R.string.sketch, R.string.pencil, R.string.grey};
		for (int i = 0; i < ids.length; i++) {
			EffectContainer efect = new EffectContainer(ids[i], labels[i]);
			if (ids[i] != 100) {
				efect.setPreview(applyFilter(small, ids[i]));
				efect.setWhite(isMostlyWhite(efect.getPreview()));
			}
			lista.add(efect);
		}
		lista.get(0).setSelected(true);
		return lista;
	}

	/**
	 * Builds the frame strip: No frame (id 0) shows the small photo as its preview and starts
	 * selected, then comes the id-100 Frames header, then the three frames with ids 1 to 3, each
	 * with its drawable as thumbnail. Only frame_white is flagged white.
	 */
	private List<EffectContainer> generarListaFrames(Bitmap small) {
		List<EffectContainer> lista = new ArrayList<EffectContainer>();
		EffectContainer noFrame = new EffectContainer(0, R.string.noframe);
		noFrame.setPreview(small);
		noFrame.setSelected(true);
		lista.add(noFrame);
		lista.add(new EffectContainer(100, R.string.frames));
		int[] frames = {R.drawable.frame_red, R.drawable.frame_blue, R.drawable.frame_white};
		for (int i = 0; i < frames.length; i++) {
			EffectContainer frame = new EffectContainer(i + 1, R.string.frames);
			frame.setThumbnail(frames[i]);
			frame.setWhite(frames[i] == R.drawable.frame_white);
			lista.add(frame);
		}
		return lista;
	}

	/**
	 * Moves the highlight to the given row alone.
	 */
	private static void selectOnly(List<EffectContainer> lista, EffectContainer selected) {
		// Compares by identity, so a row that is not in the list clears every highlight.
		for (EffectContainer effectIterator : lista) {
			effectIterator.setSelected(effectIterator == selected);
		}
	}

	/**
	 * Effect 1 (Original) is the photo itself; 2 (Pencil) draws its edges dark on white, the
	 * darker the larger the step in brightness to the right and below; 3 (Grey) keeps each
	 * pixel's brightness.
	 */
	static Bitmap applyFilter(Bitmap source, int effectId) {
		// Original returns the source bitmap object itself, with no new bitmap made.
		if (effectId == 1)
			return source;
		int w = source.getWidth(), h = source.getHeight();
		int[] pixels = new int[w * h];
		int[] grey = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int i = 0; i < pixels.length; i++) {
			// The weights 299, 587 and 114 sum to 1000, so white stays 255; pure red gives 255 *
			// 299 / 1000 = 76 and pure blue gives 29.
			grey[i] = (Color.red(pixels[i]) * 299 + Color.green(pixels[i]) * 587 + Color.blue(pixels[i]) * 114) / 1000;
		}
		for (int i = 0; i < pixels.length; i++) {
			int v = grey[i];
			if (effectId == 2) {
				// i % w is the column; in the last column a pixel is compared with itself, and in
				// the last row likewise, so the image border adds no edge.
				int right = (i % w < w - 1) ? grey[i + 1] : v;
				int below = (i + w < grey.length) ? grey[i + w] : v;
				// Flat areas give 255, which is white. Where red meets blue, 76 against 29 gives
				// 255 - 3 * 47 = 114, and any summed step of 85 or more clamps to 0.
				v = Math.max(0, 255 - 3 * (Math.abs(v - right) + Math.abs(v - below)));
			}
			// Alpha comes from the source pixel; only the colour turns grey.
			pixels[i] = Color.argb(Color.alpha(pixels[i]), v, v, v);
		}
		// Every filter but Original returns a new ARGB_8888 bitmap of the source's size.
		Bitmap filtered = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		filtered.setPixels(pixels, 0, w, 0, 0, w, h);
		return filtered;
	}

	/**
	 * True when more than half the pixels have red, green and blue all above 200: for a 96 x 72
	 * preview, that is more than 3456 of 6912 pixels.
	 */
	private static boolean isMostlyWhite(Bitmap bitmap) {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		int white = 0;
		for (int pixel : pixels) {
			if (Color.red(pixel) > 200 && Color.green(pixel) > 200 && Color.blue(pixel) > 200)
				white++;
		}
		return white * 2 > pixels.length;
	}

	private void addClipArt(int drawableId) {
		final ClipArt clipArt = new ClipArt(this, drawableId);
		// ClipArt performs its click when it is touched: that makes it the active one.
		clipArt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setActiveClipArt(clipArt);
			}
		});
		// The clip is added before setActiveClipArt because that method walks the canvas's
		// children; called earlier, it would not find the new clip, and the clip would stay
		// inactive.
		canvasLayout.addView(clipArt);
		setActiveClipArt(clipArt);
		// setLocation reads the canvas's size, so it waits for the clip to be laid out.
		clipArt.post(new Runnable() {

			@Override
			public void run() {
				clipArt.setLocation();
			}
		});
	}

	private void setActiveClipArt(ClipArt active) {
		// Every clip but the active one also gets disableAll, which hides its handles.
		for (ClipArt clipArt : getClipArts()) {
			clipArt.setActive(clipArt == active);
			if (clipArt != active)
				clipArt.disableAll();
		}
	}

	private void hideHandles() {
		for (ClipArt clipArt : getClipArts()) {
			clipArt.disableAll();
		}
	}

	/**
	 * Rebuilt on each call from the canvas's current children, skipping any view that is not a
	 * ClipArt, so a clip removed from the canvas drops out.
	 */
	private List<ClipArt> getClipArts() {
		List<ClipArt> clipArts = new ArrayList<ClipArt>();
		for (int i = 0; i < canvasLayout.getChildCount(); i++) {
			if (canvasLayout.getChildAt(i) instanceof ClipArt)
				clipArts.add((ClipArt) canvasLayout.getChildAt(i));
		}
		return clipArts;
	}

	/**
	 * Draws the canvas, handles hidden, into a PNG in the cache folder and offers it to other apps
	 * through GenericFileProvider.
	 */
	private void share() {
		// Hiding the handles first keeps them out of the saved image.
		hideHandles();
		// The PNG has the canvas's on-screen size, so the canvas must be laid out with a non-zero
		// width and height.
		Bitmap picture = Bitmap.createBitmap(canvasLayout.getWidth(), canvasLayout.getHeight(), Bitmap.Config.ARGB_8888);
		canvasLayout.draw(new Canvas(picture));
		// Because the name is fixed, each share overwrites the previous file.
		File file = new File(getCacheDir(), "sketch.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			// If the file can't be written, no chooser opens.
			return;
		}
		// The authority must match the provider declared for the app, or getUriForFile throws
		// IllegalArgumentException.
		Uri uri = FileProvider.getUriForFile(this, "com.org.gy.mastersketch.provider", file);
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/png");
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		// Lets the chosen app read the content URI without holding any storage permission.
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
	}
}
