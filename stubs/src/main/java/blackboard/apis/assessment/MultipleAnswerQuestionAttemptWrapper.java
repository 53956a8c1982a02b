// Stand-in for Blackboard Learn's MultipleAnswerQuestionAttemptWrapper: kept as the choices' ';'-separated true/false.
package blackboard.apis.assessment;

import java.util.StringJoiner;

public class MultipleAnswerQuestionAttemptWrapper extends QuestionAttemptWrapper {
	public void setGivenAnswer(boolean[] answers) {
		StringJoiner givenAnswer = new StringJoiner(";");
		for (boolean answer : answers) {
			givenAnswer.add(String.valueOf(answer));
		}
		setGivenAnswer(givenAnswer.toString());
	}
}
