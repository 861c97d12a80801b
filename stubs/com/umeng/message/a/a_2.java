package com.umeng.message.a;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for a push message; s holds its extra key-value pairs. */
public class a_2 {

	public Map<String, String> s = new HashMap<String, String>();
}
