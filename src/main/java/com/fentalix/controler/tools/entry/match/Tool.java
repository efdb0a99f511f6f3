package com.fentalix.controler.tools.entry.match;

import android.content.Context;

/** The matcher of tool entries: a DefaultEntryMatcher under the name "Tool". */
public class Tool extends DefaultEntryMatcher {

    public Tool(Context context) {
        super(context);
    }
}
