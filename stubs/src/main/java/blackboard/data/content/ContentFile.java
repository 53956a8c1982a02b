// Stand-in for Blackboard Learn's ContentFile: a file attached to content.
package blackboard.data.content;

import blackboard.data.BbObject;

public class ContentFile extends BbObject {
	private final String linkName;

	public ContentFile(String linkName) {
		this.linkName = linkName;
	}

	public String getLinkName() {
		return linkName;
	}
}
