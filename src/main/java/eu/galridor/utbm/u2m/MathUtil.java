package eu.galridor.utbm.u2m;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MathUtil {

	/**
	 * Returns the union of every non-empty combination of the given sets. Combinations with equal
	 * unions collapse into one entry, kept in first-seen order.
	 */
	public static Set<Set<String>> powerset(Set<Set<String>> set) {
		List<Set<String>> list = new ArrayList<Set<String>>(set);

		// base8: 0..7 == base2: 000 .. 111
		// 2^N candidate subsets; the empty one is not added
		Set<Set<String>> power = new LinkedHashSet<Set<String>>();
		int elements = list.size();
		int powerElements = (int) Math.pow(2, elements);

		for (int i = 0; i < powerElements; ++i) {
			// convert integer 'i' to a binary string
			// which serves as a bitmask to select subsets of 'set'
			String binary = intToBinary(i, elements);
			Set<String> innerSet = new LinkedHashSet<String>();
			boolean gotOne = false;
			// The leftmost digit selects list index 0. With 3 sets, i = 5 gives "101", which joins
			// sets 0 and 2.
			for (int j = 0; j < binary.length(); ++j) {
				if (binary.charAt(j) == '1') {
					innerSet.addAll(list.get(j));
					gotOne = true;
				}
			}
			if (gotOne) {
				power.add(innerSet);
			}
		}

		return power;
	}

	private static String intToBinary(int value, int digits) {
		String temp = Integer.toBinaryString(value);
		// left pad with 0
		int foundDigits = temp.length();
		String returner = temp;
		for (int i = foundDigits; i < digits; ++i) {
			returner = "0" + returner;
		}
		return returner;
	}

}
