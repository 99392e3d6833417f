// Runtime replacement (stubs/): drawing on a view's own bitmap, on android.graphics.Canvas.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.io.InputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.Common;

public class CanvasWrapper {
	private Canvas canvas;
	private Bitmap bitmap;
	private View target;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** Bitmaps are drawn at full alpha with a paint of their own, whatever colour the last rectangle had (a Transparent one left alpha 0). */
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	/** Draws on a bitmap of the view's size, shown as the view's background. */
	public void Initialize(View view) {
		target = view;
		int w = Math.max(1, view.getLayoutParams().width), h = Math.max(1, view.getLayoutParams().height);
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
	}

	public BitmapWrapper getBitmap() {
		BitmapWrapper b = new BitmapWrapper();
		b.setObject(bitmap);
		return b;
	}

	/** A filled or outlined rectangle; Transparent clears it. */
	public void DrawRect(Rect rect, int color, boolean filled, float strokeWidth) {
		paint.setColor(color);
		paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setXfermode(color == Common.Colors.Transparent ? new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR) : null);
		canvas.drawRect(rect, paint);
		paint.setXfermode(null);
		// Every draw invalidates the target here; with the B4A Canvas, the drawing shows only once
		// the target view's Invalidate is called.
		target.invalidate();
	}

	/** The bitmap (or its source part; null for all of it) scaled into dest. */
	public void DrawBitmap(Bitmap b, Rect source, Rect dest) {
		canvas.drawBitmap(b, source, dest, bitmapPaint);
		target.invalidate();
	}

	/** As DrawBitmap, turned clockwise by degrees around dest's centre. */
	public void DrawBitmapRotated(Bitmap b, Rect source, Rect dest, float degrees) {
		canvas.save();
		canvas.rotate(degrees, dest.exactCenterX(), dest.exactCenterY());
		canvas.drawBitmap(b, source, dest, bitmapPaint);
		canvas.restore();
		target.invalidate();
	}

	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		/** Loads an image file (the assets folder too). */
		public void Initialize(String dir, String fileName) throws java.io.IOException {
			try (InputStream in = Common.File.OpenInput(dir, fileName)) {
				Bitmap b = BitmapFactory.decodeStream(in);
				if (b == null)
					throw new java.io.IOException("Not an image: " + fileName);
				setObject(b);
			}
		}

		public void Initialize3(Bitmap bitmap) {
			setObject(bitmap);
		}
	}

	public static class RectWrapper extends AbsObjectWrapper<Rect> {
		public void Initialize(int left, int top, int right, int bottom) {
			setObject(new Rect(left, top, right, bottom));
		}
	}
}
