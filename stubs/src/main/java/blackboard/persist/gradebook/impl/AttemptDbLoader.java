// Stand-in for Blackboard Learn's AttemptDbLoader: reads the in-memory store.
package blackboard.persist.gradebook.impl;

import blackboard.data.BbObject;
import blackboard.data.gradebook.impl.Attempt;
import blackboard.persist.Id;
import blackboard.persist.PersistenceException;

public interface AttemptDbLoader {
	Attempt loadById(Id id) throws PersistenceException;

	class Default {
		public static AttemptDbLoader getInstance() {
			return id -> BbObject.load(id, Attempt.class);
		}
	}
}
