// Stand-in for Blackboard Learn's OrderingQuestionAttemptWrapper: kept as the ';'-separated choice indices.
package blackboard.apis.assessment;

import java.util.Arrays;
import java.util.stream.Collectors;

public class OrderingQuestionAttemptWrapper extends QuestionAttemptWrapper {
	public void setGivenAnswer(Integer[] answers) {
		setGivenAnswer(Arrays.stream(answers).map(String::valueOf).collect(Collectors.joining(";")));
	}
}
