// Stand-in for Blackboard Learn's TrueFalseQuestionAttemptWrapper.
package blackboard.apis.assessment;

public class TrueFalseQuestionAttemptWrapper extends QuestionAttemptWrapper {
	public void setGivenAnswer(boolean answer) {
		setGivenAnswer(String.valueOf(answer));
	}
}
