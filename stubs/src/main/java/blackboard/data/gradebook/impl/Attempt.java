// Stand-in for Blackboard Learn's Attempt: one attempt in the gradebook.
package blackboard.data.gradebook.impl;

import blackboard.data.BbObject;
import blackboard.persist.Id;

import java.util.Calendar;

/**
 * Status, score, grade and most dates can be set but not read back here, unlike Blackboard's
 * Attempt.
 */
public class Attempt extends BbObject implements IAttempt {
	private Id resultObjectId;
	private Status status;
	private Calendar dateCreated;
	private Calendar attemptedDate;
	private Calendar dateModified;
	private float score;
	private String grade;

	public Id getResultObjectId() {
		return resultObjectId;
	}

	public void setResultObjectId(Id resultObjectId) {
		this.resultObjectId = resultObjectId;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public void setDateCreated(Calendar dateCreated) {
		this.dateCreated = dateCreated;
	}

	public Calendar getAttemptedDate() {
		return attemptedDate;
	}

	public void setAttemptedDate(Calendar attemptedDate) {
		this.attemptedDate = attemptedDate;
	}

	public void setDateModified(Calendar dateModified) {
		this.dateModified = dateModified;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}
}
