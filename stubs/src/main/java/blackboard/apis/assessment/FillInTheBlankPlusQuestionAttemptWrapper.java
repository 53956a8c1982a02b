// Stand-in for Blackboard Learn's FillInTheBlankPlusQuestionAttemptWrapper: one response a blank, kept ';'-separated.
package blackboard.apis.assessment;

import blackboard.data.qti.results.ItemResult;
import blackboard.data.qti.results.Response;

import java.util.LinkedHashMap;
import java.util.Map;

public class FillInTheBlankPlusQuestionAttemptWrapper extends QuestionAttemptWrapper {
	private final Map<String, String> givenAnswers = new LinkedHashMap<String, String>();

	public AsiResultWrapper getAsiResultWrapper() {
		Response[] responses = new Response[getQuestion().getCorrectAnswer().split(";").length];
		for (int i = 0; i < responses.length; i++) {
			responses[i] = new Response("blank" + i);
		}
		return new AsiResultWrapper(new ItemResult(responses));
	}

	public void setGivenAnswer(String pliridReference, String answer) {
		givenAnswers.put(pliridReference, answer);
		setGivenAnswer(String.join(";", givenAnswers.values()));
	}
}
