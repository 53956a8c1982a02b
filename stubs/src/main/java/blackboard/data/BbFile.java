// Stand-in for Blackboard Learn's BbFile: a file by its name.
package blackboard.data;

public class BbFile {
	private final String name;

	public BbFile(String name) {
		this.name = name;
	}
}
