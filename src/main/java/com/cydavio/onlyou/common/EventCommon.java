/*
 * Resolves a numeric event type through EventType and starts an Activity only when a switch case
 * sets hasEvent.
 */
package com.cydavio.onlyou.common;

import android.content.Context;
import android.content.Intent;

public class EventCommon {

	public static final void forware(Context context, int type, String uriData) {
		forware(context, String.valueOf(type), uriData);
	}
	
	public static final void forware(Context context, String type, String uriData) {
		Intent intent = null;
		boolean hasEvent = true;
		// Integer.valueOf throws NumberFormatException for a non-numeric type string, and an
		// unknown number maps to DEFAULT.
		switch (EventType.getCode(Integer.valueOf(type))) {
		default:
			hasEvent = false;
			break;
		}
		
		if(hasEvent) {
			context.startActivity(intent);
		}
	}
	
}
