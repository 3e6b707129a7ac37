/*
 * Drawing screen for one picture, shown in use mode 2 or another mode. onCreate reads the file
 * name, path, storage flag and use mode from saved state or the launching intent. It keeps layer
 * data in a fragment found or added by tag and wires DrawingController, palette and tool menu to
 * helper listeners. In mode 2 the palette and menu slide out, and tryStartAnimation shifts the
 * teaching view over their space and starts the tutorial; other modes keep both visible and finish
 * the tutorial. resetTeachingViewLayout clears that shift.
 */
package com.braralor.artteacher;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.braralor.artteacher.a.DrawingController;
import com.braralor.artteacher.a.ModeMenu;
import com.braralor.artteacher.a.PaletteHolder;
import com.braralor.artteacher.listener.UpdateListener;
import com.braralor.artteacher.util.sound.MusicActivity;
import com.braralor.artteacher.util.stat.StatTracker;
import com.braralor.artteacher.util.testlab.TestLabDetector;
import com.braralor.artteacher.util.thumbnail.GalleryImage;
import com.braralor.artteacher.view.FixedAspectRatioFrameLayout;
import com.braralor.artteacher.view.MenuView;
import com.braralor.artteacher.view.PaintTeachingView;
import com.braralor.artteacher.view.PaletteView;
import com.braralor.malyshariki.R;

public class DrawPictureActivity extends MusicActivity implements UpdateListener {
    /**
     * Package-private because the back and finish-path click listeners call it directly.
     */
    DrawingController drawPresenter;
    private String filePath = "";
    private String fileName = "";
    private boolean externalStorage = false;
    ModeMenu menuController;
    private PaletteHolder paletteController;
    /**
     * Mode 2 hides the palette and menu and runs the tutorial; BackClickListener treats mode 1
     * like the unlocked case.
     */
    int useMode = 0;
    private RetainedFragment dataFragment = null;
    /**
     * Together with transitionStarted, this gates tryStartAnimation: it acts only when layoutReady
     * is true and transitionStarted is false.
     */
    boolean layoutReady = false;
    private boolean transitionStarted = false;
    /**
     * Read by BackClickListener to decide whether to go through sharing before finishing.
     */
    boolean fullyUnlocked = false;

    /**
     * Package-private, so listeners in this package can set or clear the flag that
     * tryStartAnimation checks.
     */
    void setTransitionStarted(boolean transitionStarted) {
        this.transitionStarted = transitionStarted;
    }

