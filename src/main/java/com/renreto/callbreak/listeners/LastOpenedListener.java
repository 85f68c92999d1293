/*
 * Reports whether some app was opened, or that none was.
 */
package com.renreto.callbreak.listeners;

public interface LastOpenedListener{
	void someAppOpened(boolean present);

	void noAppOpened(boolean isOpenedFirst);

}
