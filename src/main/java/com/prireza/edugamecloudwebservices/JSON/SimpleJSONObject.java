package com.prireza.edugamecloudwebservices.JSON;

/**
 * JSON object of one pair: {"key":"value"}.
 */
public class SimpleJSONObject extends JSONObject {

	public SimpleJSONObject(String key, String value) {
		start();
		addItem(key, value);
		end();
	}
}
