// Stand-in for Blackboard Learn's AsiMetadata: the question types.
package blackboard.data.qti.asi;

public class AsiMetadata {
	public enum BbmdQuestionType {
		MULTIPLE_CHOICE, LIKERT_SCALE, TRUE_FALSE, MULTIPLE_ANSWER, ORDERING, MATCHING, FILL_IN_THE_BLANK, NUMERIC, ESSAY,
		SHORT_ANSWER, CALCULATED, FILE_UPLOAD, HOTSPOT, FIB_PLUS, JUMBLED_SENTENCE, BINARY_CHOICE, QUIZ_BOWL
	}
}
