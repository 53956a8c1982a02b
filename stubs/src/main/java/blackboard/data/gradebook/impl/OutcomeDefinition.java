// Stand-in for Blackboard Learn's OutcomeDefinition: the gradebook item of one assessment.
package blackboard.data.gradebook.impl;

import blackboard.data.BbObject;
import blackboard.persist.Id;

public class OutcomeDefinition extends BbObject {
	private final Id assessmentId;

	public OutcomeDefinition(Id assessmentId) {
		this.assessmentId = assessmentId;
	}

	public Id getAssessmentId() {
		return assessmentId;
	}
}
