// Stand-in for Blackboard Learn's QTI ItemResult: the responses to a question.
package blackboard.data.qti.results;

public class ItemResult {
	private final Response[] responses;

	public ItemResult(Response[] responses) {
		this.responses = responses;
	}

	public Response[] getResponses() {
		return responses;
	}
}
