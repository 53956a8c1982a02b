// Stand-in for Blackboard Learn's AttemptFile: a file given as an answer.
package blackboard.data.gradebook.impl;

import blackboard.data.BbFile;

public class AttemptFile {
	private final BbFile file;

	public AttemptFile(BbFile file) {
		this.file = file;
	}
}
