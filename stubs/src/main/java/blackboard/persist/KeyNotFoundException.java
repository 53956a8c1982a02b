// Stand-in for Blackboard Learn's KeyNotFoundException: nothing is stored under the key.
package blackboard.persist;

public class KeyNotFoundException extends PersistenceException {
	public KeyNotFoundException(String message) {
		super(message);
	}
}
