package com.umeng.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics service's agent (obfuscated name f). It sends nothing: what the app
 * reports is kept here, where a test can read it.
 */
public class f {

	/** Each event as {id, parameters or null}. */
	public static final List<Object[]> events = new ArrayList<Object[]>();

	/** Session end: the activity leaves the front (onPause). */
	public static void a(Context context) {
	}

	/** Session start: the activity comes to the front (onResume). */
	public static void b(Context context) {
	}

	/** The process is about to exit: the session is saved. */
	public static void d(Context context) {
	}

	/** An event with parameters. */
	public static void a(Context context, String id, Map<String, String> params) {
		events.add(new Object[] { id, params });
	}

	/** An event without parameters. */
	public static void b(Context context, String id) {
		events.add(new Object[] { id, null });
	}

	/** An error report: there is no analytics server to send it to. */
	public static void a(Context context, Throwable error) {
	}

	public static void a(Context context, String error) {
	}

	/** Whether the agent catches uncaught exceptions: it catches none here. */
	public static void a(boolean enabled) {
	}

	/** Debug logging: there is none. */
	public static void b(boolean enabled) {
	}

	/** Online configuration: there is none, so the listener is never called. */
	public static void c(Context context) {
	}

	public static void a(com.umeng.a.a.a_2 listener) {
	}
}
