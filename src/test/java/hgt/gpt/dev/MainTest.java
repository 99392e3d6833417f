package hgt.gpt.dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;

public class MainTest extends AppTest {
	static Intent launcher() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
	}

	@Test
	public void startsOnItsStartScreen() {
		main m = start(main.class, launcher());
		assertEquals("Waiting for ad", ((TextView) view(m, "status")).getText().toString());
		assertFalse(view(m, "buttonenter").isShown());
		assertTrue(view(m, "button7").isShown());
		assertTrue(new File(m.getFilesDir(), "GPT.db").exists());
	}
}
