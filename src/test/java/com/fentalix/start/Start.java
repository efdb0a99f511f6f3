package com.fentalix.start;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.List;

import stub.StubServer;

/**
 * The start driver: plays the host's part. It starts the stub server, launches the manifest's
 * launcher activity (or -Dactivity=class with -Dextras=key=value,key=value, as am start would),
 * prints the texts on screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	/**
	 * Runs the driver through JUnit so the Robolectric runner sets up the environment. It prints
	 * each failure's trace and exits with 0 only when everything passed.
	 */
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		StubServer.start();
		// loads the native graphics library and its classes on this thread, before the app's own threads decode images
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		BitmapFactory.decodeFile("stubs/server/data/baidu/icon.png");
		String name = System.getProperty("activity", "");
		Intent intent = new Intent(Intent.ACTION_MAIN);
		// Without -Dactivity, the first activity resolving MAIN/LAUNCHER in this package is
		// started.
		if (name.isEmpty()) {
			intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
			List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
			if (found.isEmpty()) {
				throw new AssertionError("The manifest has no launcher activity yet: name one with -Dactivity=class");
			}
			name = found.get(0).activityInfo.name;
		}
		intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
		// Entries are split at ','. Each entry splits at its first '=' only, so a value may
		// contain '='. Entries without '=' are dropped, the empty property among them. For example
		// "a=1,b=x=y" puts a="1" and b="x=y" as string extras.
		for (String pair : System.getProperty("extras", "").split(",")) {
			String[] keyValue = pair.split("=", 2);
			if (keyValue.length == 2) {
				intent.putExtra(keyValue[0], keyValue[1]);
			}
		}
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).create();
		// as a host does, an activity that finished in onCreate is neither started nor resumed
		Activity activity = controller.get().isFinishing() ? controller.get() : controller.start().postCreate(null).resume().visible().get();
		// Gives the app's own threads about 5 s (50 × 100 ms), idling the main looper each round
		// so their posted results reach the screen.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		View root = activity.getWindow().getDecorView();
		System.out.println("Started " + name + (activity.isFinishing() ? " (it finished in onCreate)" : ""));
		dump(root, "");
		// Math.max keeps the bitmap at least 1×1, since createBitmap rejects a zero width or
		// height for a root that was never laid out.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/**
	 * Prints each visible TextView's text, indented one space per level. A view that is not
	 * VISIBLE hides its whole subtree.
	 */
	private static void dump(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				dump(((ViewGroup) view).getChildAt(i), indent + " ");
			}
		}
	}
}
