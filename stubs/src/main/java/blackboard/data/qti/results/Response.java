// Stand-in for Blackboard Learn's QTI Response: the response to one blank.
package blackboard.data.qti.results;

public class Response {
	private final String pliridReference;

	public Response(String pliridReference) {
		this.pliridReference = pliridReference;
	}

	public String getPliridReference() {
		return pliridReference;
	}
}
