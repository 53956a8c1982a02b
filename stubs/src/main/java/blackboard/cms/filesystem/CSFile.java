// Stand-in for Blackboard Learn's CSFile: an entry of the content system by its path.
package blackboard.cms.filesystem;

public class CSFile {
	private final String fullPath;

	CSFile(String fullPath) {
		this.fullPath = fullPath;
	}

	public String getFullPath() {
		return fullPath;
	}
}
