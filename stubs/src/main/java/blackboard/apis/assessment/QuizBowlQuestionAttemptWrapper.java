// Stand-in for Blackboard Learn's QuizBowlQuestionAttemptWrapper: the answer is given as text.
package blackboard.apis.assessment;

public class QuizBowlQuestionAttemptWrapper extends QuestionAttemptWrapper {
}
