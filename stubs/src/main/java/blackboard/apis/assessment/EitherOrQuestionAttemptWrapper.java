// Stand-in for Blackboard Learn's EitherOrQuestionAttemptWrapper: the answer is given as text.
package blackboard.apis.assessment;

public class EitherOrQuestionAttemptWrapper extends QuestionAttemptWrapper {
}
