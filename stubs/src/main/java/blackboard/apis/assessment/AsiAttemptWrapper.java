// Stand-in for Blackboard Learn's AsiAttemptWrapper: an attempt on a test or a question, with its status and points.
package blackboard.apis.assessment;

import blackboard.data.BbObject;
import blackboard.data.gradebook.impl.IAttempt.Status;

public abstract class AsiAttemptWrapper extends BbObject {
	Status status = Status.IN_PROGRESS;
	float points;

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}
}
