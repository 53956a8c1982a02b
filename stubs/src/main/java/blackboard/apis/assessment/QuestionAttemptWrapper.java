// Stand-in for Blackboard Learn's QuestionAttemptWrapper: the given answer is kept as text and graded against the correct one.
package blackboard.apis.assessment;

import blackboard.data.qti.asi.AsiObject;

public abstract class QuestionAttemptWrapper extends AsiAttemptWrapper {
	AsiObject question;
	private String givenAnswer;

	public AsiObject getQuestion() {
		return question;
	}

	public void setGivenAnswer(String givenAnswer) {
		this.givenAnswer = givenAnswer;
	}

	public void gradeAttempt(boolean isSurvey) {
		String correctAnswer = question.getCorrectAnswer();
		points = !isSurvey && correctAnswer != null && correctAnswer.equals(givenAnswer) ? question.getPoints() : 0;
	}
}
