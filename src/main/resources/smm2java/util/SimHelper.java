/*
 * Static helpers share one Random and a start time taken when the class is loaded, so log times
 * count from the first use of the class.
 */
package util;

import java.util.Random;

/**
 * Logging, random choices and random delays for the generated behaviours and simulators.
 */
public class SimHelper {

	/** The longest delay of waitRandom in milliseconds. */
	private static final int MAX_WAIT = 500;

	private static final Random RANDOM = new Random();

	private static final long START = System.currentTimeMillis();

	/**
	 * Prints an event line, with the milliseconds since start.
	 */
	public static void log(String message) {
		System.out.println(String.format("%6d %s", System.currentTimeMillis() - START, message));
	}

	/**
	 * @return a number from 0 to max - 1
	 */
	public static int getRandomNumber(int max) {
		// Random.nextInt throws IllegalArgumentException when max is zero or negative.
		return RANDOM.nextInt(max);
	}

	/**
	 * Sleeps for a random time; an interrupt ends the sleep and stays set on the thread.
	 * 
	 * @return the milliseconds waited for
	 */
	public static int waitRandom() {
		int millis = RANDOM.nextInt(MAX_WAIT);
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag, so the scope's thread can still see it was asked to
			// end.
			Thread.currentThread().interrupt();
		}
		return millis;
	}
}