    // Removes the margins that shifted the teaching view under the palette and brush bar.
    void resetTeachingViewLayout() {
        RelativeLayout extLayoutForTeachView = findViewById(R.id.paintTeachingViewExtLayout);
        FixedAspectRatioFrameLayout teachViewLayout = findViewById(R.id.paintTeachingViewLayout);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) extLayoutForTeachView.getLayoutParams();
        ((ViewGroup.MarginLayoutParams) teachViewLayout.getLayoutParams()).topMargin = 0;
        lp.leftMargin = 0;
        // The listener is added before the new params are applied, so it sees the relayout that
        // requestLayout triggers.
        teachViewLayout.addOnLayoutChangeListener(new LayoutRestoreListener(this));
        extLayoutForTeachView.setLayoutParams(lp);
        extLayoutForTeachView.requestLayout();
    }

    // Hide the status bars.
    @Override
    @SuppressLint("InlinedApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both guards are reset on every creation, including recreation, so tryStartAnimation can
        // run again for the new views.
        this.layoutReady = false;
        this.transitionStarted = false;
        // The layout margins below assume landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // The no-title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // The fullscreen window flag is set as both value and mask.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Older devices get only the window fullscreen flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        setContentView(R.layout.activity_paint_teacher_new);

        View teachingViewLayout = findViewById(R.id.paintTeachingViewLayout);
        final PaintTeachingView paintTeachingView = findViewById(R.id.paintTeachingView2);
        final PaletteView paletteView = findViewById(R.id.paletteView);
        final Animation teachviewappearance = AnimationUtils.loadAnimation(this, R.anim.teachviewappearance);
        MenuView menuView = findViewById(R.id.menuView1);
        ImageView backImage = findViewById(R.id.socialDlgLayout);
        backImage.setOnClickListener(new BackClickListener(this));
        final ImageView finPathBtn = findViewById(R.id.finPathBtn);
        // The finish-path button is made visible here only on test-lab devices, but its listener
        // is attached either way.
        if (TestLabDetector.isTestLab()) {
            finPathBtn.setVisibility(View.VISIBLE);
        }
        finPathBtn.setOnClickListener(new FinishPathClickListener(this));
        FragmentManager fm = getFragmentManager();
        // Reusing the fragment found by tag keeps one instance across recreation; a new one is
        // added only when none exists.
        this.dataFragment = (RetainedFragment) fm.findFragmentByTag("DrawPictureDataFragment");
        if (this.dataFragment == null) {
            this.dataFragment = new RetainedFragment();
            fm.beginTransaction().add(this.dataFragment, "DrawPictureDataFragment").commit();
        }
        // Saved state takes priority over the intent, and onSaveInstanceState writes the same four
        // keys.
        if (savedInstanceState != null) {
            this.fileName = savedInstanceState.getString("filename");
            this.externalStorage = savedInstanceState.getBoolean("externalStorage");
            this.filePath = savedInstanceState.getString("filenamewithpath");
            this.useMode = savedInstanceState.getInt("USE_MODE");
        } else {
            Intent intent = getIntent();
            this.fileName = intent.getStringExtra("filename");
            this.externalStorage = intent.getBooleanExtra("externalStorage", false);
            this.filePath = intent.getStringExtra("filenamewithpath");
            // Defaults to mode 2 when the intent has no USE_MODE extra.
            this.useMode = intent.getIntExtra("USE_MODE", 2);
        }
        // Built only after useMode is known, because the controller receives it.
        this.drawPresenter = new DrawingController(paintTeachingView, this, this, this.dataFragment, this.useMode);
        this.drawPresenter.setStateListener(new AnimationCallback(this, finPathBtn, paletteView, teachviewappearance, menuView));
        this.paletteController = new PaletteHolder(paletteView);
        this.paletteController.addListener(new PaletteColorListener(this));
        this.menuController = new ModeMenu(menuView);
        this.menuController.setModeListener(new ToolModeListener(this));
        // INVISIBLE keeps the views' space in the layout; tryStartAnimation later covers that
        // space with negative margins.
        if (this.useMode == 2) {
            Animation out1 = AnimationUtils.makeOutAnimation(this, false);
            paletteView.startAnimation(out1);
            paletteView.setVisibility(View.INVISIBLE);
            menuView.startAnimation(out1);
            menuView.setVisibility(View.INVISIBLE);
        } else {
            paletteView.setVisibility(View.VISIBLE);
            menuView.setVisibility(View.VISIBLE);
        }
        // A second copy of the appearance animation is loaded here; the first is handed to
        // AnimationCallback.
        Animation teachviewappearance2 = AnimationUtils.loadAnimation(this, R.anim.teachviewappearance);
        teachviewappearance2.setAnimationListener(new AnimationEndListener(this));
        teachingViewLayout.startAnimation(teachviewappearance2);
    }

    /**
     * Returns true only for the call that actually starts the transition. Later calls return false
     * until transitionStarted is cleared. synchronized makes the check-and-set atomic.
     */
    final synchronized boolean tryStartAnimation() {
        boolean started = false;
        if (!this.transitionStarted && this.layoutReady) {
            this.transitionStarted = true;
            try {
                if (this.useMode == 2) {
                    View paletteView = findViewById(R.id.paletteView);
                    int paletteWidth = paletteView.getWidth();
                    final RelativeLayout extLayoutForTeachView = findViewById(R.id.paintTeachingViewExtLayout);
                    FixedAspectRatioFrameLayout teachViewLayout = findViewById(R.id.paintTeachingViewLayout);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) extLayoutForTeachView.getLayoutParams();
                    // Example: a 120 px palette and an 80 px brush bar give leftMargin -120 and
                    // topMargin -80, which pulls the teaching view over the hidden palette and
                    // bar.
                    lp.leftMargin = -paletteWidth;
                    View selectBrushLayout = findViewById(R.id.selectBrushLayout);
                    ((ViewGroup.MarginLayoutParams) teachViewLayout.getLayoutParams()).topMargin = -selectBrushLayout.getHeight();
                    // Added before the params are applied, so LayoutRescaler sees the relayout
                    // they cause.
                    teachViewLayout.addOnLayoutChangeListener(new LayoutRescaler(this));
                    extLayoutForTeachView.setLayoutParams(lp);
                    extLayoutForTeachView.requestLayout();
                    this.drawPresenter.startTutorial();
                } else {
                    this.drawPresenter.finishTutorial();
                }
            } catch (Exception e) {
                // Clearing the flag on failure lets a later call retry and makes this call return
                // false.
                this.transitionStarted = false;
            }
            if (this.transitionStarted) {
                started = true;
            }
        }
        return started;
    }


    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("filename", this.fileName);
        savedInstanceState.putBoolean("externalStorage", this.externalStorage);
        savedInstanceState.putString("filenamewithpath", this.filePath);
        savedInstanceState.putInt("USE_MODE", this.useMode);
        // The controller saves the layers on every state save, alongside the four keys that
        // onCreate reads back.
        this.drawPresenter.saveLayers();
    }

    @Override
    public final void onUpdate() {
        // Loads the picture again from the same name, path and storage flag this screen was opened
        // with.
        new ImageLoadTask(this).execute(new GalleryImage[]{new GalleryImage(this.fileName, this.filePath, this.externalStorage)});
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the stop tracking in onStop under the same screen name.
        StatTracker.trackActivityStart(this, "DrawPictureActivity");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any exception from the tool or tracking is ignored, so onStop always completes.
        try {
            this.drawPresenter.activateCurrentTool();
            StatTracker.trackActivityStop(this, "DrawPictureActivity");
        } catch (Exception e) {
        }
    }
}
