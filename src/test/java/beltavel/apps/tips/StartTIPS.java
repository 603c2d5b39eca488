/*
 * Runs the app from a plain main. The SQL path goes to JUnit through a system property, the test
 * loads that SQL into the database, and then it starts TIPSActivity, which prints the ticket.
 */
package beltavel.apps.tips;

import android.database.sqlite.SQLiteDatabase;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs TIPSActivity under Robolectric, the app's host here. The app's database is new at
 * each start; each line of the SQL file named as the argument, if any, is run on it first.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTIPS {

	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		// JUnit builds the test itself, so the path travels in a property; an empty value means no
		// SQL is loaded.
		System.setProperty("tips.sql", args.length > 0 ? args[0] : "");
		Result r = new JUnitCore().run(StartTIPS.class);
		r.getFailures().forEach(f -> System.err.println(f.getTrace()));
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		String sql = System.getProperty("tips.sql");
		if (!sql.isEmpty()) {
			SQLiteDatabase db = TIPSActivity.openDatabase(RuntimeEnvironment.getApplication());
			// Each non-blank line runs as one statement, so every statement must fit on one line.
			for (String line : Files.readAllLines(Paths.get(sql)))
				if (!line.isBlank())
					db.execSQL(line);
			db.close();
		}
		Robolectric.buildActivity(TIPSActivity.class).setup();
	}
}
