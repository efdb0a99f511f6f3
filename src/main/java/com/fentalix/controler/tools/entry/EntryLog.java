/*
 * Entry log hook; flush takes no arguments and does nothing.
 */
package com.fentalix.controler.tools.entry;

public final class EntryLog {   //入口集合日志处理

	public static void flush() {
	}
}
