// Stand-in for Blackboard Learn's Outcome: a member's grade on one gradebook item, with its attempts.
package blackboard.data.gradebook.impl;

import blackboard.data.BbObject;
import blackboard.persist.Id;

public class Outcome extends BbObject {
	private Id courseMembershipId;
	private Id outcomeDefinitionId;
	private int attemptCount;

	public void setCourseMembershipId(Id courseMembershipId) {
		this.courseMembershipId = courseMembershipId;
	}

	public Id getCourseMembershipId() {
		return courseMembershipId;
	}

	public void setOutcomeDefinitionId(Id outcomeDefinitionId) {
		this.outcomeDefinitionId = outcomeDefinitionId;
	}

	public OutcomeDefinition getOutcomeDefinition() {
		return get(outcomeDefinitionId, OutcomeDefinition.class);
	}

	public int getAttemptCount() {
		return attemptCount;
	}

	public Attempt createAttempt() {
		attemptCount++;
		return new Attempt();
	}
}
