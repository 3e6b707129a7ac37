#include <jni.h>
#include <stdlib.h>
#include <string.h>

/* Pixel routines of com.braralor.artteacher.imgproc.LayeredImage. Plain JNI: pixels are read and
   written through the Bitmap's own getWidth/getHeight/getPixels/setPixels (no jnigraphics). */

#define ALPHA(p) (((unsigned int)(p)) >> 24)
#define MAGIC_WALL ((jint)0xFF000000)
#define MAGIC_ZONE ((jint)0xFFFFFFFF)

typedef struct {
    jobject bitmap;
    jint w, h;
    jintArray arr;
    jint *px;
} Pixels;

static jint bitmapSize(JNIEnv *env, jobject bitmap, const char *name)
{
    jclass bc = (*env)->GetObjectClass(env, bitmap);
    jmethodID m = (*env)->GetMethodID(env, bc, name, "()I");
    return m ? (*env)->CallIntMethod(env, bitmap, m) : 0;
}

/* Reads the rectangle (x, y, w, h) of the bitmap; w/h of 0 mean the whole bitmap. */
static int readPixels(JNIEnv *env, jobject bitmap, Pixels *p, jint x, jint y, jint w, jint h)
{
    jclass bc = (*env)->GetObjectClass(env, bitmap);
    jmethodID getP = (*env)->GetMethodID(env, bc, "getPixels", "([IIIIIII)V");
    if (!getP) return 0;
    if (w == 0 || h == 0) {
        x = 0;
        y = 0;
        w = bitmapSize(env, bitmap, "getWidth");
        h = bitmapSize(env, bitmap, "getHeight");
        if ((*env)->ExceptionCheck(env)) return 0;
    }
    if (w <= 0 || h <= 0) return 0;
    p->bitmap = bitmap;
    p->w = w;
    p->h = h;
    p->arr = (*env)->NewIntArray(env, w * h);
    if (!p->arr) return 0;
    (*env)->CallVoidMethod(env, bitmap, getP, p->arr, 0, w, x, y, w, h);
    if ((*env)->ExceptionCheck(env)) return 0;
    p->px = (*env)->GetIntArrayElements(env, p->arr, NULL);
    return p->px != NULL;
}

/* Releases the pixels; with write set they go back to the bitmap at (x, y). */
static void releasePixels(JNIEnv *env, Pixels *p, int write, jint x, jint y)
{
    (*env)->ReleaseIntArrayElements(env, p->arr, p->px, 0);
    if (write) {
        jclass bc = (*env)->GetObjectClass(env, p->bitmap);
        jmethodID setP = (*env)->GetMethodID(env, bc, "setPixels", "([IIIIIII)V");
        if (setP) (*env)->CallVoidMethod(env, p->bitmap, setP, p->arr, 0, p->w, x, y, p->w, p->h);
    }
    (*env)->DeleteLocalRef(env, p->arr);
}

/* 4-connected flood fill from (x, y) over pixels whose contour alpha is 0 and that magic (when
   given) does not mark as a wall. Sets mark[i] = 1 for every reached pixel; returns their count. */
static jint floodRegion(const jint *contour, const jint *magic, unsigned char *mark, jint w, jint h, jint x, jint y)
{
    if (x < 0 || y < 0 || x >= w || y >= h) return 0;
    jint start = y * w + x;
    if (ALPHA(contour[start]) != 0 || (magic && magic[start] == MAGIC_WALL)) return 0;
    jint *stack = malloc(sizeof(jint) * (size_t)w * (size_t)h);
    if (!stack) return 0;
    jint top = 0, count = 0;
    stack[top++] = start;
    mark[start] = 1;
    while (top > 0) {
        jint i = stack[--top];
        jint px = i % w, py = i / w;
        jint nb[4] = { px > 0 ? i - 1 : -1, px < w - 1 ? i + 1 : -1, py > 0 ? i - w : -1, py < h - 1 ? i + w : -1 };
        count++;
        for (int k = 0; k < 4; k++) {
            jint n = nb[k];
            if (n < 0 || mark[n] || ALPHA(contour[n]) != 0 || (magic && magic[n] == MAGIC_WALL)) continue;
            mark[n] = 1;
            stack[top++] = n;
        }
    }
    free(stack);
    return count;
}

JNIEXPORT void JNICALL
Java_com_braralor_artteacher_imgproc_LayeredImage_nativeEmptyBitmap(JNIEnv *env, jclass clazz, jobject b)
{
    (void)clazz;
    Pixels p;
    if (!readPixels(env, b, &p, 0, 0, 0, 0)) return;
    memset(p.px, 0, sizeof(jint) * (size_t)p.w * (size_t)p.h);
    releasePixels(env, &p, 1, 0, 0);
}

JNIEXPORT void JNICALL
Java_com_braralor_artteacher_imgproc_LayeredImage_nativeEmptyCircle(JNIEnv *env, jclass clazz, jobject b, jint r, jint x, jint y)
{
    (void)clazz;
    jint w = bitmapSize(env, b, "getWidth"), h = bitmapSize(env, b, "getHeight");
    if ((*env)->ExceptionCheck(env) || r < 0) return;
    jint x0 = x - r < 0 ? 0 : x - r, y0 = y - r < 0 ? 0 : y - r;
    jint x1 = x + r >= w ? w - 1 : x + r, y1 = y + r >= h ? h - 1 : y + r;
    if (x0 > x1 || y0 > y1) return;
    Pixels p;
    if (!readPixels(env, b, &p, x0, y0, x1 - x0 + 1, y1 - y0 + 1)) return;
    for (jint j = 0; j < p.h; j++) {
        for (jint i = 0; i < p.w; i++) {
            jint dx = x0 + i - x, dy = y0 + j - y;
            if (dx * dx + dy * dy <= r * r) p.px[j * p.w + i] = 0;
        }
    }
    releasePixels(env, &p, 1, x0, y0);
}

