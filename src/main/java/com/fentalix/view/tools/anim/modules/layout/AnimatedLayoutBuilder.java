package com.fentalix.view.tools.anim.modules.layout;

import android.animation.LayoutTransition;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Builds a scrolling root around a vertical container that animates the children added to or
 * removed from it.
 */
public class AnimatedLayoutBuilder {
	private final Context context;
	private ScrollView root;

	public AnimatedLayoutBuilder(Context context) {
		this.context = context;
	}

	/** Makes a new root and returns its container. */
	public LinearLayout build() {
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		// Animates children added to or removed from the container after this point.
		container.setLayoutTransition(new LayoutTransition());
		// Each build replaces root, so getRoot matches only the latest container.
		root = new ScrollView(context);
		root.addView(container);
		return container;
	}

	/** The root made by the last build(). */
	public ScrollView getRoot() {
		return root;
	}
}
