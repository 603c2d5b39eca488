/*
 * Prints the stored order as one ticket when the activity starts. It reads the line width from
 * preferences and opens the database. It then queries the customer, the order lines and their
 * totals, and hands them to PrintDoc in ticket order. Finally it closes every cursor and the
 * database.
 */
package beltavel.apps.tips;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * The app's start: prints the open order, the pedido lines, as a purchase order.
 */
public class TIPSActivity extends Activity {
	/**
	 * The printer's line width in characters; PrintDoc lays out 40, 42 and 48.
	 */
	public static int pcolumns = 40;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		// This must be set before any printing, since Print reads this static width when it
		// centres.
		pcolumns = pref.getInt("pcolumns", 40);

		SQLiteDatabase db = openDatabase(this);
		Cursor cust = db.rawQuery("SELECT * FROM clientes", null);
		Cursor lines = db.rawQuery("SELECT * FROM pedido", null);
		// SQLite's TOTAL yields 0.0 over an empty table, so this cursor always holds one row, and
		// moveToFirst must come before the reads.
		Cursor sums = db.rawQuery("SELECT TOTAL(extprice), TOTAL(iva) FROM pedido", null);
		sums.moveToFirst();
		double subt = sums.getDouble(0), tax = sums.getDouble(1);

		PrintDoc doc = new PrintDoc();
		doc.AddHeader(pref, true);
		doc.AddStoDate(pref, this, true, "");
		doc.AddCustomer(cust, true);
		doc.AddBody(this, pref, lines, true, 1);
		doc.AddTotals(this, subt, tax, subt + tax, true);
		doc.AddAmountText(subt + tax, true);
		doc.AddFooter(pref);

		// These are closed only after the PrintDoc calls, which read from the cursors.
		sums.close();
		lines.close();
		cust.close();
		db.close();
	}

	/**
	 * Opens the app's database, creating the tables that PrintDoc reads when they are missing.
	 */
	static SQLiteDatabase openDatabase(Context ctx) {
		SQLiteDatabase db = ctx.openOrCreateDatabase("tips.db", MODE_PRIVATE, null);
		// IF NOT EXISTS lets every caller run this on each open without losing rows.
		db.execSQL("CREATE TABLE IF NOT EXISTS clientes (_id INTEGER PRIMARY KEY, nombre TEXT,"
				+ " direccion TEXT, num_ext TEXT, num_int TEXT, colonia TEXT, ciudad TEXT,"
				+ " estado TEXT, codigopostal TEXT, telefono TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS pedido (codsol TEXT, cantidad REAL, preciou REAL,"
				+ " descripcion TEXT, mult REAL, extprice REAL, iva REAL)");
		return db;
	}
}
