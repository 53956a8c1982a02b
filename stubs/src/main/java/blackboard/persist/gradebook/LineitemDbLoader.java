// Stand-in for Blackboard Learn's LineitemDbLoader: reads the in-memory store.
package blackboard.persist.gradebook;

import blackboard.data.BbObject;
import blackboard.data.gradebook.Lineitem;
import blackboard.persist.Id;
import blackboard.persist.PersistenceException;

import java.util.List;

public interface LineitemDbLoader {
	List<Lineitem> loadByCourseId(Id courseId) throws PersistenceException;

	class Default {
		public static LineitemDbLoader getInstance() {
			return courseId -> BbObject.find(Lineitem.class, lineitem -> lineitem.getCourseId().equals(courseId));
		}
	}
}
