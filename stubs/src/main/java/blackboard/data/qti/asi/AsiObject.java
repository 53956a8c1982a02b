// Stand-in for Blackboard Learn's AsiObject, here a question: type, text, choices, correct answer and points.
package blackboard.data.qti.asi;

import blackboard.data.BbObject;
import blackboard.data.qti.asi.AsiMetadata.BbmdQuestionType;

public class AsiObject extends BbObject {
	private final BbmdQuestionType questionType;
	private final String text;
	private final String correctAnswer;
	private final float points;
	private final String[] answers;
	private String ident;
	private int[] order;

	public AsiObject(BbmdQuestionType questionType, String text, String correctAnswer, float points, String... answers) {
		this.questionType = questionType;
		this.text = text;
		this.correctAnswer = correctAnswer;
		this.points = points;
		this.answers = answers;
	}

	public BbmdQuestionType getQuestionType() {
		return questionType;
	}

	public String getText() {
		return text;
	}

	public String getCorrectAnswer() {
		return correctAnswer;
	}

	public float getPoints() {
		return points;
	}

	public String[] getAnswers() {
		return answers;
	}

	public String getIdent() {
		return ident;
	}

	public void setIdent(String ident) {
		this.ident = ident;
	}

	/** The position at which each choice is shown, for a matching question. */
	public int[] getOrder() {
		return order;
	}

	public void setOrder(int[] order) {
		this.order = order;
	}
}
