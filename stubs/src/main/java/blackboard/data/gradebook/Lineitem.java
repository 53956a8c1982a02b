// Stand-in for Blackboard Learn's Lineitem: a gradebook column of a course.
package blackboard.data.gradebook;

import blackboard.data.BbObject;
import blackboard.data.gradebook.impl.OutcomeDefinition;
import blackboard.persist.Id;

public class Lineitem extends BbObject {
	private final Id courseId;
	private final String assessmentId;
	private final OutcomeDefinition outcomeDefinition;

	public Lineitem(Id courseId, String assessmentId, OutcomeDefinition outcomeDefinition) {
		this.courseId = courseId;
		this.assessmentId = assessmentId;
		this.outcomeDefinition = outcomeDefinition;
	}

	public Id getCourseId() {
		return courseId;
	}

	public String getAssessmentId() {
		return assessmentId;
	}

	public OutcomeDefinition getOutcomeDefinition() {
		return outcomeDefinition;
	}
}
