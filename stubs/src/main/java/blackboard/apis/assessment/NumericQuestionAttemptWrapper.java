// Stand-in for Blackboard Learn's NumericQuestionAttemptWrapper: the answer is given as text.
package blackboard.apis.assessment;

public class NumericQuestionAttemptWrapper extends QuestionAttemptWrapper {
}
