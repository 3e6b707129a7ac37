/*
 * Builds the drawing mode menu from six layered buttons and remembers the last chosen drawing
 * mode. The buttons are static, so they are created once and shared by every ModeMenu. Each new
 * instance rebinds their tap listeners to itself and adds them to its own MenuView. Taps reach
 * selectMode through the per-mode listeners, which highlight the item and notify the
 * ModeChangeListener.
 */
package com.braralor.artteacher.a;

import com.braralor.artteacher.view.LayeredButton;
import com.braralor.artteacher.view.MenuView;
import com.braralor.artteacher.view.PaletteView;
import com.braralor.malyshariki.R;

public final class ModeMenu {
    public static final int MODE_PENCIL = 1;
    public static final int MODE_FILL = 2;
    public static final int MODE_SCRATCH = 3;
    public static final int MODE_ERASE = 5;
    public static final int MODE_BRUSH = 6;
    public static final int MODE_RESIZE = 7;
    private static LayeredButton pencilButton = null;
    private static LayeredButton brushButton = null;
    private static LayeredButton fillButton = null;
    private static LayeredButton scratchButton = null;
    private static LayeredButton eraserButton = null;
    private static LayeredButton resizeButton = null;
    private MenuView menuView = null;
    private ModeChangeListener modeListener = null;
    /**
     * Stays -1 until pencil, fill or brush is chosen. The constructor's scratch selection does not
     * set it, so reselectMode does nothing until then.
     */
    private int selectedMode = -1;

    public ModeMenu(MenuView menuView) {
        this.menuView = menuView;
        // Each button is created only on the first construction; later instances reuse it.
        if (pencilButton == null) {
            pencilButton = new LayeredButton(menuView.getResources(), R.drawable.pencil_menu_item, R.drawable.pencil_sel_menu_item, 5);
        }
        if (brushButton == null) {
            brushButton = new LayeredButton(menuView.getResources(), R.drawable.mbrush_menu_item, R.drawable.mbrush_sel_menu_item, 5);
        }
        if (fillButton == null) {
            fillButton = new LayeredButton(menuView.getResources(), R.drawable.fill_menu_item, R.drawable.fill_sel_menu_item, 5);
        }
        if (scratchButton == null) {
            scratchButton = new LayeredButton(menuView.getResources(), R.drawable.scratch, R.drawable.scratch_sel, 1);
        }
        if (eraserButton == null) {
            eraserButton = new LayeredButton(menuView.getResources(), R.drawable.erasermenu, R.drawable.erasermenu_sel, 1);
        }
        if (resizeButton == null) {
            resizeButton = new LayeredButton(menuView.getResources(), R.drawable.resize_menu, R.drawable.resize_menu_sel, 1);
        }
        // Each construction gives the shared buttons new listeners that point at this instance.
        pencilButton.setListener(new PencilItemListener(this));
        brushButton.setListener(new BrushItemListener(this));
        fillButton.setListener(new FillItemListener(this));
        scratchButton.setListener(new ScratchItemListener(this));
        eraserButton.setListener(new EraserItemListener(this));
        resizeButton.setListener(new ResizeItemListener(this));
        menuView.addItem(pencilButton);
        menuView.addItem(brushButton);
        menuView.addItem(fillButton);
        menuView.addItem(scratchButton);
        menuView.addItem(eraserButton);
        menuView.addItem(resizeButton);
        // Runs before any ModeChangeListener can be set, so this first scratch selection notifies
        // no one. The menu color then starts from PaletteView.colors[4] at index 4.
        selectMode(MODE_SCRATCH);
        onPaletteChanged(PaletteView.colors[4], 4);
    }

    public final void setModeListener(ModeChangeListener listener) {
        modeListener = listener;
    }

    public final void reselectMode() {
        if (selectedMode != -1) {
            selectMode(selectedMode);
        }
    }

    public final void selectMode(int newMode) {
        // Only drawing modes are remembered for reselectMode()
        switch (newMode) {
            case MODE_PENCIL:
                selectedMode = newMode;
                menuView.selectItem(pencilButton);
                break;
            case MODE_FILL:
                selectedMode = newMode;
                menuView.selectItem(fillButton);
                break;
            case MODE_SCRATCH:
                menuView.selectItem(scratchButton);
                break;
            case MODE_ERASE:
                menuView.selectItem(eraserButton);
                break;
            case MODE_BRUSH:
                selectedMode = newMode;
                menuView.selectItem(brushButton);
                break;
            case MODE_RESIZE:
                menuView.selectItem(resizeButton);
                break;
        }
        // The listener is notified even for a value with no case above. In that case no menu item
        // is selected and selectedMode stays as it was.
        if (modeListener != null) {
            modeListener.onModeChanged(newMode);
        }
    }

    public final void onPaletteChanged(int color, int index) {
        // Negative indexes leave the menu color unchanged.
        if (index >= 0) {
            menuView.changeColor(color);
        }
    }
}
