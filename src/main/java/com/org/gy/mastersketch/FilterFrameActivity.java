package com.org.gy.mastersketch;

import android.app.Activity;

/**
 * Editor screen, started by CropActivity once MainActivity.originalImage holds the cropped image.
 */
public class FilterFrameActivity extends Activity {
}
