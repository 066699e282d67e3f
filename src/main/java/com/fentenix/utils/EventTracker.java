package com.fentenix.utils;

import com.fentenix.log.Logger;

import java.util.HashMap;

/**
 * Records the SDK's events with their fields in the log.
 */
public class EventTracker {
	public static void trackEvent(String event, HashMap<String, String> fields) {
		Logger.debug("EventTracker", event, fields.toString());
	}
}
