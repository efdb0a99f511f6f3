package com.fentalix.screensaver.view.content.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PageAndFlowViewTest {
	private final Activity activity = Robolectric.setupActivity(Activity.class);

	@Test
	public void goToPageSelectsThatPagesDotOnly() {
		PageShowView view = new PageShowView(activity, null);
		for (int i = 0; i < 3; i++) {
			view.addView(new View(activity));
		}
		// With 3 dots, page 2 is the last (pages count from 0). Only that dot may end up selected.
		new PageShowController(view).goToPage(2);
		assertFalse(view.getChildAt(0).isSelected());
		assertFalse(view.getChildAt(1).isSelected());
		assertTrue(view.getChildAt(2).isSelected());
	}

	@Test
	public void hiddenWordIsGoneAndUnclickableOnceItsFadeEnds() {
		SearchFlow flow = new SearchFlow(activity, null);
		activity.setContentView(flow);
		TextView word = new TextView(activity);
		word.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		flow.addView(word);
		flow.hideWord(word);
		// The word stays visible while its fade runs. After 1000 ms of main looper time it must be
		// gone and unclickable, even though it has a listener.
		assertEquals(View.VISIBLE, word.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(View.GONE, word.getVisibility());
		assertFalse(word.isClickable());
	}
}
