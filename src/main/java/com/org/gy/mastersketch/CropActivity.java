/*
 * Crops the image held in MainActivity.originalImage and then replaces itself with
 * FilterFrameActivity. The image is shown in a CropImageView, and a horizontal list of options
 * switches its aspect-ratio crop mode. The crop button writes the cropped bitmap back to that same
 * static field before leaving. The "no crop" entry leaves without changing the field. A banner ad
 * is loaded when the screen is created.
 */
package com.org.gy.mastersketch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.isseiaoki.simplecropview.CropImageView;
import com.org.gy.mastersketch.adapter.EffectContainer;
import com.org.gy.mastersketch.adapter.EffectsListAdapterCrop;
import com.org.gy.mastersketch.widget.HorizontialListView;

import java.util.ArrayList;
import java.util.List;

public class CropActivity extends Activity{

	private List<EffectContainer> listaEffectos;

	private EffectsListAdapterCrop adapter;

	private Bitmap sourceImage;
	
	private TextView theSpinner,theCropTitle;

	CropImageView cropImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_image);
		AdView adView = (AdView)this.findViewById(R.id.adViewCrop);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// The image comes from a static field, so MainActivity must have set it before this screen
		// starts.
		sourceImage= MainActivity.originalImage;

		cropImageView = (CropImageView) findViewById(R.id.cropImageView);
		cropImageView.setFrameColor(getResources().getColor(R.color.somecolor));
		cropImageView.setHandleColor(getResources().getColor(R.color.somecolor));
		cropImageView.setGuideColor(getResources().getColor(R.color.somecolor));
		cropImageView.setImageBitmap(sourceImage);
		
		theSpinner = (TextView) findViewById(R.id.mongoText);
		theCropTitle=(TextView)findViewById(R.id.txtCropTitle);
		MainActivity.changeTypeFace(this, theSpinner);
		MainActivity.changeTypeFace(this, theCropTitle);

		HorizontialListView listViewEffects = (HorizontialListView) findViewById(R.id.listViewCrop);
		// generarListaCrop also stores the list in listaEffectos, and the click handler below
		// flips selection flags on that same list object.
		adapter = new EffectsListAdapterCrop(generarListaCrop(), getApplicationContext());
		listViewEffects.setAdapter(adapter);

		Button btnCropImage = (Button) findViewById(R.id.btnCropImage);
		btnCropImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSpinner();
				// The shared field is replaced before the filter screen starts, so that screen
				// reads the cropped result.
				MainActivity.originalImage = cropImageView.getCroppedBitmap();
				openFilterIntent();
			}
		});
		MainActivity.changeTypeFace(this, btnCropImage);
		ImageButton rotateButton = (ImageButton) findViewById(R.id.btnRotate);
		rotateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
			}
		});

		listViewEffects.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				EffectContainer efect = (EffectContainer) parent.getItemAtPosition(position);
				// All flags are cleared, then the first entry with the tapped id is selected,
				// leaving exactly one highlighted since ids are distinct.
				for (EffectContainer effectIterator : listaEffectos) {
					effectIterator.setSelected(false);
				}
				for (EffectContainer effect : listaEffectos) {
					if (effect.getEffectId() == efect.getEffectId()) {
						effect.setSelected(true);
						break;
					}
				}

				// Ids 1 to 7 map to crop modes. Id 10 goes on to the filter screen with the shared
				// image unchanged.
				switch (efect.getEffectId()) {
				case 1:
					cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
					break;
				case 2:
					cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
					break;
				case 3:
					cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
					break;
				case 4:
					cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
					break;
				case 5:
					cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
					break;
				case 6:
					cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
					break;
				case 7:
					cropImageView.setCropMode(CropImageView.CropMode.FREE);
					break;
				case 10:
					showSpinner();
					openFilterIntent();
				default:
					break;
				}

				// Redraws the list so the highlight follows the selection flags changed above.
				adapter.notifyDataSetChanged();

				
			}
		});

	}

	/**
	 * The list order differs from the id order: "no crop" comes first, then fit, free and the
	 * fixed ratios. The 1:1 entry starts selected.
	 */
	private List<EffectContainer> generarListaCrop() {
		listaEffectos = new ArrayList<EffectContainer>();
		EffectContainer fit = new EffectContainer(1, R.string.fit);
		EffectContainer r_1_1 = new EffectContainer(2, R.string.o11);
		r_1_1.setSelected(true);
		EffectContainer r_4_3 = new EffectContainer(3, R.string.o43);
		EffectContainer r_3_4 = new EffectContainer(4, R.string.o34);
		EffectContainer r_16_9 = new EffectContainer(5, R.string.o169);
		EffectContainer r_9_16 = new EffectContainer(6, R.string.o916);
		EffectContainer free = new EffectContainer(7, R.string.free);
		EffectContainer cancel = new EffectContainer(10, R.string.nocrop);
		listaEffectos.add(cancel);
		listaEffectos.add(fit);
		listaEffectos.add(free);
		listaEffectos.add(r_1_1);
		listaEffectos.add(r_4_3);
		listaEffectos.add(r_3_4);
		listaEffectos.add(r_16_9);
		listaEffectos.add(r_9_16);

		return listaEffectos;

	}

	private void openFilterIntent(){
		// Finishing before starting the next screen means Back from the filter screen does not
		// return here.
		finish();
		startActivity(new Intent(CropActivity.this, FilterFrameActivity.class));
	}

	private void showSpinner(){
		theSpinner.setVisibility(View.VISIBLE);
	}
}
