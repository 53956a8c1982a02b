// Stand-in for Blackboard Learn's FileUploadQuestionAttemptWrapper.
package blackboard.apis.assessment;

import blackboard.data.gradebook.impl.AttemptFile;

public class FileUploadQuestionAttemptWrapper extends QuestionAttemptWrapper {
	private AttemptFile givenFile;

	public void setGivenAnswer(AttemptFile answer) {
		givenFile = answer;
	}
}
