// Stand-in for Blackboard Learn's OutcomeDbLoader: reads the in-memory store.
package blackboard.persist.gradebook.impl;

import blackboard.data.BbObject;
import blackboard.data.gradebook.impl.Outcome;
import blackboard.persist.Id;
import blackboard.persist.PersistenceException;

import java.util.List;

public interface OutcomeDbLoader {
	List<Outcome> loadByCourseUserId(Id courseMembershipId) throws PersistenceException;

	class Default {
		public static OutcomeDbLoader getInstance() {
			return courseMembershipId -> BbObject.find(Outcome.class, outcome -> outcome.getCourseMembershipId().equals(courseMembershipId));
		}
	}
}
