// Stand-in for Blackboard Learn's EssayQuestionAttemptWrapper.
package blackboard.apis.assessment;

import blackboard.base.FormattedText;

public class EssayQuestionAttemptWrapper extends QuestionAttemptWrapper {
	public void setGivenAnswer(FormattedText answer) {
		setGivenAnswer(answer.getText());
	}
}
