// Stand-in for Blackboard Learn's WebserviceContext: every call opens a new session.
package blackboard.platform.ws;

public class WebserviceContext {
	/**
	 * Unlike Learn, which returns the caller's current session, this gives a new SessionVO each
	 * call, so nothing set on it carries over.
	 */
	public static SessionVO getCurrentSession() {
		return new SessionVO();
	}
}
