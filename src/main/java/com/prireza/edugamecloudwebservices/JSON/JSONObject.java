package com.prireza.edugamecloudwebservices.JSON;

/**
 * JSON object written item by item: start(), the items, end().
 */
public class JSONObject {

	private final StringBuilder json = new StringBuilder();
	private String separator = "";

	public void start() {
		json.append("{");
	}

	public void addItem(String key, String value) {
		add(key, quote(value));
	}

	public void addArray(String key, JSONArray array) {
		add(key, array.toString());
	}

	public void end() {
		json.append("}");
	}

	private void add(String key, String jsonValue) {
		json.append(separator).append(quote(key)).append(":").append(jsonValue);
		separator = ",";
	}

	/**
	 * @return the value as a JSON string, with quote, backslash and control characters escaped
	 */
	static String quote(String value) {
		StringBuilder quoted = new StringBuilder("\"");
		for (char c : value.toCharArray()) {
			if (c == '"' || c == '\\') {
				quoted.append('\\').append(c);
			} else if (c < ' ') {
				quoted.append(String.format("\\u%04x", (int) c));
			} else {
				quoted.append(c);
			}
		}
		return quoted.append("\"").toString();
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
