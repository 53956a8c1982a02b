// Stand-in for Blackboard Learn's JumbledSentenceQuestionAttemptWrapper: answered blank by blank, as FIB plus.
package blackboard.apis.assessment;

public class JumbledSentenceQuestionAttemptWrapper extends FillInTheBlankPlusQuestionAttemptWrapper {
}
