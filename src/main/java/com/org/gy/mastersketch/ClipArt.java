/*
 * A draggable, resizable and rotatable image overlay, inflated from the clipart layout into a
 * RelativeLayout whose own parent must also be a RelativeLayout, since the handlers cast getParent
 * to one. Touching the body moves it by rewriting its left and top margins. The scale handle grows
 * the width and height evenly around the centre, and the rotate handle turns the view about its
 * centre. The delete handle removes the view from its parent. All three gestures share basex,
 * basey and layoutParams, so each gesture's ACTION_MOVE relies on values its own ACTION_DOWN
 * stored. While freeze is true every gesture and delete does nothing.
 */
package com.org.gy.mastersketch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

// Here is the our cliping layout(clipart.XML).
public class ClipArt extends RelativeLayout {

    /**
     * Mirrors the rotation the rotate handle applies to the view, so callers can read the angle
     * without querying the view.
     */
    private float rotationDegrees;
    RelativeLayout layBg, clip;
    RelativeLayout layGroup;
    ImageButton btndel, btnrot, btnscl;
    ImageView image, imgring;
    boolean isShadow;
    String imageUri;
    /**
     * basex and basey mean different things per gesture: the finger's offset from the margins when
     * dragging, the raw down point when scaling, and the pivot-to-finger vector when rotating.
     */
    int imageViewId, pivx, pivy, position, margl, margt, basex, basey, basew, baseh, imageIdCounter;
    RelativeLayout.LayoutParams layoutParams;
    boolean freeze = false;
    float startDegree;
    float opacity = 1;
    String values[];
    public LayoutInflater mInflater;
    Context cntx;
    int height;
    Bitmap shadowBitmap;
    Bitmap originalBitmap;
    private int drawableImg;
    private boolean isActive;

    @SuppressWarnings("deprecation")
    public ClipArt(final Context context, int img) {
        super(context);
        this.cntx = context;
        layGroup = this;
        basex = 0;
        basey = 0;
        pivx = 0;
        pivy = 0;
        setRotationDegrees(0f);

        this.drawableImg = img;

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.clipart, this, true);

        btndel = (ImageButton) findViewById(R.id.del);
        btnrot = (ImageButton) findViewById(R.id.rotate);
        btnscl = (ImageButton) findViewById(R.id.sacle);
        imgring = (ImageView) findViewById(R.id.image);
        // This one params object is kept and mutated by the drag handler, and it starts the clip
        // at 250 by 250 pixels.
        layoutParams = new RelativeLayout.LayoutParams(250, 250);
        layGroup.setLayoutParams(layoutParams);

        image = (ImageView) findViewById(R.id.clipart);
        image.setImageResource(img);
        // The tag holds the last tint colour passed to setColor, with 0 until one is set.
        image.setTag(0);

