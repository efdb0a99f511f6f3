package com.fentalix.controler.tools.entry;

import android.content.Intent;

import java.util.HashMap;

/** An entry's intent as EntryParser reads it: also the name of its matcher and its extras as text. */
public class ParseableIntent extends Intent {
	/**
	 * Extras as text, filled by EntryParser next to each putExtra.
	 */
	public final HashMap<String, String> extraMap = new HashMap<String, String>();
	/**
	 * Never null: setMatch turns null into "".
	 */
	private String match = "";

	/** The matcher's class name, simple (in the match package) or full; "" when none is named. */
	public String getMatch() {
		return match;
	}

	public void setMatch(String match) {
		this.match = match == null ? "" : match;
	}
}
