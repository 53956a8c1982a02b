// Stand-in for Blackboard Learn's SelectQuery: a statement and what it keeps of each row.
package blackboard.persist.impl;

import blackboard.persist.KeyNotFoundException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public abstract class SelectQuery {
	final List<Object> results = new ArrayList<Object>();

	protected abstract Statement prepareStatement(Connection con) throws KeyNotFoundException, SQLException;

	protected abstract void processRow(ResultSet rst) throws SQLException;

	protected void addResult(Object result) {
		results.add(result);
	}
}
