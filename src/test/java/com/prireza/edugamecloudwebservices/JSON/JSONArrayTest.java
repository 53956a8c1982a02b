package com.prireza.edugamecloudwebservices.JSON;

import static org.junit.Assert.*;

import org.junit.Test;

public class JSONArrayTest {

	@Test
	public void escapesValuesAndSkipsNullObjects() {
		JSONArray array = new JSONArray();
		array.start();
		array.addJSONObject(new SimpleJSONObject("k", "a\"b\\c\n"));
		array.addJSONObject(null);
		array.end();
		assertEquals("[{\"k\":\"a\\\"b\\\\c\\u000a\"}]", array.toString());
	}
}
