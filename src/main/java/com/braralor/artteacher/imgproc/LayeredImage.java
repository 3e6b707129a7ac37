/*
 * Keeps one shared drawing made of stacked Layer objects over a template read from a serialized
 * PathStorage. Strokes, erasing, flood fills and carpet texture are applied to those layers,
 * partly through native code. open sets up the shared instance: it tries to restore saved layer
 * bitmaps when the fragment already holds a PathStorage, and otherwise loads the template and
 * builds the layers and paints. The hidden contour layer mirrors outlines and user strokes and
 * bounds fills and the magic zone. The hidden buffer layer backs the carpet shader and receives
 * the final render.
 */
package com.braralor.artteacher.imgproc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.braralor.artteacher.RetainedFragment;
import com.braralor.artteacher.util.thumbnail.GalleryImage;
import com.braralor.malyshariki.R;
import com.wellanor.OutlinePath;
import com.wellanor.PathStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

public class LayeredImage {
	static {
	    System.loadLibrary("artteacher");
	}

    public Layer traceLayer = null;
    public Layer scratchLayer = null;
	private Layer templateLayer = null;
	private Layer contourLayer = null;
	private Layer magicLayer = null;
	private Layer bufferLayer = null;
	private Paint strokePaint = null;
	private Paint fillPaint = null;
	private Paint eraserPaint = null;
	private Paint eraserBlurPaint = null;
	private Bitmap eraserBitmap = null;
	private int eraserHalfWidth = 0;
	private int eraserHalfHeight = 0;
	private int eraserBlurRadius = 0;
	private Context context = null;
	private BitmapShader carpetShader = null;
	private Bitmap carpetBitmap = null;
	private Bitmap carpetTile = null;
	private Canvas carpetCanvas = null;
	private Rect carpetSrcRect = null;
	private Rect carpetDstRect = null;
	private Paint carpetPaint = null;
	
	/**
	 * The one object open reuses, so layers and paints survive between calls to open.
	 */
	private static LayeredImage instance = null;

	/**
	 * Image size in pixels. open sets it before any layer exists, and Layer sizes new bitmaps from
	 * it.
	 */
	int width = 1;
	int height = 1;
	private Integer hitContour = 0;

	/**
	 * Set by loadTemplate or taken from the fragment; it supplies the outlines and the placement
	 * of the template layer.
	 */
	PathStorage template = null;
	/**
	 * Density given to eraserBitmap so that Canvas draws it at a size scaled to the screen;
	 * eraseAt multiplies it by zoom.
	 */
	private int density;
	
    /**
     * Drawn first to last, so later entries cover earlier ones; a fresh setup gives template,
     * scratch, contour, magic, buffer, trace.
     */
    private ArrayList<Layer> layers= new ArrayList<Layer>();

    /**
     * Stays true until setupLayers or loadData has created the working layers; after that
     * setupLayers only clears their pixels.
     */
    private boolean isFresh = true;
    private boolean isSaved = false;
    
    /**
     * Image diagonal in inches, set by loadTemplate; PathAnimator reads it to set its speed.
     */
    public static float baseRadius = 3f;
    
    /**
     * Alpha of the white wash that setupLayers paints over the scratch layer.
     */
    private int alpha = 0xFF;
    
    /**
     * Eraser sizes are divided by this value so the eraser keeps its on-screen size when the view
     * is zoomed.
     */
    private float zoom = 1f;

    protected LayeredImage() {
    }

    /**
     * Floods the scratch layer from (x, y) in the colour passed as threshold (the palette colour
     * FloodFillTool passes), using the contour bitmap as the boundary.
     */
    public final synchronized void fillRegion(int x, int y, int threshold) {
        // Reads the contour bitmap and writes the scratch bitmap; 0xFF66FF66 is the same colour
        // strokePaint draws into the contour layer.
        nativeFillBitmap(contourLayer.bitmap, scratchLayer.bitmap, threshold, 0xFF66FF66, x, y);
    }
    
