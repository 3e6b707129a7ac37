/*
 * Owns the drawing tools built over one LayeredImage and routes tool selection, palette colors,
 * the tutorial, saving and sharing to them. loadImage must run first: until penTool and
 * floodFillTool exist, selectTool and setPaletteColor do nothing. Mode 2 uses a TeachPenTool wired
 * to TutorialCallback in place of the plain pen. TutorialCallback reads this class's
 * package-visible fields to hand control to the DrawingStateListener.
 */
package com.braralor.artteacher.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.braralor.artteacher.RetainedFragment;
import com.braralor.artteacher.imgproc.LayeredImage;
import com.braralor.artteacher.imgtools.CurrentStepNotDefinedException;
import com.braralor.artteacher.imgtools.EraseTool;
import com.braralor.artteacher.imgtools.FloodFillTool;
import com.braralor.artteacher.imgtools.MagicBrushTool;
import com.braralor.artteacher.imgtools.PenTool;
import com.braralor.artteacher.imgtools.ResizeTool;
import com.braralor.artteacher.imgtools.ScratchTool;
import com.braralor.artteacher.imgtools.TeachPenTool;
import com.braralor.artteacher.imgtools.Tool;
import com.braralor.artteacher.listener.UpdateListener;
import com.braralor.artteacher.util.share.ShareAction;
import com.braralor.artteacher.util.share.ShareDialog;
import com.braralor.artteacher.util.thumbnail.GalleryImage;
import com.braralor.artteacher.view.PaintTeachingView;
import com.braralor.artteacher.view.SelectorView;
import com.braralor.malyshariki.R;

public final class DrawingController implements UpdateListener {
    /**
     * This field, stateListener, hostActivity, penTool and tutorialActive are package-visible
     * because TutorialCallback reads or writes them.
     */
    PaintTeachingView paintView = null;
    DrawingStateListener stateListener = null;
    Activity hostActivity = null;
    private UpdateListener updateListener = null;
    private LayeredImage layeredImage = null;
    PenTool penTool = null;
    private MagicBrushTool magicBrushTool = null;
    private ScratchTool scratchTool = null;
    private EraseTool eraseTool = null;
    private FloodFillTool floodFillTool = null;
    private ResizeTool resizeTool = null;
    private RetainedFragment retainedFragment = null;
    /**
     * Set by startTutorial and cleared by TutorialCallback.onStart, so the state listener's
     * onStart fires at most once per startTutorial call.
     */
    boolean tutorialActive = false;
    private Tool currentTool = null;
    /**
     * The mode given at construction; 2 selects the teaching pen, the value 255 in
     * LayeredImage.open and the index-0 color reset.
     */
    private int useMode = 0;

    public DrawingController(PaintTeachingView view, Activity hostActivity, UpdateListener updateListener, RetainedFragment retainedFragment, int mode) {
        this.updateListener = updateListener;
        paintView = view;
        this.hostActivity = hostActivity;
        this.retainedFragment = retainedFragment;
        paintView.setReadyListener(this);
        useMode = mode;
    }

    public final void loadImage(GalleryImage galleryImage) {
        try {
            // The canvas is the view size times ZoomConfig.scale; at scale 1.0 a 1080x1920 view
            // stays 1080x1920.
            layeredImage = LayeredImage.open(galleryImage, (int) (paintView.getWidth() * ZoomConfig.scale), (int) (paintView.getHeight() * ZoomConfig.scale), paintView.getContext(), retainedFragment, useMode == 2 ? 255 : 220);
            scratchTool = new ScratchTool(layeredImage, paintView);
            magicBrushTool = new MagicBrushTool(layeredImage, paintView);
            magicBrushTool.setToolPanel(hostActivity.findViewById(R.id.selectBrushView1));
            eraseTool = new EraseTool(layeredImage, paintView);
            floodFillTool = new FloodFillTool(layeredImage, paintView);
            resizeTool = new ResizeTool(layeredImage, paintView);
            boolean showTutorial = hostActivity.getPreferences(Context.MODE_PRIVATE).getBoolean("ShowTutorial", true);
            if (useMode == 2) {
                penTool = new TeachPenTool(hostActivity, layeredImage, paintView, R.drawable.pencil, R.drawable.eraser_anim, R.drawable.finger, showTutorial);
                penTool.setListener(new TutorialCallback(this, showTutorial));
                // Returns early, so the teaching pen gets no tool panel here;
                // TutorialCallback.onStart attaches one when the tutorial hands over.
                return;
            }
            penTool = new PenTool(paintView, layeredImage);
            penTool.setToolPanel(hostActivity.findViewById(R.id.selectBrushView1));
        } catch (Exception ex) {
            // Any failure is printed and swallowed. Tools built before it stay set and later ones
            // stay null, so the guards elsewhere skip work when penTool or floodFillTool is
            // missing.
            ex.printStackTrace();
        }
    }

