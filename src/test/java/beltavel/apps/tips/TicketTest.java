/*
 * Checks the ticket text PrintDoc writes by catching standard output. setUp swaps System.out for
 * an in-memory stream and resets the shared width. Each test prints one part of the ticket or the
 * whole start-up order, and lines() returns what was printed since its last call.
 */
package beltavel.apps.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TicketTest {
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Application app;
	private SharedPreferences pref;
	private PrintDoc doc;

	@Before
	public void setUp() {
		System.setOut(new PrintStream(out, true));
		app = RuntimeEnvironment.getApplication();
		pref = PreferenceManager.getDefaultSharedPreferences(app);
		// pcolumns is static and some tests change it, so each test starts again from 40.
		TIPSActivity.pcolumns = 40;
		doc = new PrintDoc();
	}

	@After
	public void tearDown() {
		System.setOut(stdout);
	}

	private List<String> lines() {
		String s = out.toString();
		out.reset();
		// Drops the final newline before splitting, and the -1 limit keeps trailing empty strings,
		// so the footer's blank lines count; reset makes the next call see only newer output.
		return s.isEmpty() ? List.of() : List.of(s.substring(0, s.length() - 1).split("\n", -1));
	}

	private static String right(String label, String amount, int width) {
		// Pads between label and amount to fill the width exactly: TOTAL and 28.70 in 40 columns
		// get 30 spaces.
		return label + " ".repeat(width - label.length() - amount.length()) + amount;
	}

	@Test
	public void startPrintsTheStoredOrder() {
		SQLiteDatabase db = TIPSActivity.openDatabase(app);
		db.execSQL("INSERT INTO clientes VALUES (?,?,?,?,?,?,?,?,?,?)", new Object[] { 7, "ANA LOPEZ",
				"REFORMA", "12", "3", "CENTRO", "PUEBLA", "PUE", "72000", "2221234567" });
		// The two lines add up to a subtotal of 25.50 and tax of 3.20, so the total is 28.70,
		// spelled VEINTIOCHO PESOS 70/100 M.N.; lconsec 42 comes back zero-padded to six digits.
		db.execSQL("INSERT INTO pedido VALUES (?,?,?,?,?,?,?)", new Object[] { "750100", 2, 10, "JABON", 1, 20, 3.2 });
		db.execSQL("INSERT INTO pedido VALUES (?,?,?,?,?,?,?)", new Object[] { "750200", 1, 5.5, "PAN", 1, 5.5, 0 });
		db.close();
		pref.edit().putInt("lconsec", 42).commit();

		Robolectric.buildActivity(TIPSActivity.class).setup();
		List<String> t = lines();
		assertTrue(t.contains("CLIENTE: ANA LOPEZ"));
		assertTrue(t.contains("             Pedido: 000042"));
		assertTrue(t.contains("       750100        2.00          10.00"));
		assertTrue(t.contains("               JABON   1.00        20.00"));
		assertTrue(t.contains("                 PAN   1.00         5.50"));
		assertTrue(t.contains(right("SUBTOTAL", "25.50", 40)));
		assertTrue(t.contains(right("IVA", "3.20", 40)));
		assertTrue(t.contains(right("TOTAL", "28.70", 40)));
		assertTrue(t.contains("VEINTIOCHO PESOS 70/100 M.N."));
		// The footer is fourth from the end because three empty lines follow it; with no
		// printerftr set, the default text is expected.
		assertEquals("         GRACIAS POR SU COMPRA", t.get(t.size() - 4));
	}

	@Test
	public void headerIsCentredAndSeparatorFillsTheLine() {
		doc.AddHeader(pref, true);
		// With no header preference set, the expected text is ENCABEZADO1, followed by a dash line
		// exactly pcolumns long.
		assertEquals(List.of("              ENCABEZADO1", "-".repeat(40)), lines());
	}

	@Test
	public void storeDateLine() {
		doc.AddStoDate(pref, app, false, "");
		// An empty date string makes the expected line carry the current date and time, with store
		// and register 1 when no preferences are set.
		assertTrue(lines().get(0).matches(" *Tienda:1 Caja:1 \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		pref.edit().putString("srstoreb", "5").putString("servsto", "9").putString("posnob", "3").commit();
		doc.AddStoDate(pref, app, false, "2026-12-16 09:05:00");
		assertEquals("Tienda:5 Caja:3 2026-12-16 09:05:00", lines().get(0).trim());
		// The expectations show rslinkb choosing between srstoreb and servsto for the store
		// number, and printtime deciding whether the time part is printed.
		pref.edit().putBoolean("rslinkb", false).putBoolean("printtime", false).commit();
		doc.AddStoDate(pref, app, false, "2026-12-16 09:05:00");
		assertEquals("Tienda:9 Caja:3 2026-12-16", lines().get(0).trim());
	}

	@Test
	public void customerBlock() {
		String[] cols = { "_id", "nombre", "direccion", "num_ext", "num_int", "colonia", "ciudad", "estado",
				"codigopostal", "telefono" };
		MatrixCursor c = new MatrixCursor(cols);
		doc.AddCustomer(c, true);
		assertEquals(List.of(), lines());
		c.addRow(new Object[] { 7, "ANA", "REFORMA", "12", "3", "CENTRO", "PUEBLA", "PUE", "72000", "222" });
		doc.AddCustomer(c, true);
		assertEquals(List.of("CLIENTE: ANA", "DIRECCION: REFORMA NO. EXT: 12", "NO. INT: 3 COLONIA: CENTRO",
				"CIUDAD: PUEBLA ESTADO: PUE C.P.: 72000", "TELEFONO: 222  CLIENTE NO.:7", "-".repeat(40)), lines());
	}

	@Test
	public void bodyColumnsFillTheLineAtEachWidth() {
		pref.edit().putInt("lconsec", 42).commit();
		MatrixCursor c = new MatrixCursor(
				new String[] { "codsol", "cantidad", "preciou", "descripcion", "mult", "extprice" });
		String desc = "DESCRIPCION MUY LARGA DEL ARTICULO";
		// Overlong values test the cuts: the code must come out as its first 13 characters and the
		// description as its first w - 20, that is 20 at 40 columns and 28 at 48.
		c.addRow(new Object[] { "12345678901234567", 2, 123456789012345.0, desc, 1, 20 });
		for (int w : new int[] { 40, 42, 48 }) {
			TIPSActivity.pcolumns = w;
			doc.AddBody(app, pref, c, false, 1);
			List<String> t = lines();
			assertEquals("Pedido: 000042", t.get(0).trim());
			assertEquals(7, t.size());
			// The five lines from index 2 on must each be exactly w characters wide at every
			// width.
			for (String l : t.subList(2, 7))
				assertEquals(l, w, l.length());
			assertTrue(t.get(5).startsWith("1234567890123 "));
			assertTrue(t.get(6).startsWith(desc.substring(0, w - 20) + " "));
		}
		doc.AddBody(app, pref, c, false, 0);
		assertTrue(lines().get(0).startsWith("CODIGO/"));
	}

	@Test
	public void totalsLeaveOutZeroLinesAndAlignRight() {
		doc.AddTotals(app, 0.0, 0.0, 5.0, false);
		assertEquals(List.of(right("TOTAL", "5.00", 40)), lines());
		TIPSActivity.pcolumns = 48;
		doc.AddTotals(app, 25.5, 3.2, 28.7, false);
		assertEquals(List.of(right("SUBTOTAL", "25.50", 48), right("IVA", "3.20", 48), right("TOTAL", "28.70", 48)),
				lines());
	}

	@Test
	public void footerThenThreeEmptyLines() {
		pref.edit().putString("printerftr", "VUELVA PRONTO").commit();
		doc.AddFooter(pref);
		// VUELVA PRONTO has 13 characters, so it gets (40 - 13) / 2 = 13 spaces of centring.
		assertEquals(List.of("             VUELVA PRONTO", "", "", ""), lines());
	}

	@Test
	public void amountTextPrintsTheWords() {
		doc.AddAmountText(1234.5, false);
		// 1234 splits into MIL and 234, which hundreds spells as DOSCIENTOS TREINTA Y CUATRO; the
		// .5 becomes 50 cents.
		assertEquals(List.of("MIL DOSCIENTOS TREINTA Y CUATRO PESOS 50/100 M.N."), lines());
	}
}
