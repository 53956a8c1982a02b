// Stand-in for Blackboard Learn's AssessmentAttemptWrapper: an attempt on a test or survey, graded from its questions.
package blackboard.apis.assessment;

import blackboard.data.gradebook.impl.IAttempt.Status;
import blackboard.data.qti.asi.AsiMetadata.BbmdQuestionType;
import blackboard.data.qti.asi.AsiObject;
import blackboard.persist.Id;
import blackboard.persist.PersistenceException;

import java.util.Collections;
import java.util.List;

public class AssessmentAttemptWrapper extends AsiAttemptWrapper {
	private final List<QuestionAttemptWrapper> contents;

	AssessmentAttemptWrapper(List<QuestionAttemptWrapper> contents) {
		this.contents = contents;
	}

	public static AssessmentAttemptWrapper loadById(Id id) throws PersistenceException {
		return load(id, AssessmentAttemptWrapper.class);
	}

	public List<AsiAttemptWrapper> getContents() throws PersistenceException {
		return Collections.unmodifiableList(contents);
	}

	@Override
	public void persist() {
		for (QuestionAttemptWrapper question : contents) {
			question.persist();
		}
		super.persist();
	}

	public void gradeAttempt(boolean isSurvey) {
		points = 0;
		status = Status.COMPLETED;
		for (QuestionAttemptWrapper question : contents) {
			question.gradeAttempt(isSurvey);
			points += question.points;
			if (!isSurvey && question.status == Status.NEEDS_GRADING) {
				status = Status.NEEDS_GRADING;
			}
		}
	}

	public Float getPoints() {
		return points;
	}

	public float getPossiblePoints() {
		return sumPossiblePoints(false);
	}

	/** The possible points of the questions that are graded by hand. */
	public float getManualPoints() {
		return sumPossiblePoints(true);
	}

	private float sumPossiblePoints(boolean manualOnly) {
		float sum = 0;
		for (QuestionAttemptWrapper question : contents) {
			AsiObject asiQuestion = question.getQuestion();
			BbmdQuestionType type = asiQuestion.getQuestionType();
			if (!manualOnly || BbmdQuestionType.ESSAY == type || BbmdQuestionType.SHORT_ANSWER == type) {
				sum += asiQuestion.getPoints();
			}
		}
		return sum;
	}
}
