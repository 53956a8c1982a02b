// Stand-in for Blackboard Learn's User.
package blackboard.data.user;

import blackboard.data.BbObject;

public class User extends BbObject {
	private final String userName;

	public User(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}
}