    public final void setStateListener(DrawingStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * The flag is set before switching to the pencil, so TutorialCallback.onStart sees it.
     */
    public final void startTutorial() throws CurrentStepNotDefinedException {
        tutorialActive = true;
        selectTool(ModeMenu.MODE_PENCIL);
        paintView.invalidate();
    }

    public final void finishTutorial() throws CurrentStepNotDefinedException {
        selectTool(ModeMenu.MODE_SCRATCH);
        paintView.invalidate();
    }

    @Override
    public final void onUpdate() {
        if (updateListener != null) {
            updateListener.onUpdate();
        }
    }

    public final void setPaletteColor(int color, int index) {
        if (penTool != null && floodFillTool != null) {
            // In mode 2, palette index 0 resets the teaching pen's color choice and sets no color.
            // In every other case the pen, fill and magic brush tools get the color; the scratch,
            // erase and resize tools get none.
            if (index != 0 || useMode != 2) {
                penTool.setPaletteColor(color, index);
                floodFillTool.setPaletteColor(color, index);
                magicBrushTool.setPaletteColor(color, index);
            } else {
                ((TeachPenTool) penTool).resetColorChoice();
            }
        }
    }

    public final void selectTool(int newToolId) throws CurrentStepNotDefinedException {
        if (penTool != null && floodFillTool != null) {
            // The previous tool is hidden first. An id with no case below leaves currentTool
            // unchanged, so that tool is hidden and shown again.
            if (currentTool != null) {
                currentTool.hide();
            }
            switch (newToolId) {
                case ModeMenu.MODE_PENCIL:
                    currentTool = penTool;
                    paintView.setTool(currentTool);
                    break;
                case ModeMenu.MODE_FILL:
                    currentTool = floodFillTool;
                    paintView.setTool(currentTool);
                    break;
                case ModeMenu.MODE_SCRATCH:
                    currentTool = scratchTool;
                    paintView.setTool(currentTool);
                    break;
                case ModeMenu.MODE_BRUSH:
                    currentTool = magicBrushTool;
                    paintView.setTool(currentTool);
                    break;
                case ModeMenu.MODE_ERASE:
                    currentTool = eraseTool;
                    paintView.setTool(currentTool);
                    break;
                case ModeMenu.MODE_RESIZE:
                    currentTool = resizeTool;
                    paintView.setTool(currentTool);
                    break;
            }
            if (currentTool != null) {
                currentTool.show();
            }
        }
    }

    public final void saveLayers() {
        if (layeredImage != null) {
            layeredImage.saveLayers();
        }
    }

    public final void activateCurrentTool() {
        if (currentTool != null) {
            currentTool.onActivate();
        }
    }

    public final int currentToolMode() {
        if (currentTool != null) {
            return currentTool.getToolType();
        }
        // A return of -1 means no tool has been selected yet.
        return -1;
    }

    public final void finishCurrentStep() {
        // For a plain PenTool or a null penTool, the cast or the call throws, and the exception is
        // printed and ignored.
        try {
            ((TeachPenTool) penTool).replayAndFinish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void share(Activity hostActivity, String title, ShareAction shareAction) {
        // With no loaded image nothing happens and shareAction never runs. If rendering or the
        // dialog throws, shareAction runs directly so the caller still continues.
        if (layeredImage != null) {
            try {
                Bitmap bitmap = layeredImage.renderResult();
                String name = layeredImage.getTemplate().key;
                ShareDialog.show(hostActivity, bitmap, name, new ShareResultCallback(this, hostActivity, shareAction, bitmap, name));
            } catch (Exception e) {
                shareAction.onAction();
            }
        }
    }
}
