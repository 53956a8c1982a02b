// Stand-in for Blackboard Learn's CalculatedQuestionAttemptWrapper: the question has one variable set, its ident.
package blackboard.apis.assessment;

import blackboard.data.qti.asi.AsiObject;

public class CalculatedQuestionAttemptWrapper extends QuestionAttemptWrapper {
	public AsiObject getVariableSet() {
		return getQuestion();
	}
}