    /**
     * Redraws the template outlines into the contour layer. DST_OVER places new pixels behind
     * existing ones, so strokes already in that layer stay on top.
     */
    public final void drawOutline() {
    	Layer layer = contourLayer;

		this.strokePaint.setStrokeWidth(1f);
		this.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
    	// Frames the image edge so the contour has a border on every side.
    	layer.canvas.drawRect(0f, 0f, width-1, height-1, strokePaint);
        // The list serves only as a null check; the drawing loop walks getReversedOutlines.
        ArrayList<OutlinePath> list = template.getOutlines();
        if (list != null) {
            for (OutlinePath outline: template.getReversedOutlines()) {
                // An outline with a non-zero fillColor is filled in fillPaint's colour rather than
                // its own, and is then stroked.
                if (outline.fillColor != 0) layer.canvas.drawPath(outline, fillPaint);
				layer.canvas.drawPath(outline, strokePaint);
            }
            
        }
		// Clears the mode so later uses of strokePaint, as in drawStrokePath, draw on top again.
		this.strokePaint.setXfermode(null);
    }

	/**
	 * Create Alpha|RGB (ARGB_8888) bitmap and Canvas with same size.
	 * 
	 * @param title	mnemonic text title
	 * @return Layer object with link to Bitmap and Canvas
	 */
	private Layer createLayer(String title) {
		return insertLayer(title, layers.size(), null);
	}

	/**
	 * Create Alpha|RGB (ARGB_8888) bitmap and Canvas with same size.
	 * Use existing bitmap as layer content.
	 * 
	 * @param title title	mnemonic text title
	 * @param bmp bitmap to use as layer content
	 * @return Layer object with link to Bitmap and Canvas
	 */
	private Layer createLayerWithBitmap(String title, Bitmap bmp) {
		return insertLayer(title, layers.size(), bmp);
	}

	/**
	 * Create Alpha|RGB (ARGB_8888) bitmap and Canvas with same size.
	 * 
	 * @param title	mnemonic text title
	 * @param pos position in the layer list
	 * @return Layer object with link to Bitmap and Canvas
	 */
	private Layer insertLayer(String title, int pos, Bitmap bmp) {
		// With a null bmp, Layer allocates an image-sized bitmap. Otherwise bmp is wrapped in a
		// Canvas, which needs a mutable bitmap.
		Layer newLayer = new Layer(this, title, bmp);
		layers.add(pos, newLayer);
		return newLayer;
	}

	/**
	 * The template layer is scaled into its rectangle, and every other visible layer is drawn
	 * unscaled at the origin.
	 */
	public final void drawLayers(Canvas canvas) {
	    // Once shown again the image may change, so the next saveLayers writes it again.
	    isSaved = false;
	    for (Layer layer: layers) {
	    	if (layer.isVisible()) {
		    	if (layer.fromTemplate) {
		    		canvas.drawBitmap(layer.bitmap, layer.srcRect, layer.dstRect, null);
		    	} else canvas.drawBitmap(layer.bitmap, 0f, 0f, null);
	    	}
	    }
	}

	public final PathStorage getTemplate() {
	    return template;
	}

    /**
     * The carpet texture is a strip of 16 tiles, and tile selects one of them. For a
     * 640-pixel-wide texture each tile is 40 pixels wide, so tile 3 copies columns 120 to 160 into
     * carpetTile. carpetPaint repeats that tile over the whole buffer layer, and then native code
     * combines the contour, magic and buffer bitmaps at (x, y).
     */
    public final void drawCarpetTile(int x, int y, int tile) {
        carpetSrcRect.left = carpetDstRect.width() * tile;
        carpetSrcRect.right = carpetDstRect.width() * (tile + 1);
		carpetCanvas.drawBitmap(carpetBitmap, carpetSrcRect, carpetDstRect, null);
		bufferLayer.canvas.drawPaint(carpetPaint);
		nativeSelectMagicZone(contourLayer.bitmap, magicLayer.bitmap, bufferLayer.bitmap, x, y);
    }

    /**
     * The outline must be in the contour layer before native code prepares the magic layer from
     * it.
     */
    public final void resetMagicLayer() {
        nativeEmptyBitmap(magicLayer.bitmap);
		this.drawOutline();
        nativePrepareMagicLayer(magicLayer.bitmap, contourLayer.bitmap);
    }

    /**
     * The shader samples the buffer layer, so it shows whatever that layer currently holds, such
     * as the texture drawCarpetTile paints.
     */
    public final Shader getShader() {
        return carpetShader;
    }