JNIEXPORT void JNICALL
Java_com_braralor_artteacher_imgproc_LayeredImage_nativeFillBitmap(JNIEnv *env, jclass clazz, jobject contour, jobject target, jint color, jint lineColor, jint x, jint y)
{
    (void)clazz;
    (void)lineColor;
    Pixels c, t;
    if (!readPixels(env, contour, &c, 0, 0, 0, 0)) return;
    unsigned char *mark = calloc((size_t)c.w * (size_t)c.h, 1);
    if (mark && floodRegion(c.px, NULL, mark, c.w, c.h, x, y) > 0 && readPixels(env, target, &t, 0, 0, 0, 0)) {
        jint n = (t.w < c.w ? t.w : c.w);
        for (jint j = 0; j < c.h && j < t.h; j++)
            for (jint i = 0; i < n; i++)
                if (mark[j * c.w + i]) t.px[j * t.w + i] = color;
        releasePixels(env, &t, 1, 0, 0);
    }
    free(mark);
    releasePixels(env, &c, 0, 0, 0);
}

JNIEXPORT void JNICALL
Java_com_braralor_artteacher_imgproc_LayeredImage_nativePrepareMagicLayer(JNIEnv *env, jclass clazz, jobject magic, jobject contour)
{
    (void)clazz;
    Pixels m, c;
    if (!readPixels(env, magic, &m, 0, 0, 0, 0)) return;
    if (readPixels(env, contour, &c, 0, 0, 0, 0)) {
        for (jint j = 0; j < m.h && j < c.h; j++)
            for (jint i = 0; i < m.w && i < c.w; i++)
                if (ALPHA(c.px[j * c.w + i]) != 0) m.px[j * m.w + i] = MAGIC_WALL;
        releasePixels(env, &c, 0, 0, 0);
    }
    releasePixels(env, &m, 1, 0, 0);
}

JNIEXPORT jint JNICALL
Java_com_braralor_artteacher_imgproc_LayeredImage_nativeSelectMagicZone(JNIEnv *env, jclass clazz, jobject contour, jobject magic, jobject buffer, jint x, jint y)
{
    (void)clazz;
    Pixels c, m, b;
    jint count = 0;
    if (!readPixels(env, contour, &c, 0, 0, 0, 0)) return 0;
    if (!readPixels(env, magic, &m, 0, 0, 0, 0)) {
        releasePixels(env, &c, 0, 0, 0);
        return 0;
    }
    if (m.w == c.w && m.h == c.h && readPixels(env, buffer, &b, 0, 0, 0, 0)) {
        jint size = c.w * c.h;
        unsigned char *mark = calloc((size_t)size, 1);
        if (mark) {
            for (jint i = 0; i < size; i++)
                if (m.px[i] == MAGIC_ZONE) m.px[i] = 0;
            count = floodRegion(c.px, m.px, mark, c.w, c.h, x, y);
            for (jint i = 0; i < size; i++)
                if (mark[i]) m.px[i] = MAGIC_ZONE;
            for (jint j = 0; j < b.h; j++)
                for (jint i = 0; i < b.w; i++)
                    if (j >= c.h || i >= c.w || !mark[j * c.w + i]) b.px[j * b.w + i] = 0;
            free(mark);
        }
        releasePixels(env, &b, 1, 0, 0);
    }
    releasePixels(env, &m, 1, 0, 0);
    releasePixels(env, &c, 0, 0, 0);
    return count;
}

JNIEXPORT void JNICALL
Java_com_braralor_artteacher_imgproc_LayeredImage_nativeChangeColor(JNIEnv *env, jclass clazz, jobject b, jint color)
{
    (void)clazz;
    Pixels p;
    if (!readPixels(env, b, &p, 0, 0, 0, 0)) return;
    jint cell = p.w / 5;
    unsigned int cr = (color >> 16) & 0xFF, cg = (color >> 8) & 0xFF, cb = color & 0xFF;
    for (jint j = 0; j < p.h; j++) {
        for (jint i = 0; i < cell; i++) {
            unsigned int icon = (unsigned int)p.px[j * p.w + cell + i];
            unsigned int ma = ALPHA(p.px[j * p.w + 2 * cell + i]);
            unsigned int ia = icon >> 24;
            /* colour c with the mask's alpha, laid over the icon pixel */
            unsigned int oa = ma + ia * (255 - ma) / 255;
            unsigned int out = 0;
            if (oa > 0) {
                unsigned int rest = ia * (255 - ma) / 255;
                unsigned int r = (cr * ma + ((icon >> 16) & 0xFF) * rest) / oa;
                unsigned int g = (cg * ma + ((icon >> 8) & 0xFF) * rest) / oa;
                unsigned int bl = (cb * ma + (icon & 0xFF) * rest) / oa;
                out = (oa << 24) | (r << 16) | (g << 8) | bl;
            }
            p.px[j * p.w + i] = (jint)out;
        }
    }
    releasePixels(env, &p, 1, 0, 0);
}
