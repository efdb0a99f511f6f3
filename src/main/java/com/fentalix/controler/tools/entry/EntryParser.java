package com.fentalix.controler.tools.entry;

import android.content.Context;
import android.net.Uri;
import android.util.Xml;

import com.fentalix.controler.tools.entry.match.Entry;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads an entry list. The format:
 * <pre>
 * &lt;entries&gt;
 *   &lt;entry id="1501" text="主题" image="http://host/a.png" status="1"&gt;
 *     &lt;intent action="android.intent.action.VIEW" data="http://host/x" package="com.example"
 *             class="com.example.MainActivity" match="Open"&gt;
 *       &lt;extra name="innerPkg" value="com.example"/&gt;
 *     &lt;/intent&gt;
 *   &lt;/entry&gt;
 * &lt;/entries&gt;
 * </pre>
 * Every attribute may be left out. status: 1 open, 0 closed (the default), -1 error. image: an
 * http(s) URL, or file://assets/NAME for an image in the app. The intent's component is package
 * (the app's own when left out) and class; match names the entry's matcher (see EntryManager);
 * each extra is a string extra of the intent and also sits in its extraMap.
 */
public final class EntryParser {

	private EntryParser() {
	}

	/** The entries of the list, in order, with parentId as their parent; what was read before an error. */
	public static ArrayList<Entry> parse(Context context, InputStream in, String parentId) {
		// Entries in document order.
		ArrayList<Entry> entries = new ArrayList<Entry>();
		Entry entry = null;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			// Only start tags count and nesting is not checked. An intent or extra belongs to the
			// last entry before it.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String tag = parser.getName();
				if ("entry".equals(tag)) {
					entry = new Entry();
					entry.setParentId(parentId);
					entry.setId(attribute(parser, "id"));
					entry.setText(attribute(parser, "text"));
					String image = attribute(parser, "image");
					entry.setImage(Uri.parse(image));
					entry.setHttpImage(image);
					// A status that is not an integer stops the parse. The entries before this one
					// are kept; this one is left out.
					entry.setStatus(Integer.parseInt(attribute(parser, "status", "0")));
					// Each entry gets an empty intent, so getIntent() is never null for a parsed
					// entry.
					entry.setIntent(new ParseableIntent());
					entries.add(entry);
				} else if ("intent".equals(tag) && entry != null) {
					ParseableIntent intent = entry.getIntent();
					// Missing intent attributes stay null, while missing entry attributes default
					// to "".
					intent.setAction(parser.getAttributeValue(null, "action"));
					String data = parser.getAttributeValue(null, "data");
					if (data != null) {
						intent.setData(Uri.parse(data));
					}
					String pkg = parser.getAttributeValue(null, "package");
					intent.setPackage(pkg);
					String cls = parser.getAttributeValue(null, "class");
					if (cls != null) {
						// Without a package the class is taken from this app: class="a.B" gives
						// the component (this app, a.B).
						intent.setClassName(pkg == null ? context.getPackageName() : pkg, cls);
					}
					intent.setMatch(parser.getAttributeValue(null, "match"));
				} else if ("extra".equals(tag) && entry != null) {
					String name = parser.getAttributeValue(null, "name");
					String value = attribute(parser, "value");
					entry.getIntent().putExtra(name, value);
					entry.getIntent().extraMap.put(name, value);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// The stream is always closed here, so callers must not reuse it.
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return entries;
	}

	private static String attribute(XmlPullParser parser, String name) {
		return attribute(parser, name, "");
	}

	private static String attribute(XmlPullParser parser, String name, String otherwise) {
		String value = parser.getAttributeValue(null, name);
		return value == null ? otherwise : value;
	}
}