	/**
	 * Mirrors the stroke into the contour layer so fills stop at user lines. The local width
	 * shadows the image width field. The contour copy is 2 pixels thinner but at least 1: width 10
	 * gives 8, and width 1 is raised to 3, which gives 1.
	 */
	public final void drawStrokePath(OutlinePath strokePath, Paint strokePaint) {
	    scratchLayer.canvas.drawPath(strokePath, strokePaint);
	    float width = strokePaint.getStrokeWidth();
	    if (width < 3) width = 3;
	    this.strokePaint.setStrokeWidth(width-2f);
	    contourLayer.canvas.drawPath(strokePath, this.strokePaint);
	}

	public final void drawTracePath(OutlinePath tracePath, Paint tracePaint) {
	    traceLayer.canvas.drawPath(tracePath, tracePaint);
	}

	public final void clearTrace() {
	    nativeEmptyBitmap(traceLayer.bitmap);
	}

	/**
	 * Coordinates are in image pixels. The eraser image is centred by dividing its half size by
	 * zoom, and it is drawn with MULTIPLY. A circle 95% as wide is then emptied in the contour
	 * layer. With half width 30 and zoom 2, the left edge is x - 15 and the emptied radius is
	 * (int)(30*0.95/2) = 14.
	 */
	public final void eraseAt(float x, float y) {
		float left = x - (float)eraserHalfWidth / zoom;
		float top = y - (float)eraserHalfHeight / zoom;
		eraserBitmap.setDensity((int)(density * zoom));
		scratchLayer.canvas.drawBitmap(eraserBitmap, left, top, eraserPaint);
		nativeEmptyCircle(contourLayer.bitmap, (int)((float)(eraserHalfWidth) * 0.95 / zoom), (int)x, (int)y);
	}

	/**
	 * Truncates the point to whole pixels. It then draws a blurred circle on the scratch layer and
	 * empties a circle 95% as wide in the contour layer.
	 */
	public final void eraseDot(float x, float y) {
		x = (int)x;
		y = (int)y;
		scratchLayer.canvas.drawCircle(x, y, (float)eraserBlurRadius / zoom, eraserBlurPaint);
		nativeEmptyCircle(contourLayer.bitmap, (int)((float)eraserBlurRadius * 0.95 / zoom), (int)x, (int)y);
	}

	/**
	 * Synchronized so concurrent callers share one instance. Width and height are set first
	 * because loadTemplate and Layer read them. The saved PathStorage is reused only when all
	 * three saved bitmaps read back; otherwise the template is loaded and stored in the fragment,
	 * and the layers are built.
	 */
	public synchronized static LayeredImage open(GalleryImage template, int width, int height, Context context, RetainedFragment fragment, int alpha) throws IOException {

        if (instance == null) instance = new LayeredImage();
        
        instance.alpha = alpha;
        instance.context = context;
        instance.height = height;
        instance.width = width;
        boolean loaded = false;
        if (fragment.getPathStorage() != null) {
        	loaded = instance.loadData();
        }
        if (loaded) {
    		instance.template = fragment.getPathStorage();
    	} else {
			instance.loadTemplate(template);
			fragment.setPathStorage(instance.template);
    		instance.setupLayers(template);
    	}
		return instance;
	}

	/**
	 * Loads template for drawing
	 * 
	 * @param image the template used for image creation
	 * @throws IOException if the template is missing, unreadable or corrupt, so that no layers are
	 *         set up without it
	 */
	private synchronized void loadTemplate(GalleryImage image) throws IOException {
        ObjectInputStream ois = null;
        InputStream is = null;
        try {
        	if (image.isLocal()) {
        		is = new FileInputStream(image.getBaseName());
        	} else {
        		is = context.getAssets().open(image.getBaseName());
        	}
		    ois = new ObjectInputStream(is);
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			int dpi = dm.densityDpi;
			// The snap radius is 1/23 of the diagonal, kept between 0.15 and 0.3 inch and then
			// turned into pixels. For example, 1080 by 1920 at 480 dpi gives a diagonal of about
			// 4.59 inches, a radius of about 0.2 inch, and 95 pixels.
			baseRadius = (float)Math.sqrt(Math.pow(width/(float)dpi, 2) + Math.pow(height/(float)dpi, 2));
			float radius = baseRadius / 23f;
			if (radius < 0.15f) radius = 0.15f;
			if (radius > 0.3f) radius = 0.30f;
			int pxRadius = (int)(radius * dpi);
			PathStorage.setSnapRadius(pxRadius);
		    template = PathStorage.load(ois, image.getName());
		    int offset [] = new int[2];
		    int drawnSize [] = new int[2];
		    // Scales the template to the image size; later code reads its placement from
		    // template.offsetX, offsetY, drawnWidth and drawnHeight.
		    template.scaleTo(width, height, offset, drawnSize);
		    ois.close();
		    is.close();
        } catch (ClassNotFoundException e) {
        	// Wrapped so that callers deal with one exception type.
        	throw new IOException(e);
        } finally {
        	if (is != null) is.close();
        }
	}

