package com.org.gy.mastersketch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.FileNotFoundException;

/**
 * Start screen: a photo picked from the gallery becomes originalImage, the image that the crop
 * and editor screens share, and the crop screen opens on it.
 */
public class MainActivity extends Activity {

	private static final int PICK_IMAGE = 1;

	public static Bitmap originalImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		changeTypeFace(this, (TextView) findViewById(R.id.txtTitle));

		Button btnPick = (Button) findViewById(R.id.btnPick);
		changeTypeFace(this, btnPick);
		btnPick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, PICK_IMAGE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null)
			return;
		try {
			originalImage = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
		} catch (FileNotFoundException e) {
			return;
		}
		startActivity(new Intent(this, CropActivity.class));
	}

	/**
	 * Sets the app's font, a file under the assets fonts folder.
	 */
	public static void changeTypeFace(Context context, TextView textView) {
		textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Light.ttf"));
	}
}
