// Stand-in for Blackboard Learn's Content: a course item whose gradebook item names its test or survey.
package blackboard.data.content;

import blackboard.data.BbObject;
import blackboard.data.gradebook.impl.OutcomeDefinition;
import blackboard.persist.Id;

public class Content extends BbObject {
	private final String title;
	private final Id courseId;
	private final OutcomeDefinition gradebookItem;

	public Content(String title, Id courseId, OutcomeDefinition gradebookItem) {
		this.title = title;
		this.courseId = courseId;
		this.gradebookItem = gradebookItem;
	}

	public String getTitle() {
		return title;
	}

	public Id getCourseId() {
		return courseId;
	}

	public OutcomeDefinition getGradebookItem() {
		return gradebookItem;
	}
}