	/**
	 * Decodes the template image into the template layer, reusing an existing Layer and recycling
	 * its old bitmap. On the first run it creates the working layers, paints and carpet resources;
	 * on later runs it empties them. Both paths end by resetting the magic layer and washing the
	 * scratch layer.
	 */
	private void setupLayers(GalleryImage image) throws IOException {
		
        Layer l = templateLayer;
        int pos = layers.size();
        
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Downscales the decoded template image by a power of two toward the template's drawn
        // width by height area.
        opt.inSampleSize = calcSampleSize(template.width, template.height, template.drawnWidth, template.drawnHeight);
        opt.inJustDecodeBounds = false;
        opt.inMutable = true;
        if (l != null) {
            if (l.bitmap != null) l.bitmap.recycle();
            if (image.isLocal()) {
            	l.bitmap = BitmapFactory.decodeFile(image.getPath(), opt);
            } else {
            	try (InputStream in = context.getAssets().open(image.getPath())) {
            		l.bitmap = BitmapFactory.decodeStream(in, null, opt);
            	}
            }
        } else {
        	Bitmap bmp;
        	if (image.isLocal()) {
        		bmp = BitmapFactory.decodeFile(image.getPath(), opt);
        	} else {
        		try (InputStream in = context.getAssets().open(image.getPath())) {
        			bmp = BitmapFactory.decodeStream(in, null, opt);
        		}
        	}
            l = new Layer(this, bmp, template.offsetX, template.offsetY, "scratchTemplateLayer");
            // Appended at the current end, which is position 0 when the list is empty, so the
            // template then lies beneath every working layer.
            layers.add(pos, l);
        }
        
        templateLayer = l;
        
        // The layers already exist, from an earlier setup or from loadData, so only their pixels
        // are cleared.
        if (!isFresh) {
        	nativeEmptyBitmap(traceLayer.bitmap);
        	nativeEmptyBitmap(contourLayer.bitmap);
        	nativeEmptyBitmap(scratchLayer.bitmap);
        	nativeEmptyBitmap(magicLayer.bitmap);
        	nativeEmptyBitmap(bufferLayer.bitmap);
        } else {
        	scratchLayer = createLayer("scratchOverLayer");
        	contourLayer = createLayer("counturLayer");
        	// Contour, magic and buffer are work bitmaps; hidden layers are skipped by drawLayers
        	// and renderResult.
        	contourLayer.visible = false;
        	magicLayer = createLayer("magicLayer");
        	magicLayer.visible = false;
        	bufferLayer = createLayer("bufferLayer");
        	bufferLayer.visible = false;
        	
			// Created last, so the trace draws above the scratch layer.
			traceLayer = createLayer("teachUserTrace");

			strokePaint = new Paint();
	        strokePaint.setAntiAlias(true);
			strokePaint.setDither(true);
			strokePaint.setColor(0xFF66FF66);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setStrokeJoin(Paint.Join.ROUND);
			strokePaint.setStrokeCap(Paint.Cap.ROUND);
			strokePaint.setStrokeWidth(1f);

			fillPaint = new Paint();
	        fillPaint.setAntiAlias(true);
	        fillPaint.setDither(true);
	        fillPaint.setColor(0xFFBB00BB);
	        fillPaint.setStyle(Paint.Style.FILL);
	        fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));

