// Stand-in for Blackboard Learn's AssessmentWrapper: a test or survey and its questions.
package blackboard.apis.assessment;

import blackboard.data.BbObject;
import blackboard.data.qti.asi.AsiObject;
import blackboard.persist.Id;
import blackboard.persist.PersistenceException;

import java.util.ArrayList;
import java.util.List;

public class AssessmentWrapper extends BbObject {
	private final List<AsiObject> questions;

	public AssessmentWrapper(List<AsiObject> questions) {
		this.questions = questions;
	}

	public static AssessmentWrapper loadById(Id id) throws PersistenceException {
		return load(id, AssessmentWrapper.class);
	}

	public List<AsiObject> getQuestions() {
		return questions;
	}

	@Override
	public void persist() {
		for (AsiObject question : questions) {
			question.persist();
		}
		super.persist();
	}

	/** Makes one question attempt for each question, of the wrapper class for its type. */
	public AssessmentAttemptWrapper createAttempt(boolean isPreview, int attemptNumber, Id groupId) {
		List<QuestionAttemptWrapper> contents = new ArrayList<QuestionAttemptWrapper>();
		for (AsiObject question : questions) {
			QuestionAttemptWrapper wrapper = switch (question.getQuestionType()) {
				case MULTIPLE_CHOICE, LIKERT_SCALE -> new MultipleChoiceQuestionAttemptWrapper();
				case TRUE_FALSE -> new TrueFalseQuestionAttemptWrapper();
				case MULTIPLE_ANSWER -> new MultipleAnswerQuestionAttemptWrapper();
				case ORDERING -> new OrderingQuestionAttemptWrapper();
				case MATCHING -> new MatchingQuestionAttemptWrapper();
				case FILL_IN_THE_BLANK -> new FillInTheBlankQuestionAttemptWrapper();
				case NUMERIC -> new NumericQuestionAttemptWrapper();
				case ESSAY, SHORT_ANSWER -> new EssayQuestionAttemptWrapper();
				case CALCULATED -> new CalculatedQuestionAttemptWrapper();
				case FILE_UPLOAD -> new FileUploadQuestionAttemptWrapper();
				case HOTSPOT -> new HotspotQuestionAttemptWrapper();
				case FIB_PLUS -> new FillInTheBlankPlusQuestionAttemptWrapper();
				case JUMBLED_SENTENCE -> new JumbledSentenceQuestionAttemptWrapper();
				case BINARY_CHOICE -> new EitherOrQuestionAttemptWrapper();
				case QUIZ_BOWL -> new QuizBowlQuestionAttemptWrapper();
			};
			wrapper.question = question;
			contents.add(wrapper);
		}
		AssessmentAttemptWrapper attempt = new AssessmentAttemptWrapper(contents);
		attempt.persist();
		return attempt;
	}
}
