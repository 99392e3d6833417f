/*
 * Renders main's start screen with native graphics, so drawing the decor view into a bitmap gives
 * real pixels, and lists each visible tagged view with any text it holds.
 */
package hgt.gpt.dev;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: launches main as the launcher does, lets it settle, prints what the
 * screen shows and saves target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppTest {
	@Test
	public void startScreen() throws Exception {
		main m = start(main.class, MainTest.launcher());
		settle(12000);
		View root = m.getWindow().getDecorView();
		System.out.println("The start screen shows:");
		print(root);
		// The bitmap is sized from the laid-out decor view, and createBitmap throws if either side
		// is 0.
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		// FileOutputStream does not create folders, so target must already exist.
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start-screen.png");
	}

	private static void print(View v) {
		// Only shown views with a String tag are printed, but the walk still visits every child.
		if (v.getTag() instanceof String && v.isShown())
			System.out.println("  " + v.getTag() + (v instanceof TextView ? ": \"" + ((TextView) v).getText() + "\"" : ""));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
