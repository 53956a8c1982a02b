// Stand-in for Blackboard Learn's HotspotQuestionAttemptWrapper: the answer is given as text.
package blackboard.apis.assessment;

public class HotspotQuestionAttemptWrapper extends QuestionAttemptWrapper {
}
