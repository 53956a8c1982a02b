// Stand-in for Blackboard Learn's ContentFileDbLoader: reads the in-memory store.
package blackboard.persist.content;

import blackboard.data.BbObject;
import blackboard.data.content.ContentFile;
import blackboard.persist.Id;
import blackboard.persist.PersistenceException;

public interface ContentFileDbLoader {
	ContentFile loadById(Id id) throws PersistenceException;

	class Default {
		public static ContentFileDbLoader getInstance() {
			// An unknown id gives null in this stub, unlike Blackboard Learn's loader, which
			// throws KeyNotFoundException.
			return id -> BbObject.get(id, ContentFile.class);
		}
	}
}