	        eraserPaint = new Paint();
	        eraserPaint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
	        eraserPaint.setStrokeWidth(20f);
	        eraserPaint.setStyle(Paint.Style.FILL);
	        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
	        eraserBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.eraser50);
	        float imgDensity = eraserBitmap.getDensity();
	        float eraserWidth = 11;
	        // scale the eraser image to the smaller screen side
	        density = (int) (33 / (Math.min(height, width) / imgDensity / eraserWidth));
	        eraserBitmap.setDensity(density);
	        // Half of the eraser's drawn size. With imgDensity 160, a smaller side of 1080 and an
	        // image 100 pixels tall, density is (int)(33 / (1080/160/11)) = 53, and the half size
	        // is (int)(160*100/53/2) = 150.
	        eraserHalfHeight = eraserHalfWidth = (int) (imgDensity * eraserBitmap.getHeight() / density / 2f);
	        // The blur dot has half the eraser's radius, and its blur is a tenth of that radius.
	        eraserBlurRadius = eraserHalfWidth / 2;
	        eraserBlurPaint = new Paint();
	        eraserBlurPaint.setARGB(0xFF, 0xFF, 0xFF, 0xFF);
	        eraserBlurPaint.setStrokeWidth(20f);
	        eraserBlurPaint.setStyle(Paint.Style.FILL);
	        eraserBlurPaint.setMaskFilter(new BlurMaskFilter(eraserBlurRadius / 10f, BlurMaskFilter.Blur.NORMAL));
	        // Returned by getShader; CLAMP extends edge pixels beyond the buffer bounds.
	        carpetShader = new BitmapShader(bufferLayer.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
	        carpetBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.carpettexture);
	        // One sixteenth of the texture width: the single tile that drawCarpetTile copies in.
	        carpetTile = Bitmap.createBitmap(carpetBitmap.getWidth()/16, carpetBitmap.getHeight(), Bitmap.Config.ARGB_8888);
	        carpetCanvas = new Canvas(carpetTile);
			carpetDstRect = new Rect(0, 0, carpetTile.getWidth(), carpetTile.getHeight());
			carpetSrcRect = new Rect(0, 0, carpetTile.getWidth(), carpetTile.getHeight());
			carpetPaint = new Paint();
			carpetPaint.setStyle(Paint.Style.FILL);
			carpetPaint.setShader(new BitmapShader(carpetTile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
			this.drawOutline();
        	isFresh = false;
        }
		// Runs on both paths, so the magic layer is always rebuilt from the current contour.
		resetMagicLayer();
		
		// Covers the scratch layer with white at the stored alpha; 0xFF hides the template beneath
		// it, and lower values let the template show through.
		Paint p = new Paint();
		p.setColor(0xFFFFFFFF);
		p.setAlpha(alpha);
		scratchLayer.canvas.drawPaint(p);
	}

	/**
	 * Doubles s while half the source, divided by s, still exceeds the target in both dimensions,
	 * so the decoded image stays at least the drawn size. For 4000 by 3000 into 1000 by 750, s
	 * becomes 2 and stops, because 2000/2 is not more than 1000. It returns 1 when the source
	 * already fits.
	 */
	private static int calcSampleSize(int sw, int sh, int dw, int dh) {
        int s = 1;
        if (sh > dh || sw > dw) {
        	int halfHeight = sh / 2;
        	int halfWidth = sw / 2;
            while ((halfHeight / s) > dh && (halfWidth / s) > dw) {
            	s *= 2;
            }
        }
        return s;
	}
	
	/**
	 * Saves only once until loadData or drawLayers clears isSaved; a save that fails to write any
	 * file counts as not done. The file names must match those read in loadData.
	 */
	public final void saveLayers() {
	    if (!isSaved) {
	    	// Uses & rather than && so that all three files are written even after one fails.
	    	isSaved = saveLayer("teachUserTrace", traceLayer.bitmap)
	    			& saveLayer("counturLayer", contourLayer.bitmap)
	    			& saveLayer("scratchOverLayer", scratchLayer.bitmap);
	    }
	}

	/**
	 * Reads the three saved layers from private files and returns false, leaving the layers
	 * untouched, if any of them fails to read. The restored layers are appended in the order
	 * scratch, contour, trace.
	 */
	private boolean loadData() throws IOException {

	    isSaved = false;
	    
	    Bitmap traceBitmap = readBitmap("teachUserTrace");
	    Bitmap contourBitmap = readBitmap("counturLayer");
	    Bitmap scratchBitmap = readBitmap("scratchOverLayer");
	    
	    if (traceBitmap == null || contourBitmap == null || scratchBitmap == null) return false;
	    // The restored layers take the place of the ones they were saved from.
	    layers.removeAll(java.util.Arrays.asList(scratchLayer, contourLayer, traceLayer));
	    scratchLayer = createLayerWithBitmap("scratchOverLayer", scratchBitmap);
	    contourLayer = createLayerWithBitmap("counturLayer", contourBitmap);
	    contourLayer.visible = false;
	    traceLayer = createLayerWithBitmap("teachUserTrace", traceBitmap);
    	// Marks the working layers as existing, so a later setupLayers clears them instead of
    	// recreating them.
    	isFresh = false;

        return true;
	}

	private boolean saveLayer(String fileName, Bitmap bmp) {
        return writeBitmap(fileName, bmp, 0);
	}

	private boolean writeBitmap(String fileName, Bitmap bmp, int pos) {

		boolean good = false;
	    // Writes to the app's private files. Any exception makes this return false.
	    try (FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
	        // compress returns false when encoding fails; PNG is lossless, so the quality value
	        // has no effect.
	        good = bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
	    }  catch (Exception e) {
	    	good = false;
	    }
	    return good;
	}

	/**
	 * Decodes a private file as a mutable bitmap, since Layer wraps it in a Canvas. Any error,
	 * such as a missing file, yields null.
	 */
	private Bitmap readBitmap(String fileName) {
	    Bitmap bitmap = null;
	    try {
	        BitmapFactory.Options opt = new BitmapFactory.Options();
	        opt.inJustDecodeBounds = false;
	        opt.inMutable = true;
	        File f = context.getFileStreamPath(fileName);
	        FileInputStream fis = new FileInputStream (f);
	        bitmap = BitmapFactory.decodeStream(fis, new Rect(0, 0, 0, 0), opt);
	        fis.close();
	    } catch (Exception e) {
	    }
		return bitmap;
	}

	/**
	 * Implemented in the library loaded by the static block.
	 */
	public static native void nativeChangeColor(Bitmap b, int c);
	static native void nativeEmptyBitmap(Bitmap b);
	static native void nativeFillBitmap(Bitmap booleansBitmap, Bitmap b, int threshold, int c, int x, int y);
	static native void nativeEmptyCircle(Bitmap b, int size, int x, int y);
	static native int nativeSelectMagicZone(Bitmap contour, Bitmap magic, Bitmap bufferLayer, int x, int y);
	static native void nativePrepareMagicLayer(Bitmap magic, Bitmap contour);

	/**
	 * Draws every visible layer into the buffer layer, which is not cleared first. It then stamps
	 * a credit box in the lower right and returns the buffer bitmap itself.
	 */
	public final Bitmap renderResult() {
		for (Layer layer: layers) {
	    	if (layer.isVisible()) {
		    	if (layer.fromTemplate) {
		    		bufferLayer.canvas.drawBitmap(layer.bitmap, layer.srcRect, layer.dstRect, null);
		    	} else bufferLayer.canvas.drawBitmap(layer.bitmap, 0f, 0f, null);
	    	}
		}
		
		Canvas canvas = bufferLayer.canvas;
		Paint paint = new Paint();
		// Text size is a thirtieth of the image height, at least 10; a height of 1920 gives 64.
		int textSize = height / 30;
		if (textSize < 10) textSize = 10;
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
		paint.setColor(0xFF9E3E3E);
		
		String credit = "Easy Draw at sketchstudio.example";
		
		Rect bounds = new Rect();
		paint.getTextBounds(credit, 0, credit.length(), bounds);

		// With text width w, x = width - w - 20 and the inner box ends at x + w + 15, which is 5
		// pixels in from the right edge.
		int y = height - bounds.height() - 20;
		int x = width - bounds.width() - 20;
		
		Paint boxPaint = new Paint();
		boxPaint.setColor(0xFFB5B5B5);
		// The outer box is 2 pixels larger and darker, and it is drawn first so it frames the
		// inner box.
		canvas.drawRoundRect(new RectF(x-2, y-2, x+bounds.width()+17, y+bounds.height()+17), 7f, 7f, boxPaint);
		boxPaint.setColor(0xFFF4F4F4);
		canvas.drawRoundRect(new RectF(x, y, x+bounds.width()+15, y+bounds.height()+15), 5f, 5f, boxPaint);
		canvas.drawText(credit, x + 5, y + 5 + bounds.height(), paint);

	    return bufferLayer.bitmap;
	}

	public final void setZoom(float zoomFactor) {
		zoom = zoomFactor;
	}
}
