package com.prireza.edugamecloudwebservices.JSON;

/**
 * JSON array written item by item: start(), the items, end().
 */
public class JSONArray {

	private final StringBuilder json = new StringBuilder();
	private String separator = "";

	public void start() {
		json.append("[");
	}

	/**
	 * Adds the object; a null object adds nothing.
	 */
	public void addJSONObject(JSONObject object) {
		if (object != null) {
			add(object.toString());
		}
	}

	public void addItem(String value) {
		add(JSONObject.quote(value));
	}

	public void end() {
		json.append("]");
	}

	private void add(String jsonValue) {
		json.append(separator).append(jsonValue);
		separator = ",";
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
