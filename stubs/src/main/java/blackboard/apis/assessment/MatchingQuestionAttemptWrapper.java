// Stand-in for Blackboard Learn's MatchingQuestionAttemptWrapper: the choices are shown in the question's order.
package blackboard.apis.assessment;

public class MatchingQuestionAttemptWrapper extends OrderingQuestionAttemptWrapper {
	public int[] getOrder() {
		return getQuestion().getOrder();
	}
}
