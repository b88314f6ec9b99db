/*
 * Renders the start screen's whole window into an ARGB bitmap the size of its decor view and
 * writes that bitmap out as a PNG. The native graphics mode makes drawing into the canvas produce
 * real pixels rather than recorded calls.
 */
package com.dordeno.applock;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app under Robolectric and saves what its first screen shows to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void start() throws Exception {
		View root = Robolectric.buildActivity(StartLockScreen.class).setup().get().getWindow().getDecorView();
		// Sized from the decor view that setup has laid out; a zero width or height would make
		// createBitmap throw.
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		// FileOutputStream creates no parent directories, so this fails if the target directory is
		// absent.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
