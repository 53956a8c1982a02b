// Stand-in for Blackboard Learn's MultipleChoiceQuestionAttemptWrapper: the answer is the index of a choice.
package blackboard.apis.assessment;

public class MultipleChoiceQuestionAttemptWrapper extends QuestionAttemptWrapper {
	public void setGivenAnswer(int answer) {
		setGivenAnswer(String.valueOf(answer));
	}
}
