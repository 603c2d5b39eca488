/*
 * Builds a printed receipt line by line and hands every line to one Print instance through
 * addtext. Callers invoke the Add methods in the order the lines should appear: header, customer,
 * store and date, item body, totals, amount in words, then footer, which also calls printbl(3).
 * Line width comes from the static TIPSActivity.pcolumns, which is expected to be 40, 42 or 48,
 * and drives separators and column padding. The scratch strings aux1 to aux3 are shared by all
 * methods and overwritten on each use.
 */
package beltavel.apps.tips;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.format.DateFormat;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

public class PrintDoc {
	private Cursor c;
	
	private String
	 aux1 = "",
	 aux2 = "",
	 aux3 = "";
	/**
	 * nf is used only by the two currency helpers at the end, while every amount on the receipt
	 * goes through formd with two fixed decimals.
	 */
	private NumberFormat nf = NumberFormat.getCurrencyInstance(Locale.US);
	private NumberFormat nfnum = NumberFormat.getNumberInstance(Locale.US);
	DecimalFormat formd = new DecimalFormat("0.00");	
	private Print mprint = new Print();
    
	/**
	 * The header text comes from the "printerhdr" preference, with a built-in default when it is
	 * unset.
	 */
	public void AddHeader(SharedPreferences prf, boolean sep) {
		  mprint.addtext(1,prf.getString("printerhdr","ENCABEZADO1"));
		  if (sep)
			  PrintSep(); 
	  }

	public void AddCustomer(Cursor custidx, boolean sep) {
		  // Only the first row of the cursor is printed; an empty cursor prints nothing, not even
		  // the separator.
		  if (custidx.moveToFirst()) {
			  aux3 = "CLIENTE: " +
				custidx.getString(custidx.getColumnIndex("nombre"));
			  mprint.addtext(0,aux3);
			  aux3 = "DIRECCION: " +
				custidx.getString(custidx.getColumnIndex("direccion")) +
				" NO. EXT: " +
				custidx.getString(custidx.getColumnIndex("num_ext"));
			  mprint.addtext(0,aux3);
			  aux3 = "NO. INT: " +
				custidx.getString(custidx.getColumnIndex("num_int")) +
				" COLONIA: " +
				custidx.getString(custidx.getColumnIndex("colonia"));
			  mprint.addtext(0,aux3);
			  aux3 = "CIUDAD: " +
				custidx.getString(custidx.getColumnIndex("ciudad")) +
				" ESTADO: " +
				custidx.getString(custidx.getColumnIndex("estado")) +
				" C.P.: " +
				custidx.getString(custidx.getColumnIndex("codigopostal"));
			  mprint.addtext(0,aux3);
			  aux3 = "TELEFONO: " +
				custidx.getString(custidx.getColumnIndex("telefono")) +
				"  CLIENTE NO.:" +
				custidx.getString(custidx.getColumnIndex("_id"));
			  mprint.addtext(0,aux3);
			  
			  if (sep)
				  PrintSep();
		  }
		  
	 }

	public void AddStoDate(SharedPreferences pref, Context ctx, boolean sep, String cfecha) {
		  String lstore;
		  // The store number comes from "srstoreb" while "rslinkb" is true, which is also its
		  // default, and from "servsto" otherwise.
		  if (pref.getBoolean("rslinkb", true))
			  lstore = pref.getString("srstoreb", "1");
		  else
			  lstore = pref.getString("servsto", "1");
		  String posno = pref.getString("posnob", "1");
		  
		  aux3 = ctx.getResources().getText(R.string.store).toString() + ":"
			+ lstore + " "  
			+ ctx.getResources().getText(R.string.posnom).toString() + ":"
			+ posno;

		  // An empty cfecha means "now", taken from gfdate.
		  if (cfecha.length() == 0)
			  aux3 += " " + gfdate();
		  else
			  aux3 += " " + cfecha;
		  // This drops the last 8 characters, which is the HH:mm:ss part of a gfdate stamp, so a
		  // caller-supplied cfecha must end in the same 8-character time.
		  if (!pref.getBoolean("printtime", true)) {
			  aux3 = aux3.substring(0, aux3.length()-8);
		  }
		  mprint.addtext(1, aux3);
		  if (sep)
			  PrintSep();	  	  
	  }

