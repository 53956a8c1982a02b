// Stand-in for Blackboard Learn's FormattedText.
package blackboard.base;

public class FormattedText {
	/**
	 * Only HTML here; Blackboard's type also has PLAIN_TEXT and SMART_TEXT.
	 */
	public enum Type { HTML }

	private final String text;
	private final Type type;

	public FormattedText(String text, Type type) {
		this.text = text;
		this.type = type;
	}

	public String getText() {
		return text;
	}
}