        // The body listener returns true for every event, so the view consumes all touches even
        // while frozen, and each touch first shows the handles.
        setOnTouchListener(new View.OnTouchListener() {
            // The double-tap callback returns false and is only fed ACTION_DOWN events below.
            final GestureDetector gestureDetector = new GestureDetector(cntx,
                    new GestureDetector.SimpleOnGestureListener()
                    {
                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            return false;
                        }

                    });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showAll();
                if (!freeze) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            int x_cord = (int) event.getRawX();
                            int y_cord = (int) event.getRawY();
                            layBg = (RelativeLayout) getParent();
                            // A margin is only accepted while at least a third of the clip stays
                            // inside the parent. For example, with a clip 300 wide and a parent
                            // 1000 wide, the left margin must lie between -200 and 900. Otherwise
                            // that axis keeps its previous margin.
                            if((x_cord-basex) > -(layGroup.getWidth()*2/3) && (x_cord-basex) < layBg.getWidth()-(layGroup.getWidth()/3)){
                                layoutParams.leftMargin=x_cord - basex;

                            }
                            if ((y_cord-basey) > -(layGroup.getHeight()*2/3) && (y_cord-basey) < layBg.getHeight()-(layGroup.getHeight()/3)){
                                layoutParams.topMargin=y_cord - basey;
                            }
                            // The huge negative right and bottom margins stop the RelativeLayout
                            // from squeezing the clip when its margins push it past the parent's
                            // right or bottom edge.
                            layoutParams.rightMargin = -9999999;
                            layoutParams.bottomMargin = -9999999;

                            layGroup.setLayoutParams(layoutParams);
                            break;
                        case MotionEvent.ACTION_DOWN:
                            layGroup.invalidate();
                            gestureDetector.onTouchEvent(event);
                            layGroup.bringToFront();
                            layGroup.performClick();
                            // Storing the finger's offset from the current margins makes later
                            // moves keep the clip under the same point of the finger instead of
                            // jumping its corner to it.
                            basex = (int) (event.getRawX() - layoutParams.leftMargin);
                            basey = (int) (event.getRawY() - layoutParams.topMargin);
                            break;
                    }
                }
                return true;
            }
        });


        btnscl.setOnTouchListener(new OnTouchListener() {

            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(!freeze){

                    int x_cord = (int) event.getRawX();
                    int y_cord = (int) event.getRawY();

                    // Picks up the view's current params so the width, height and margin writes
                    // below take effect on the next setLayoutParams.
                    layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();

                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            layGroup.invalidate();
                            basex = x_cord;
                            basey = y_cord;
                            basew = layGroup.getWidth();
                            baseh = layGroup.getHeight();
                            int coords[] = new int[2];
                            layGroup.getLocationOnScreen(coords);
                            margl = layoutParams.leftMargin;
                            margt = layoutParams.topMargin;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float rotation = layGroup.getRotation();
                            // This is the drag direction measured from the down point, in 0 to 360
                            // degrees with screen y pointing down.
                            float degrees = (float) Math.toDegrees(Math.atan2(y_cord - basey, x_cord - basex));
                            if (degrees < 0){
                                degrees += 360;
                            }

                            int disx = (x_cord - basex);
                            int disy = (y_cord - basey);

                            // The drag's length is taken once, from the raw distances, and projected on the clip's axes.
                            double length = Math.sqrt((disx * disx) + (disy * disy));
                            // Subtracting the view's rotation projects the drag onto the clip's
                            // own axes. For example, with the clip rotated 90 and the finger moved
                            // 100 pixels straight down, the angle difference is 0, so disx is 100
                            // and disy is 0, and the clip widens rather than heightens.
                            disx = (int) (length * Math.cos(Math.toRadians(degrees - rotation)));
                            disy = (int) (length * Math.sin(Math.toRadians(degrees - rotation)));
                            // The growth is doubled and the margin moved back by the same disx, so
                            // both sides grow and the centre stays put. For example, with basew
                            // 250 and disx 50, the width becomes 350 and leftMargin becomes margl
                            // minus 50.
                            int w = (disx * 2) + basew;
                            int h = (disy * 2) + baseh;
                            // Sizes of 150 pixels or less are ignored per axis, keeping that
                            // axis's last size and margin.
                            if (w > 150) {
                                layoutParams.width=w;
                                layoutParams.leftMargin=margl-disx;
                            }
                            if (h > 150) {
                                layoutParams.height=h;
                                layoutParams.topMargin=margt-disy;
                            }
                            layGroup.setLayoutParams(layoutParams);
                            // Fires any long-click listener after each resize step; setColor and
                            // resetImage do the same after their changes.
                            layGroup.performLongClick();
                            break;
                    }
                }
                return true;
            }
        });

        btnrot.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(!freeze){
                    layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();

                    layBg = (RelativeLayout) getParent();
                    int coords[] = new int[2];
                    layBg.getLocationOnScreen(coords);

                    // Raw coordinates are made relative to the parent so they share a frame with
                    // the margins used for the pivot.
                    int x = (int) event.getRawX() - coords[0];
                    int y = (int) event.getRawY() - coords[1];


                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            layGroup.invalidate();
                            startDegree = layGroup.getRotation();
                            // The pivot is the clip's centre in parent coordinates. The y
                            // difference is flipped so up is positive, as atan2 expects.
                            pivx = layoutParams.leftMargin + (getWidth() / 2);
                            pivy = layoutParams.topMargin + (getHeight() / 2);
                            basex = x - pivx;
                            basey = pivy - y;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // The start angle minus the current angle gives clockwise finger
                            // motion as positive degrees, matching setRotation. For example, a
                            // start at basex 100, basey 0 (0 degrees) and a finger now straight
                            // below the pivot (-90 degrees) give 90, so the clip turns 90
                            // clockwise from startDegree.
                            double degrees = Math.toDegrees(Math.atan2(basey, basex)) - Math.toDegrees(Math.atan2(pivy - y, x - pivx));
                            // Truncates to whole degrees and lifts negatives into 0 to 359 before
                            // adding to the start angle modulo 360.
                            int deg = (int) degrees;
                            if (deg < 0){
                                deg += 360;
                            }
                            // Keeps getRotationDegrees equal to the rotation applied on the next line.
                            setRotationDegrees((startDegree + deg) % 360);
                            layGroup.setRotation((startDegree + deg) % 360);
                            break;
                    }
                }
                return true;
            }
        });

        btndel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!freeze){

                    layBg = (RelativeLayout) getParent();
                    // The parent is clicked before this view is marked inactive and removed, so
                    // any parent click listener still runs.
                    layBg.performClick();

                    isActive = false;
                    layBg.removeView(layGroup);
                }
            }
        });
    }

    /**
     * Hides the handles and the ring; showAll shows them again.
     */
    public void disableAll() {
        btndel.setVisibility(View.INVISIBLE);
        btnrot.setVisibility(View.INVISIBLE);
        btnscl.setVisibility(View.INVISIBLE);
        imgring.setVisibility(View.INVISIBLE);
    }

    public ImageView getImageView() {
        return image;
    }


    public float getOpacity() {
        return image.getAlpha();
    }

    public void resetImage() {
        originalBitmap = null;
        layGroup.performLongClick();
    }

    public void setColor(int pixel) {
        image.getDrawable().setColorFilter(null);

        // Each output red, green and blue is the average of the input channels (0.33 each) plus
        // the chosen colour's channel, and alpha passes through. For example, a pixel of 90,90,90
        // tinted with 200,0,0 gives about 289 clamped to 255, then 89 and 89.
        ColorMatrix cm = new ColorMatrix(new float[]
                {0.33f, 0.33f, 0.33f, 0, Color.red(pixel),
                        0.33f, 0.33f, 0.33f, 0, Color.green(pixel),
                        0.33f, 0.33f, 0.33f, 0, Color.blue(pixel),
                        0, 0, 0, 1, 0});

        ColorFilter filter = new ColorMatrixColorFilter(cm);
        image.getDrawable().setColorFilter(filter);
        image.setTag(pixel);
        layGroup.performLongClick();

    }


    public void setFreeze(boolean b) {
        this.freeze = b;
    }


    public interface DoubleTapListener
    {
        void onDoubleTap();
    }


    /**
     * Ids are the clip's id plus a counter that rises on each call, so repeated calls give the
     * image successive ids.
     */
    public void setImageId() {
        image.setId(layGroup.getId() + imageIdCounter);
        imageIdCounter++;
    }

    /**
     * Needs the view already attached to its RelativeLayout parent. The margins are random in 0 up
     * to the parent size minus 400; for example, a parent 1080 wide gives leftMargin 0 to 679, and
     * a parent under 400 gives negative margins.
     */
    public void setLocation() {
        layBg = (RelativeLayout) getParent();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();

        layoutParams.topMargin = (int) (Math.random() * (layBg.getHeight() - 400));
        layoutParams.leftMargin = (int) (Math.random() * (layBg.getWidth() - 400));

        layGroup.setLayoutParams(layoutParams);

    }

    public void showAll()
    {
        btndel.setVisibility(View.VISIBLE);
        btnrot.setVisibility(View.VISIBLE);
        btnscl.setVisibility(View.VISIBLE);
        imgring.setVisibility(View.VISIBLE);
    }


    /**
     * Only setActive and the delete handle change this flag, and delete sets it to false.
     */
    public boolean isActive() {
        return isActive;
    }


    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }


    public int getDrawableImg() {
        return drawableImg;
    }


    public void setDrawableImg(int drawableImg) {
        this.drawableImg = drawableImg;
    }


    public float getRotationDegrees() {
        return rotationDegrees;
    }


    public void setRotationDegrees(float rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
    }
}
