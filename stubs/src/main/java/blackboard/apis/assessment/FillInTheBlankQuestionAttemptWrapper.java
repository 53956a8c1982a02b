// Stand-in for Blackboard Learn's FillInTheBlankQuestionAttemptWrapper: the answer is given as text.
package blackboard.apis.assessment;

public class FillInTheBlankQuestionAttemptWrapper extends QuestionAttemptWrapper {
}