	public void AddBody(Context ctx, SharedPreferences pref, Cursor c, boolean sep, int top) {

		// Only top 1 builds a heading: the "lconsec" counter is left-padded with zeros to six
		// digits, so 42 becomes "000042".
		if (top > 0) {
			aux2 = "000000";
			switch (top) {
			case 1 : 
				aux1 = "" + pref.getInt("lconsec",1);
				aux2 = aux2.substring(0,6-aux1.length()).concat(aux1);
				aux3 = ctx.getResources().getText(R.string.ponumber).toString() + ": " + aux2;
				break;
			}


			mprint.addtext(1, aux3);
			PrintSep();
		}

		// Widths other than 40, 42 and 48 print no column headings.
		switch (TIPSActivity.pcolumns) {
			case 40:
				mprint.addtext(1,"CODIGO/            CANT./     P.UNITARIO");
				break;
			case 42:
				mprint.addtext(1,"CODIGO/             CANT./      P.UNITARIO");
				break;
			case 48:
				mprint.addtext(1,"CODIGO/                 CANT./        P.UNITARIO");
				break;
		}

		switch (TIPSActivity.pcolumns) {
            case 40:
                mprint.addtext(1,"DESCRIPCION            MULT.     IMPORTE");
                break;
            case 42:
                mprint.addtext(1,"DESCRIPCION              MULT.     IMPORTE");
                break;
            case 48:
                mprint.addtext(1,"DESCRIPCION              MULT.           IMPORTE");
                break;
		}

			  PrintSep();


		String codeColumn="", qtyColumn="", priceColumn="", descColumn="", multColumn="", amountColumn="";
		switch (top) {
		case 0:
			codeColumn="codsol";
			qtyColumn="cantidad";
			priceColumn="preciou";
			descColumn="descripcion";
			multColumn="mult";
			amountColumn="extprice";
			break;
		case 1:
			codeColumn="codsol";
			qtyColumn="cantidad";
			priceColumn="preciou";
			descColumn="descripcion";
			multColumn="mult";
			amountColumn="extprice";
			break;
		}

		// n is the row count only when moveToFirst succeeds, so an empty cursor runs zero
		// iterations; moveToNext at the end of the body advances the row.
		for(   int i = 0 , n = ((c.moveToFirst()) ? c.getCount() : 0 ) ; i < n ; i++ ) {

			aux1="";
			aux2="";
			aux3="";

			// Each field is right-aligned in a template of spaces: a longer value is cut to the
			// template width, a shorter one gets leading spaces. For example, code "ABC" in this
			// 13-space template becomes 10 spaces plus "ABC", then a single space.
			aux2 = "             ";
			aux1 = c.getString(
					c.getColumnIndex(codeColumn));
			if (aux1.length() > aux2.length())
				aux3 = aux1.substring(0,aux2.length()) + " ";
			else
				aux3 = aux2.substring(0,aux2.length()-aux1.length()).concat(aux1) + " ";

			// The quantity and price widths make the first item line exactly fill the paper:
			// 13+1+11+1+14 = 40, 13+1+12+1+15 = 42 and 13+1+15+1+18 = 48.
			switch (TIPSActivity.pcolumns) {
				case 40:
					aux2 = "           ";
					break;
				case 42:
					aux2 = "            ";
					break;
				case 48:
					aux2 = "               ";
					break;
			}
			aux1 = formd.format(
					 c.getDouble(
							c.getColumnIndex(qtyColumn)));
			if (aux1.length() > aux2.length())
				aux3 += aux1.substring(0,aux2.length()) + " ";
			else
				aux3 += aux2.substring(0,aux2.length()-aux1.length()).concat(aux1) + " ";

			switch (TIPSActivity.pcolumns) {
				case 40:
					aux2 = "              ";
					break;
				case 42:
					aux2 = "               ";
					break;
				case 48:
					aux2 = "                  ";
					break;
			}
			aux1 = formd.format(
					 c.getDouble(
							c.getColumnIndex(priceColumn)));
			if (aux1.length() > aux2.length())
				aux3 += aux1.substring(0,aux2.length());
			else
				aux3 += aux2.substring(0,aux2.length()-aux1.length()).concat(aux1);

			mprint.addtext(0, aux3);
			
			aux1="";
			aux2="";
			aux3="";
			
			// The description widths make the second line fill the paper too: 20+1+6+1+12 = 40,
			// 22+1+6+1+12 = 42 and 28+1+6+1+12 = 48.
			switch (TIPSActivity.pcolumns) {
				case 40:
					aux2 = "                    ";
					break;
				case 42:
					aux2 = "                      ";
					break;
				case 48:
					aux2 = "                            ";
					break;
			}
			// The description is right-aligned and truncated the same way as the code field.
			aux1 = c.getString(
					c.getColumnIndex(descColumn));
			if (aux1.length() > aux2.length())
				aux3 = aux1.substring(0,aux2.length()) + " ";
			else
				aux3 = aux2.substring(0,aux2.length()-aux1.length()).concat(aux1) + " ";
			
			aux2 = "      ";
			aux1 = formd.format(
					 c.getDouble(
								c.getColumnIndex(multColumn)));
			if (aux1.length() > aux2.length())
				aux3 += aux1.substring(0,aux2.length()) + " ";
			else
				aux3 += aux2.substring(0,aux2.length()-aux1.length()).concat(aux1) + " ";

			aux2 = "            ";
			aux1 = formd.format(
					 c.getDouble(
								c.getColumnIndex(amountColumn)));
			if (aux1.length() > aux2.length())
				aux3 += aux1.substring(0,aux2.length());
			else
				aux3 += aux2.substring(0,aux2.length()-aux1.length()).concat(aux1);
			
			mprint.addtext(0, aux3);
			
			c.moveToNext();
		}
		if (sep)
			PrintSep();
		    	  
		}

