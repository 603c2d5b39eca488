/*
 * Writes ticket lines to standard output, centring them by the shared TIPSActivity.pcolumns width.
 */
package beltavel.apps.tips;

/**
 * The printer layer. A receipt printer is a device that these machines lack: standard output
 * stands in for it, one ticket line a println.
 */
public class Print {

	/**
	 * Sends one line: centred in TIPSActivity.pcolumns characters when align is 1, as it is when 0.
	 */
	public void addtext(int align, String text) {
		// Left padding is half the spare width, rounded down: 11 characters in 40 columns get 14
		// spaces.
		if (align == 1 && text.length() < TIPSActivity.pcolumns)
			text = " ".repeat((TIPSActivity.pcolumns - text.length()) / 2) + text;
		System.out.println(text);
	}

	/**
	 * Feeds n empty lines.
	 */
	public void printbl(int n) {
		for (int i = 0; i < n; i++)
			System.out.println();
	}
}
