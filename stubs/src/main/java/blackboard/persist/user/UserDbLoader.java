// Stand-in for Blackboard Learn's UserDbLoader: reads the in-memory store.
package blackboard.persist.user;

import blackboard.data.BbObject;
import blackboard.data.user.User;
import blackboard.persist.Id;
import blackboard.persist.PersistenceException;

public interface UserDbLoader {
	User loadById(Id id) throws PersistenceException;

	class Default {
		public static UserDbLoader getInstance() {
			return id -> BbObject.load(id, User.class);
		}
	}
}
