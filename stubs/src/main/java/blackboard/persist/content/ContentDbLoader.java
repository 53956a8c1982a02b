// Stand-in for Blackboard Learn's ContentDbLoader: reads the in-memory store.
package blackboard.persist.content;

import blackboard.data.BbObject;
import blackboard.data.content.Content;
import blackboard.persist.Id;
import blackboard.persist.PersistenceException;

public interface ContentDbLoader {
	Content loadById(Id id) throws PersistenceException;

	class Default {
		public static ContentDbLoader getInstance() {
			return id -> BbObject.load(id, Content.class);
		}
	}
}
