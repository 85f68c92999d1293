/*
 * Join-table callback: TableData on success, or an error message.
 */
package com.renreto.callbreak.listeners;

import com.renreto.callbreak.utils.TableData;

public interface JoinTableListener{
	void onSuccess(TableData td);
	void error(String msg);
}
