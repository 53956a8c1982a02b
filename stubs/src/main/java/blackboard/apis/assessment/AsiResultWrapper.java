// Stand-in for Blackboard Learn's AsiResultWrapper: the QTI result of a question attempt.
package blackboard.apis.assessment;

public class AsiResultWrapper {
	private final Object data;

	AsiResultWrapper(Object data) {
		this.data = data;
	}

	public Object getData() {
		return data;
	}
}
