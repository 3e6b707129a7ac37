/*
 * Mode selection screen. onCreate initializes StatTracker and push registration with the
 * application context and calls BgmManager.init and requestPlay. It wires the two mode buttons,
 * the two sound image views and five social icons to listeners. onModeSelected tracks the chosen
 * mode and opens SelectPictureActivity with it as USE_MODE.
 */
package com.braralor.artteacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.braralor.artteacher.util.push.PushRegistrar;
import com.braralor.artteacher.util.sound.BgmManager;
import com.braralor.artteacher.util.sound.MusicActivity;
import com.braralor.artteacher.util.stat.StatTracker;
import com.braralor.malyshariki.R;

public class SelectModeActivity extends MusicActivity {
    /**
     * Set by the first onModeSelected call and cleared in onResume, so repeated taps before the
     * next screen appears start only one activity.
     */
    private boolean navigating = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_mode);
        Context context = getApplicationContext();
        StatTracker.initialize(context);
        PushRegistrar.getInstance().register(context, this);
        this.navigating = false;
        ImageView scratchModeButton = findViewById(R.id.imgScratchMode);
        ImageView drawModeButton = findViewById(R.id.imgDrawMode);
        final ImageView imageViewSoundOff = findViewById(R.id.imageViewSoundOff);
        final ImageView imageViewSoundOn = findViewById(R.id.imageViewSoundOn);


        final ImageView vkontakte = findViewById(R.id.vkontakte);
        final ImageView facebook = findViewById(R.id.facebook);
        final ImageView ok = findViewById(R.id.ok);
        final ImageView inst = findViewById(R.id.inst);
        final ImageView youtube = findViewById(R.id.youtube);

        scratchModeButton.setOnClickListener(new FirstModeClickListener(this));
        drawModeButton.setOnClickListener(new SecondModeClickListener(this));
        BgmManager.init(this);
        BgmManager.requestPlay();
        // Each sound view's listener gets itself and the other view, in opposite order for the two
        // views.
        imageViewSoundOff.setOnClickListener(new ShowNextClickListener(this, imageViewSoundOff, imageViewSoundOn));
        imageViewSoundOn.setOnClickListener(new ShowPrevClickListener(this, imageViewSoundOn, imageViewSoundOff));
        // Each social icon opens the URI from its own string resource.
        openLink(facebook, getString(R.string.fbURI));
        openLink(vkontakte, getString(R.string.vkURI));
        openLink(ok, getString(R.string.okURI));
        openLink(inst, getString(R.string.instURI));
        openLink(youtube, getString(R.string.ytURI));
    }

    private void openLink(final ImageView view, final String uri) {
        // findViewById returns null for an id the layout lacks, so a missing icon is skipped
        // instead of causing a crash.
        if (view != null) {
            view.setOnClickListener(new OpenUriClickListener(this, uri));
        }
    }

    /**
     * synchronized makes the flag check-and-set atomic. Mode 1 is tracked as MODE_SCRATCH and 2 as
     * MODE_DRAW; any other value is not tracked but still opens the picture screen.
     */
    public final synchronized void onModeSelected(int useMode) {
        if (!this.navigating) {
            this.navigating = true;
            switch (useMode) {
                case 1:
                    StatTracker.trackUseModeSelect("MODE_SCRATCH");
                    break;
                case 2:
                    StatTracker.trackUseModeSelect("MODE_DRAW");
                    break;
            }
            Intent intent = new Intent(this, SelectPictureActivity.class);
            intent.putExtra("USE_MODE", useMode);
            startActivity(intent);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen allows a mode to be chosen again.
        this.navigating = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatTracker.trackActivityStart(this, "SelectModeActivity");
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatTracker.trackActivityStop(this, "SelectModeActivity");
    }
}
