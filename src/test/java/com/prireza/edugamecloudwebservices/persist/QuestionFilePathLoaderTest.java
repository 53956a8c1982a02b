/*
 * Checks that, once seeded, the loader maps both a url path and a file id to the storage file
 * name, and gives null for a path or id with no file.
 */
package com.prireza.edugamecloudwebservices.persist;

import static org.junit.Assert.*;

import blackboard.platform.LearnHost;

import org.junit.Test;

public class QuestionFilePathLoaderTest {

	@Test
	public void findsTheStorageFileByUrlPathAndByFileId() throws Exception {
		LearnHost.seed();
		QuestionFilePathLoader loader = new QuestionFilePathLoader();
		assertEquals("hotspot.png", loader.loadFilePathByUrlPath("EGC101/hotspot.png", null));
		assertEquals("hotspot.png", loader.loadFilePathByFileId("1", null));
		assertNull(loader.loadFilePathByUrlPath("missing.png", null));
		assertNull(loader.loadFilePathByFileId("2", null));
	}
}