	  public void AddTotals(Context ctx, Double subt, Double totaltax, Double total, boolean sep) {
		  
		  // The subtotal and tax lines are skipped when their value is zero, while the total line
		  // is always printed.
		  if(subt != 0) {
			
			  aux3 = ctx.getResources().getText(R.string.subtotal).toString().toUpperCase();
			
			aux1 = formd.format(subt);
            switch (TIPSActivity.pcolumns) {
				case 40:
					aux2 = "                                        ";
					break;
				case 42:
					aux2 = "                                          ";
					break;
				case 48:
					aux2 = "                                                ";
					break;
			}
			// The label stays on the left and the amount is pushed to the right edge. For example,
			// at width 40, "SUBTOTAL" (8 characters) and "125.50" (6 characters) are separated by
			// 26 spaces.
			aux3 += aux2.substring(0,aux2.length()-aux3.length()-aux1.length()).concat(aux1);
			mprint.addtext(0, aux3);
		    
		  }
		  if(totaltax != 0) {
		    
			  aux3 = ctx.getResources().getText(R.string.vat).toString().toUpperCase();
			
			aux1 = formd.format(totaltax);
            switch (TIPSActivity.pcolumns) {
				case 40:
					aux2 = "                                        ";
					break;
				case 42:
					aux2 = "                                          ";
					break;
				case 48:
					aux2 = "                                                ";
					break;
			}
			aux3 += aux2.substring(0,aux2.length()-aux3.length()-aux1.length()).concat(aux1);
			mprint.addtext(0, aux3);
		  }
		  
		  aux3 = ctx.getResources().getText(R.string.total).toString().toUpperCase();

			aux1 = formd.format(total);
            switch (TIPSActivity.pcolumns) {
				case 40:
					aux2 = "                                        ";
					break;
				case 42:
					aux2 = "                                          ";
					break;
				case 48:
					aux2 = "                                                ";
					break;
			}

		  aux3 += aux2.substring(0,aux2.length()-aux3.length()-aux1.length()).concat(aux1);
		  mprint.addtext(0, aux3);


		  if (sep)
			  PrintSep();
		  }

	public void AddAmountText(Double total, boolean sep) {

		CurrencytoWords w = new CurrencytoWords();
		// The wording of the amount comes entirely from CurrencytoWords.currtowords.
		aux3 = w.currtowords(total);
		mprint.addtext(0,aux3);

		if (sep)
			PrintSep();
		  
	  }

	  public void AddFooter(SharedPreferences pref) {
		  // The footer text comes from the "printerftr" preference, with a default when it is
		  // unset.
		  mprint.addtext(1,pref.getString("printerftr","GRACIAS POR SU COMPRA"));
		  mprint.printbl(3);		  
	  }

	  public void PrintSep() {
		  mprint.addtext(1,FillStr("-"));
	  }
		
	  /**
	   * Repeats filler pcolumns times, so "-" gives a rule as wide as the paper.
	   */
	  public String FillStr(String filler) {
            String line = "";
            for (int i=0;i<TIPSActivity.pcolumns;i++) {
                line += filler;
            }
		    return line;
	  }
         
       /**
        * substring(0,11) keeps the date plus its trailing space. Hour, minute and second are each
        * padded to two digits, so the result always ends in an 8-character time, which the trim in
        * AddStoDate relies on.
        */
       private String gfdate() {
               String mydate =
            DateFormat.format("yyyy-MM-dd k:mm:ss", new Date()).toString();
            String fecha = mydate.substring(0,11);
            String time = mydate.split("\\ ")[1];
            String hora = time.split("\\:")[0];
            String minuto = time.split("\\:")[1];
            String segundo = time.split("\\:")[2];
            if (hora.length() == 1)
                hora = "0" + hora;
            if (minuto.length() == 1)
                minuto = "0" + minuto;
            if (segundo.length() == 1)
                segundo = "0" + segundo;
             return fecha + hora + ":" + minuto + ":" + segundo;            
         }

	/**
	 * Commas become dots and the text is then parsed as an integer, so "12" gives 12, while "1,5"
	 * becomes "1.5" and, like any other unparseable text, yields 0.
	 */
	private int checkint(String myns) {
					int myNum = 0;
					myns = myns.replace(',','.');
					try {
						myNum = Integer.parseInt(myns);
					} catch (NumberFormatException nfe) {
						;
					}
					return myNum;
	}
         
         // Add Currency
         private String addcurrDouble(Double val) {
        	// Formats with US currency rules, for example 1234.5 becomes "$1,234.50".
        	return nf.format(val);
         }

	private String addcurr(String v) {
		// Text that does not parse as a double is logged to standard output and returned
		// unchanged.
		try {
           v = nf.format(Double.parseDouble(v));
         } catch (NumberFormatException nfe) {
        	System.out.println("Nfe:" + nfe.getMessage());
         }
		return v;
	}
}
