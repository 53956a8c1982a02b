// Stand-in for Blackboard Learn's CSContext: the content system is the folder C:/blackboard/content.
package blackboard.cms.filesystem;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class CSContext {
	private static final String ROOT = "C:/blackboard/content";
	private final List<Path> created = new ArrayList<Path>();

	public static CSContext getContext() {
		return new CSContext();
	}

	/**
	 * Gives an entry for any path; Blackboard's gives null when the entry is missing.
	 */
	public CSFile findEntry(String path) {
		return new CSFile(path);
	}

	public CSFile createFile(String path, String fileName, InputStream in) throws IOException {
		Path file = Paths.get(ROOT + path, fileName);
		Files.createDirectories(file.getParent());
		Files.copy(in, file);
		created.add(file);
		return new CSFile(path + "/" + fileName);
	}

	public void rollback() {
		for (Path file : created) {
			file.toFile().delete();
		}
	}
}
