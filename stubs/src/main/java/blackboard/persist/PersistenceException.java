// Stand-in for Blackboard Learn's PersistenceException.
package blackboard.persist;

public class PersistenceException extends Exception {
	public PersistenceException(String message) {
		super(message);
	}
}
